/*
 * Drives an AI screen's views for subclasses that supply them and its hooks. onViewCreated wires
 * the start button and the optional menu, chooses the opening state from isTrainingAccess and,
 * with access, builds the WebView once via showWebContent. Later states arrive through
 * setAiWorkoutState, and showState turns each into the visibility of the not-started frame, the
 * content and the loading screen. The WebView is destroyed with the view.
 */
package de.lorletec.ui.ai

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.databinding.ViewAiResultsBinding
import injection.AppInjector
import jobqueue.JobManager
import org.greenrobot.eventbus.EventBus
import web.UrlUtils

/**
 * An AI screen around a web page: without access the not-started view shows with its Start quiz button;
 * otherwise, and once the quiz starts, the page shows in a WebView inside the content. The state the page
 * reports decides what is shown; the state the screen opened with is kept, so that leaving can tell
 * whether it changed.
 */
abstract class DialogUtils<B : ViewBinding> : Fragment() {

    /**
     * Filled by AppInjector.inject in onAttach, so they are usable only from then on.
     */
    lateinit var settings: AppSettings
    lateinit var urlConfig: UrlUtils
    lateinit var jobManager: JobManager
    lateinit var eventBus: EventBus

    /**
     * inflateBinding must assign it; onCreateView reads it straight after, and an unassigned
     * lateinit throws there.
     */
    protected lateinit var viewBinding: B

    /** The WebView and its progress bar, once the web content is shown. */
    protected var resultsBinding: ViewAiResultsBinding? = null

    /**
     * Volatile because setAiWorkoutState may write it off the main thread while other methods read
     * it.
     */
    @Volatile
    private var state: AiWorkoutState? = null
    private var openedState: AiWorkoutState? = null
    private var placeholderImageView: ImageView? = null
    /**
     * Read only in onViewCreated, so setMenuCreatePlanItem takes effect only if called before the
     * view is created.
     */
    private var menuCreatePlanItem = false

    abstract val title: String

    /** Which AI screen this is. */
    abstract val fragmentType: Int
    abstract val webView: WebView?
    abstract val contentContainer: ViewGroup
    abstract val progressContainer: ViewGroup
    abstract val progressBar: View?
    abstract val startQuizButton: View
    abstract val notStartedFrame: View

