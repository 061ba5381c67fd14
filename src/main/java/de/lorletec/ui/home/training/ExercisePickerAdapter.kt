/*
 * Shows a fixed list of exercises as rows, each with a round image, a title and an optional
 * subtitle naming the trained muscles. The list is handed in at construction, and init builds one
 * set of Glide request options. Each row's view holder is an inner class, so it reuses the
 * adapter's single request manager and those options whenever it binds an exercise.
 */
package de.lorletec.ui.home.training

import adapters.AdapterBase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import de.fitnessboxsub.R
import models.Exercise
import app.extras.ViewUtils
import extras.dpToPx

class ExercisePickerAdapter(fragment: Fragment, loadedExercises: List<Exercise>) : AdapterBase.ItemAdapter<Exercise, ExercisePickerAdapter.ExerciseViewHolder>(R.layout.dialog_add_exercise_2_list_item) {
    private val requestManager: RequestManager = Glide.with(fragment)
    /**
     * Assigned in init below, which runs at construction and so before any holder binds.
     */
    private val requestOptions: RequestOptions

    inner class ExerciseViewHolder(itemView: View) : AdapterBase.ItemViewHolder<Exercise>(itemView) {
        private val imageView = itemView.findViewById<ImageView>(R.id.image)
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val subtitleView = itemView.findViewById<TextView>(R.id.sub_title)

        init {
            initViewHolder(this)
        }

        public override fun bind(item: Exercise, position: Int) {
            requestManager.load(item.imageUrl()).apply(requestOptions).into(imageView)
            titleView.text = item.title

            // A null muscle and a null trained value both give "". The else branch hides the
            // subtitle again, so a holder that showed one for an earlier exercise does not keep
            // it.
            val txt = item.muscle?.trained ?: ""
            if (txt.isNotEmpty()) {
                ViewUtils.show(subtitleView)
                subtitleView.text = txt
            } else {
                ViewUtils.hide(subtitleView)
            }
        }
    }

    init {
        this.items = loadedExercises

        val placeholder = ColorDrawable(Color.LTGRAY)
        // The same light-grey drawable serves while loading and on failure. override sizes the
        // decoded image to 96 dp converted to pixels for this fragment.
        requestOptions = RequestOptions().optionalCircleCrop().error(placeholder).placeholder(placeholder).override(fragment.dpToPx(96))
    }

    override fun onCreateViewHolder(itemView: View, viewType: Int): ExerciseViewHolder {
        return ExerciseViewHolder(itemView)
    }
}
