/*
 * Runs a dialog where the user logs an exercise, either by picking a template from a searchable
 * list or by entering a custom one with a title and an optional image. onViewCreated sizes the
 * dialog and list, then loadExercises fills the list through ExerciseSearchJob. A list click goes
 * to bindExercise and the custom button goes to onCustomClick. Every screen change passes through
 * setState, while isCustomExercise and selectedExercise decide what validateInput checks and what
 * buildNewWorkoutModel copies. Saving goes either through SaveExerciseJob or through a keiser QR
 * scan that must match the equipment before WOActivity opens, and each path reloads the
 * activity-scoped TrainingViewModel on success.
 */
package de.lorletec.ui.home.training

import adapters.AdapterBase
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import config.AppSettings
import base.BaseBindingDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import picker.DatePickerBuilder
import de.fitnessboxsub.R
import de.lorletec.core.jobs.exercises.ExerciseSearchJob
import de.lorletec.core.jobs.exercises.SaveExerciseJob
import de.lorletec.databinding.DialogAddExercise2Binding
import de.lorletec.model.common.Image
import de.lorletec.ui.workouts.WOActivity
import de.lorletec.utils.ImageCompat
import app.extras.MessageUtils
import helpers.gone
import helpers.hide
import helpers.hideAll
import helpers.invisible
import helpers.screenHeight
import helpers.screenWidth
import helpers.setHeight
import helpers.setVisible
import helpers.show
import imageloading.ImageLoader
import imagepicker.ImagePicker
import keiser.KeiserScanner
import models.Exercise
import models.ExerciseResult
import picker.PickerResults
import results.ScreenResult
import search.SearchViewBuilder
import utils.ButtonStyles
import utils.CalendarUtils
import utils.CloudinaryImageLoader
import utils.Extras
import utils.KeyboardUtils
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.roundToInt
import org.parceler.Parcels
import views.AuthViews

/**
 * binding is assigned in onCreateBinding, but maxHeight, imageWidth and keiserEnabled stay at
 * their defaults until onViewCreated, so code reading them must run after it.
 */
class AddExerciseDialog : BaseBindingDialogFragment<DialogAddExercise2Binding>() {

    companion object {
        private const val DEBUG = false

        /**
         * The class's simple name is used as the fragment tag.
         */
        fun show(fragmentManager: FragmentManager) {
            AddExerciseDialog().show(fragmentManager, AddExerciseDialog::class.java.simpleName)
        }
    }

    override val title: String
        get() = "Add Manual Exercise"

    @Inject
    lateinit var settings: AppSettings

    /**
     * The model is scoped to the host activity, so reload() here acts on the same instance as any
     * other fragment that requests it from that activity.
     */
    private val viewModel: TrainingViewModel by activityViewModels()

    /**
     * This is assigned only in the success callback of loadExercises, before updateList reads it.
     * Reading it earlier throws, because it is lateinit.
     */
    private lateinit var mLoadedExercises: List<Exercise>
    /**
     * This is seventy percent of the screen height, set in onViewCreated. It caps the root view
     * and sizes the list.
     */
    private var maxHeight = 0
    private var imageWidth = 0
    private var keiserEnabled: Boolean = false
    /**
     * The initial InitState differs from every state the dialog sets, so the first setState call
     * always applies.
     */
    private var state: AddExerciseState = AddExerciseState.InitState


    /**
     * This starts with the current time of day, and onDateSelected stores time-reset values, so
     * even picking today replaces it and refreshes the text.
     */
    private var selectedDate = Date()

    /**
     * The same drawable serves as both the loading placeholder and the failure image for the Glide
     * request in bindExercise.
     */
    private val placeholderDrawable = ColorDrawable(Color.LTGRAY)

    /**
     * binding is assigned before the listeners, which all read it later. Finishing the weight
     * field with its done action saves directly, through the same validation as the save button.
     */
    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        val b = DialogAddExercise2Binding.inflate(inflater, container, false)
        binding = b
        b.addCustom.setOnClickListener(this::onCustomButtonClick)
        b.date.setOnClickListener(this::onDateButtonClick)
        b.imagePick.setOnClickListener(this::onPickImageClick)
        b.save.setOnClickListener(this::onSaveClick)
        b.openKeiser.setOnClickListener(this::onKeiserClick)
        AuthViews.setOnDoneAction(b.weight) { onWeightReady() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        keiserEnabled = settings.features.enableKeiser()
        imageWidth = screenWidth(this)
        // For example, a 2000 px screen height gives a maxHeight of 1400. These values are set
        // before setupSearch because it sizes the list from maxHeight.
        maxHeight = (screenHeight(this) * 0.7f).roundToInt()

        binding.root.maxHeight = maxHeight

        setupSearch()
        loadExercises()
    }