    /** Sets [viewBinding]. */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?)
    abstract fun isTrainingAccess(): Boolean
    abstract fun showWebOnboarding()
    abstract fun onAiPlanGenerationCompleted()
    abstract fun setupJsBridge(webView: WebView)
    abstract fun onStartQuizClicked()

    /** The web content is shown to a user with access. */
    abstract fun onContentShown()
    abstract fun setupNotStartedViews()
    abstract fun setPlaceholderImage()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppInjector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflateBinding(inflater, container)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = title
        setupNotStartedViews()
        setPlaceholderImage()
        startQuizButton.setOnClickListener { onStartQuizClicked() }
        if (menuCreatePlanItem) {
            requireActivity().addMenuProvider(CreatePlanMenu(), viewLifecycleOwner)
        }
        // Only two opening states arise: Created with access, null (not started) without.
        openedState = if (isTrainingAccess()) AiWorkoutState.Created else null
        // Applied directly, not via setAiWorkoutState, so onAiPlanGenerationCompleted does not
        // fire for a plan that already existed.
        applyAiWorkoutState(openedState)
        if (openedState != null) {
            // Runs before onContentShown, so resultsBinding is already set when that hook is
            // called.
            showWebContent()
            onContentShown()
        }
    }

    /** Shows the "create a new plan" item in the menu, which starts the quiz again. */
    fun setMenuCreatePlanItem(visible: Boolean) {
        menuCreatePlanItem = visible
    }

    fun getAiWorkoutState(): AiWorkoutState? = state

    /** The state the screen opened with. */
    fun getOpenedAiWorkoutState(): AiWorkoutState? = openedState

    /** Moves to the state from any thread (the page's calls come on its bridge thread) and shows it. */
    fun setAiWorkoutState(newState: AiWorkoutState) {
        // Written before the UI post, so a hideLoadingIfNeeded right after already sees the new
        // state.
        state = newState
        if (newState == AiWorkoutState.Created) onAiPlanGenerationCompleted()
        runOnUi { showState(newState) }
    }

    /** Moves to the state and shows it at once, on the main thread. */
    fun applyAiWorkoutState(newState: AiWorkoutState?) {
        state = newState
        showState(newState)
    }

    private fun showState(state: AiWorkoutState?) {
        // view is null before onCreateView and after onDestroyView; the state is then only stored.
        if (view == null) return
        // Example: null shows only the not-started frame; Failed shows the content with the
        // loading screen hidden; Creating shows it with the spinner and the creating message.
        notStartedFrame.isVisible = state == null
        contentContainer.isVisible = state != null
        when (state) {
            AiWorkoutState.Creating -> showLoading(getString(R.string.ai_creating_plan), true)
            AiWorkoutState.LimitReached, AiWorkoutState.Blocked -> showLoading(null, false)
            // a created plan keeps the loading screen until its page has loaded
            AiWorkoutState.Created -> Unit
            else -> progressContainer.isVisible = false
        }
    }

    private fun showLoading(message: String?, spinner: Boolean) {
        progressContainer.isVisible = true
        progressContainer.findViewById<View>(R.id.progress_spinner).isVisible = spinner
        if (message != null) progressContainer.findViewById<TextView>(R.id.progress_message).text = message
    }

    /** Shows the message on the loading screen in place of the spinner. */
    fun showErrorMessage(@StringRes message: Int) {
        runOnUi { showLoading(getString(message), false) }
    }

    /** Hides the loading screen unless the plan is still being created. */
    fun hideLoadingIfNeeded() {
        // Example: after Creating this does nothing; after Created it hides the loading screen
        // that showState left as it was.
        if (state != AiWorkoutState.Creating) runOnUi { progressContainer.isVisible = false }
    }

    /** Shows the content with the WebView, made and bridged to the page the first time. */
    fun showWebContent() {
        notStartedFrame.isVisible = false
        contentContainer.isVisible = true
        if (resultsBinding != null) return
        resultsBinding = ViewAiResultsBinding.inflate(layoutInflater, contentContainer, true)
        // With a null webView the setup stops here, and later calls return at the check above, so
        // it runs at most once.
        val webView = webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient makes links load in this WebView rather than in another app.
        webView.webViewClient = WebViewClient()
        setupJsBridge(webView)
    }

    fun showProgress(show: Boolean) {
        progressBar?.isVisible = show
    }

    fun openUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun gotoUrl(url: String) {
        // Unlike openUrl, this leaves the app via ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app handles the URL.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun runOnUi(action: () -> Unit) {
        // Runs at once when already on the main thread, else posts; nothing runs without an
        // activity, or once the view is gone.
        activity?.runOnUiThread { if (view != null) action() }
    }

    /** The header of the not-started view: the coach's picture, greeting and the screen's subtitle. */
    fun setupNotStartedHeader(avatar: ImageView, hiIam: TextView, subtitle: TextView, @StringRes subtitleRes: Int) {
        placeholderImageView = avatar
        hiIam.setText(R.string.ai_hi_iam)
        subtitle.setText(subtitleRes)
    }

    fun getPlaceholderImageView(): ImageView? = placeholderImageView

    override fun onDestroyView() {
        // A later onCreateView, with resultsBinding null, inflates a new WebView, so the old one
        // is destroyed here.
        resultsBinding?.webView?.destroy()
        resultsBinding = null
        super.onDestroyView()
    }

    /**
     * Added with viewLifecycleOwner, so the item leaves with the view and is added again on each
     * onViewCreated.
     */
    private inner class CreatePlanMenu : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menu.add(Menu.NONE, R.id.ai_create_plan, Menu.NONE, R.string.ai_create_plan)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId != R.id.ai_create_plan) return false
            onStartQuizClicked()
            return true
        }
    }
}