    override fun onBindingReady() {
        // config.attach receives the loading and save views only when the configuration enables
        // theming.
        val config = settings.configuration
        if (config.isThemeEnabled) {
            config.attach(binding.loading, binding.save)
        }
    }

    /**
     * Builds the search view, then gives the list the height left between its top and the
     * maxHeight cap.
     */
    private fun setupSearch() {
        val b = binding

        SearchViewBuilder.Builder(b.search)
            .searchIcon(R.drawable.ic_search_thin)
            .closeIcon(R.drawable.ic_close)
            .hintColor(R.color.hint_text)
            .listener(object : SearchViewBuilder.Listener {
                override fun onSearchClicked() {
                    val term = binding.search.text.toString()
                    // Terms shorter than two characters are ignored, so "a" does nothing and "ab"
                    // runs a search.
                    if (term.length < 2) return
                    loadExercises(term)
                }

                override fun onTextChanged(text: CharSequence) {
                    // Typing uses the same two-character minimum as a click, and each accepted
                    // change starts a new search.
                    if (text.length < 2) return
                    loadExercises(text.toString())
                }

                override fun onClearClicked() {
                    binding.search.clearFocus()
                    KeyboardUtils.hideKeyboardFrom(activity, binding.search)
                    // A null term reloads the unfiltered list.
                    loadExercises()
                }
            }).build()

        if (b.list.isLaidOut && !b.list.isLayoutRequested) {
            // we already have a layout and not calling requestLayout()
            // so we will not get a onLayoutChange(...) call
            binding.list.setHeight(maxHeight - binding.list.top)
            return
        }
        b.list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so the height is set only once. For example,
                // a maxHeight of 1400 and a list top of 400 give a 1000 px list.
                v.removeOnLayoutChangeListener(this)
                binding.list.setHeight(maxHeight - binding.list.top)
            }
        })
    }

    /**
     * The picker allows dates from one year before now up to now, in the user's time zone, with
     * the current selection preselected.
     */
    private fun showDatePicker() {
        KeyboardUtils.hideKeyboard(activity)
        val start = Calendar.getInstance()
        start.add(Calendar.YEAR, -1)
        DatePickerBuilder.create(childFragmentManager)
            .timeZone(settings.userSettings.timeZone)
            .selectedDate(selectedDate)
            .maxDate(Calendar.getInstance())
            .minDate(start)
            .show { onDateSelected(it) }
    }

    private fun onDateSelected(calendar: Calendar) {
        // resetTime runs on every pick, but the text refreshes only when the date actually changes.
        CalendarUtils.resetTime(calendar)
        calendar.time.let {
            if (it != selectedDate) {
                selectedDate = it
                updateDateText()
            }
        }
    }

    private fun pickImage() {
        val userSettings = settings.userSettings
        ImagePicker.pick(this, userSettings) { result -> onImagePicked(result) }
    }

    private var customImage: Image? = null

    /**
     * If the result yields no image, customImage becomes null and the method stops. An earlier
     * pick is dropped, while the view keeps showing its previous content.
     */
    private fun onImagePicked(result: ScreenResult) {
        val image = PickerResults.fromResult(result.data)

        customImage = ImageCompat.fromPickerListSingle(image)
        if (customImage == null) return

        // Switches from the CENTER scaling set in onCustomClick to CENTER_CROP before the image
        // loads.
        setImageCenterCrop()

        ImageLoader.loadImage(context, customImage, binding.imagePick)
    }

    private fun setImageCenter() {
        binding.imagePick.scaleType = ImageView.ScaleType.CENTER
    }

    private fun setImageCenterCrop() {
        binding.imagePick.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * The checks run in order, and each shows its own error and stops: first an empty equipment
     * string, then a device value with fewer than four colons, then validateInput.
     */
    private fun startKeiserScan() {
        val exercise = selectedExercise
        // Only a non-null, empty equipment string fails here. A null equipment or a null selection
        // passes on to the next check.
        if (exercise?.equipment?.equipment?.length == 0) {
            MessageUtils.showError(context, R.string.keiser_equipment_error)
            return
        }
        val keiserDevice = exercise?.exercise_settings?.keiser_device
        // For example, a value with five colon-separated groups has four colons and passes, while
        // one with three groups has two colons and fails.
        if (keiserDevice == null || keiserDevice.length == 0
            || keiserDevice.count { it == ':' } < 4) {
            MessageUtils.showError(context, R.string.keiser_mac_error)
            return
        }
        if (!validateInput()) {
            return
        }
        KeiserScanner(requireActivity()).startForResult(256) { data, _ ->
            val qr = data.getStringExtra(KeiserScanner.EXTRA_CODE)
            if (qr.isNullOrEmpty()) {
                MessageUtils.showToast(context, "Invalid QR code")
                return@startForResult
            }
            keiserQrCode = qr
            val eq = selectedExercise?.equipment?.equipment
            // The scanned code must equal the equipment string, ignoring case. On a match, the
            // built model goes to WOActivity; otherwise a message shows and the dialog stays open.
            if (eq.equals(qr, true)) {
                // create exercise
                WOActivity.start(this, "Create Exercise", Extras.of(
                    WOActivity.KEY_MANUAL_EXERCISE, Parcels.wrap(buildNewWorkoutModel()))) { onWorkoutCreated(it) }
                return@startForResult
            }
            MessageUtils.showMessage(activity, R.string.keiser_qr_error)
        }
    }

    /**
     * The dialog closes whatever the result, and only RESULT_OK reloads the view model.
     */
    private fun onWorkoutCreated(res: ScreenResult) {
        if (res.resultCode == Activity.RESULT_OK) {
            viewModel.reload()
        }
        dismiss()
    }

    private fun saveExercise() {
        // Invalid input stops here before any state change, so the form stays editable.
        if (!validateInput()) {
            return
        }

        // Hides the inputs and disables the save button before the job runs.
        setState(AddExerciseState.SavingExerciseStartState)

        SaveExerciseJob(this, buildNewWorkoutModel())
            .onStart { resetSaveButton() }
            .onError { _, msg -> onSaveError(msg) }
            .onSuccess { onSaveSuccess(it) }
    }

    /**
     * This runs from the job's onStart callback. An animating icon is stopped before it is
     * cleared.
     */
    private fun resetSaveButton() {
        val saveButton = binding.save
        saveButton.icon.let { if (it is Animatable) it.stop() }
        saveButton.icon = null
        saveButton.isEnabled = true
    }

    /**
     * The form fields come back through SavingExerciseErrorState, so the user can retry.
     */
    private fun onSaveError(message: String) {
        MessageUtils.showToast(context, message)
        setState(AddExerciseState.SavingExerciseErrorState)
    }

    private fun onSaveSuccess(model: ExerciseResult) {
        MessageUtils.showMessage(context, R.string.exercise_success)

        viewModel.reload()
        dismiss()
    }

    private var itemAdapter: AdapterBase<Exercise, ExercisePickerAdapter.ExerciseViewHolder>? = null
    private var pickerAdapter: ExercisePickerAdapter? = null

    /**
     * Together with selectedExercise, this decides which branch validateInput and
     * buildNewWorkoutModel take. onCustomClick sets it and bindExercise clears it.
     */
    private var isCustomExercise = false
    private var selectedExercise: Exercise? = null
    private var keiserQrCode: String? = null

    /**
     * The form is read at call time. Both callers run it only after validateInput has passed:
     * saveExercise directly, and the keiser flow inside the scan callback.
     */
    private fun buildNewWorkoutModel(): NewWorkoutModel {
        val b = binding
        val date = selectedDate
        // Sets falls back to 0 when empty or unparsable: "3" gives 3, while "" and "3x" give 0.
        // Weight and repeats stay as raw strings.
        val sets = b.sets.text.toString().let {
            if (it.isEmpty()) 0 else try { it.toInt() } catch (_: Exception) { 0 }
        }
        val weight = b.weight.text.toString()
        val repeats = b.repeats.text.toString()

        val model =
            NewWorkoutModel(date, sets, weight, repeats)
        // A custom exercise takes its title from binding.inputTitle and the optional picked image.
        // Otherwise everything is copied from selectedExercise, and a null selection leaves the
        // model with only the date and field values.
        if (isCustomExercise) {
            model.title = b.inputTitle.text.toString()
            customImage?.let {
                model.customDeleteFileAfterUpload = it.deleteFileAfterUpload
                model.customUri = it.uri
                model.customFile = it.file
                model.customFilePath = it.filePath
            }
            if (DEBUG) Log.d("DBG.NewExercise2Dialog", "createNewExercise: deleteFileAfterUpload: ${model.customDeleteFileAfterUpload}")
        } else {
            selectedExercise?.let {
                model.title = it.title
                model.parentExerciseId = it.id
                model.keiserMac = it.exercise_settings?.keiser_device
                model.keiserEquipment = it.equipment?.equipment
                // The template media fields are filled only when getMedia returns a value.
                it.getMedia()?.let { img ->
                    model.templateCloudinaryId = img.cloudinary_id
                    model.templateCloudinaryName = img.cloudinary_name
                    model.templateWidth = img.width
                    model.templateHeight = img.height
                }
            }
        }
        return model
    }

    /**
     * Every check runs without returning early, so all mandatory-field errors show at once.
     * binding.sets and binding.repeats are required only for a template exercise with a non-empty keiser
     * device.
     */
    private fun validateInput(): Boolean {
        val b = binding
        var error = false
        if (isCustomExercise) {
            if (b.weight.text.toString().length == 0) {
                b.weight.error = getString(R.string.this_field_is_mandatory)
                error = true
            }
            if (b.inputTitle.text.toString().length == 0) {
                b.inputTitle.error = getString(R.string.this_field_is_mandatory)
                error = true
            }
        } else {
            // A missing selection only shows a message, and no field gets an error.
            if (selectedExercise == null) {
                MessageUtils.showError(context, R.string.select_exercise_error)
                error = true
            } else {
                val keiserDevice = selectedExercise?.exercise_settings?.keiser_device
                if (keiserDevice != null && keiserDevice.length > 0) {
                    if (b.sets.text.toString().length == 0) {
                        b.sets.error = getString(R.string.this_field_is_mandatory)
                        error = true
                    }
                    if (b.repeats.text.toString().length == 0) {
                        b.repeats.error = getString(R.string.this_field_is_mandatory)
                        error = true
                    }
                }
            }
        }
        return !error
    }

    private fun onCustomClick() {
        // The state is set before the flag, which is safe because AddExerciseManualState reads
        // nothing from isCustomExercise.
        setState(AddExerciseState.AddExerciseManualState)
        isCustomExercise = true
        setImageCenter()
    }

    private fun bindExercise(exercise: Exercise) {
        isCustomExercise = false
        // selectedExercise is set before setState because AddExerciseFromTemplateState reads it to
        // decide whether the subtitle is visible.
        selectedExercise = exercise
        setState(AddExerciseState.AddExerciseFromTemplateState)

        // Sets, repeats and weight come from exercise_settings. Repeats and weight use the first
        // set_data entry, or are cleared when that list is null or empty. With no
        // exercise_settings, all three fields keep whatever they held.
        selectedExercise?.exercise_settings?.let { settings ->
            binding.sets.setText(settings.sets.toString())
            settings.set_data?.takeIf { it.isNotEmpty() }?.let {
                binding.repeats.setText(it[0]?.repeats)
                binding.weight.setText(it[0]?.weight)
            } ?: run {
                binding.repeats.setText("")
                binding.weight.setText("")
            }
        }

        // keiserShown reads the flag and the selection assigned at the top of this method.
        binding.openKeiser.setVisible(keiserShown())

        binding.title.text = exercise.title

        val id = exercise.getCloudinaryId()
        val name = exercise.getCloudinaryName()
        // A non-empty cloudinary id loads into binding.ivCloudinary. Otherwise Glide loads imageUrl into
        // binding.image at a 16:9 size, so a 1080 px width gives a height of 607.
        if (id?.isNotEmpty() == true) {
            val loader = CloudinaryImageLoader(activity, RequestOptions().optionalCenterCrop())
            binding.image.hide()
            binding.ivCloudinary.show()
            binding.ivCloudinary.loadCloudinaryImage(id, name, 0, 0, loader)
        } else {
            binding.image.show()
            binding.ivCloudinary.hide()
            Glide.with(this)
                .load(exercise.imageUrl)
                .apply(RequestOptions().optionalCenterCrop()
                    .error(placeholderDrawable).placeholder(placeholderDrawable).override(imageWidth,
                        (imageWidth / 1.7777778f).toInt()))
                .into(binding.image)
        }
        // A null or empty muscle value leaves the subtitle text unchanged, and setState has
        // already hidden the subtitle in that case.
        exercise.muscle?.trained?.takeIf { it.isNotEmpty() }?.let { binding.subtitle.text = it }
    }

    /**
     * The first call creates the adapters and routes item clicks to bindExercise. Later calls only
     * pass the new items to the existing adapter.
     */
    private fun updateList() {
        val adp = this.itemAdapter
        if (adp == null) {
            val adapter = ExercisePickerAdapter(this, mLoadedExercises)
            pickerAdapter = adapter
            val newAdapter = AdapterBase(binding.list, adapter, false)
            this.itemAdapter = newAdapter
            newAdapter.setItemClickListener { item, _, _, _ ->
                bindExercise(item)
            }
            return
        }
        adp.updateItems(mLoadedExercises)
    }

    /**
     * Every call shows the loading state first. The success callback turns a null result into an
     * empty list, then updates the list and switches to the list state.
     */
    private fun loadExercises(term: String? = null) {
        setState(AddExerciseState.ExerciseTemplatesLoadingState)

        ExerciseSearchJob(this).query(term)
            .onSuccess {
                mLoadedExercises = it ?: emptyList()
                updateList()
                setState(AddExerciseState.ExerciseTemplatesShowListState)
            }
    }

    private fun updateDateText() {
        binding.date.text = CalendarUtils.formatDate(selectedDate)
    }

    private fun setState(newState: AddExerciseState) {
        // A call with the current state does nothing, so a new search during a load does not
        // redraw. Each branch sets only the views it names, and all other views keep their earlier
        // visibility.
        if (newState == state) return

        if (DEBUG) Log.d("DBG.NewExercise2Dialog", "setState: $newState")
        state = newState
        val b = binding
        when (newState) {
            is AddExerciseState.ExerciseTemplatesLoadingState -> {
                b.loading.show()
                b.list.show()
                b.search.show()
                b.addCustom.show()
                // This ends invisible, keeping its layout space while loading; the list state
                // shows it.
                b.addCustom.invisible()
                b.form.hide()
            }
            is AddExerciseState.ExerciseTemplatesShowListState -> {
                b.loading.hide()
                b.list.show()
                b.search.show()
                b.addCustom.show()
                b.form.hide()
            }
            is AddExerciseState.AddExerciseFromTemplateState -> {
                // Lifting the cap lets the form grow past seventy percent of the screen height.
                b.root.maxHeight = Integer.MAX_VALUE
                b.form.show()
                b.imagePick.hide()
                b.loading.hideAll(b.list, b.search, b.addCustom, b.inputTitle)
                b.subtitle.setVisible(selectedExercise?.muscle?.trained.let { it != null && it.length > 0 })
                updateDateText()
            }
            is AddExerciseState.AddExerciseManualState -> {
                b.root.maxHeight = Integer.MAX_VALUE
                b.form.show()
                b.image.hide()
                b.ivCloudinary.hide()
                b.title.setText(R.string.add_your_exercise)
                b.loading.hideAll(b.list, b.search, b.addCustom, b.subtitle)
                updateDateText()
            }
            is AddExerciseState.SavingExerciseStartState -> {
                KeyboardUtils.hideKeyboardFrom(activity, view)
                // Outside touches stop cancelling the dialog while the job runs. The inputs turn
                // invisible, so they keep their layout space.
                dialog?.setCanceledOnTouchOutside(false)
                val saveButton = b.save
                ButtonStyles.setAnimatedIcon(saveButton, ButtonStyles.create(saveButton.context, saveButton.textColors.defaultColor))
                saveButton.isEnabled = false
                b.imagePick.invisible()
                b.inputTitle.invisible()
                b.sets.invisible()
                b.weight.invisible()
                b.repeats.invisible()
                b.date.invisible()
                b.openKeiser.invisible()
            }
            is AddExerciseState.SavingExerciseErrorState -> {
                // Outside touches cancel the dialog again.
                dialog?.setCanceledOnTouchOutside(true)

                // The fields hidden for the save come back as the form had them, for a retry.
                b.imagePick.setVisible(isCustomExercise)
                b.inputTitle.setVisible(isCustomExercise)
                b.sets.show()
                b.weight.show()
                b.repeats.show()
                b.date.show()
                b.openKeiser.setVisible(keiserShown())
            }
            else -> {}
        }
    }

    /** The keiser button shows only for a picked template with a non-empty device, with the feature enabled. */
    private fun keiserShown() =
        !isCustomExercise && keiserEnabled && selectedExercise?.exercise_settings?.keiser_device?.isNotEmpty() == true

    private fun onPickImageClick(view: View) {
        pickImage()
    }

    private fun onSaveClick(view: View) {
        saveExercise()
    }

    private fun onKeiserClick(view: View) {
        startKeiserScan()
    }

    /**
     * Called when the input on the weight field is completed; saves the exercise.
     */
    private fun onWeightReady() {
        saveExercise()
    }

    private fun onCustomButtonClick(view: View) {
        onCustomClick()
    }

    private fun onDateButtonClick(view: View) {
        showDatePicker()
    }
}
