/*
 * Hosts a web-based training-plan generator in a WebView and turns callbacks from the page's
 * JavaScript into AiWorkoutState changes. The base class supplies the views and the state
 * handling, while this subclass picks the URLs, wires the bridge and records when a plan is
 * created. Pressing start opens the onboarding URL, and the page then reports creation start, end
 * or failure through the bridge. A completed generation sets the local flag, queues a profile
 * update and reloads the plan. In TestPlan state the creation callbacks change nothing, and
 * leaving the view posts a training-plan event when the state changed.
 */
package de.lorletec.ui.ai

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import de.fitnessboxsub.R
import de.lorletec.core.jobs.profile.UpdateProfileJob
import de.lorletec.databinding.FragmentTrainingaiBinding
import events.EventType
import jsbridge.WebAppJsInterface
import tracking.Tracker
import app.extras.ViewUtils
import webbridge.JsInterfaceRegistry

class TrainingAiFragment : DialogUtils<FragmentTrainingaiBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        viewBinding = FragmentTrainingaiBinding.inflate(
            inflater,
            container,
            false
        )
        // Turns on the create-plan menu item every time the binding is inflated.
        setMenuCreatePlanItem(true)
    }

    override val title: String
        get() = "Training AI"

    override val fragmentType: Int
        get() = 3

    /**
     * Nullable because it comes from resultsBinding, which may not exist yet, so callers must
     * handle null.
     */
    override val webView: WebView?
        get() = resultsBinding?.webView

    override val contentContainer: ViewGroup
        get() = viewBinding.content

    override val progressContainer: ViewGroup
        get() = viewBinding.progressFrame

    override val progressBar: View?
        get() = resultsBinding?.progressBar

    override val startQuizButton: View
        get() = viewBinding.startQuiz

    override val notStartedFrame: View
        get() = viewBinding.notStartedFrame

    /**
     * Access is decided by the campaign settings, not by this screen.
     */
    override fun isTrainingAccess(): Boolean =
        settings.aiCampaign.hasTrainingAccess()

    override fun showWebOnboarding() {
        if (DEBUG) Log.d(TAG, "showWebOnboarding")

        val url = urlConfig.trainingPlanAiWidgetUrl(settings.language)
        openUrl(url)
    }

    /**
     * Zeige TrainingsplanAi in der Webview
     */
    fun showTrainingPlan() {
        if (DEBUG) Log.d(TAG, "showTrainingPlan: ")

        showProgress(true)

        /* We want to display a loading spinner
         * afterwards there is also a jsOnPageLoaded event
         * which makes sure the spinner is removed again
         */

        val isTest = getAiWorkoutState() == AiWorkoutState.TestPlan
        // Passes true for a test plan and null rather than false otherwise, so state TestPlan
        // gives trainingPlanAiUrl(id, true) and any other state gives trainingPlanAiUrl(id, null).
        val url = urlConfig.trainingPlanAiUrl(settings.profile.id, if (isTest) true else null)
        openUrl(url)
    }

    override fun onAiPlanGenerationCompleted() {
        if (DEBUG) Log.d(TAG, "onAiPlanGenerationCompleted: ")

        // The local flag is set before, and independently of, the profile update job queued below.
        settings.aiCampaign.setTrainingPlanGenerated(true)

        /* update campaign state */
        jobManager.addJob(
            UpdateProfileJob.builder("").campaignState()
                .trainingPlanCreated(true)
                .endCampaignState()
                .projectId(settings.projectId)
                .toRequest()
                .createJob()
        )

        /* display trainings ai plan */
        runOnUi { showTrainingPlan() }
    }

    override fun setupJsBridge(webView: WebView) {
        if (DEBUG) Log.d(TAG, "setupZfn: ")

        // Android calls JavaScript interface methods off the main thread, which is why the
        // progress bar is hidden inside runOnUi.
        val jsInterface = WebAppJsInterface(webView, object : WebAppJsInterface.Callback {

            /**
             * Before creating the plan
             */
            override fun onWorkoutCreationStart() {
                if (DEBUG) Log.d(TAG, "jsOnWorkoutCreationStart: ")

                /* test plan - don't show loading screen again */
                if (getAiWorkoutState() == AiWorkoutState.TestPlan) return

                /* replace loading screen with the right msg */
                setAiWorkoutState(AiWorkoutState.Creating)
            }

            /**
             * Directly after page navigation finished
             * no matter its an error or if everything worked
             */
            override fun onPageLoaded(url: String?) {
                if (DEBUG) Log.d(TAG, "jsOnPageLoaded: ")

                // In LimitReached or Blocked state a page load leaves the progress bar and loading
                // screen untouched, so the limit or block view stays visible.
                if (getAiWorkoutState() == AiWorkoutState.LimitReached || getAiWorkoutState() == AiWorkoutState.Blocked) return

                /* hide loading screen after page load */
                runOnUi {
                    resultsBinding?.progressBar?.let { pb ->
                        ViewUtils.hide(pb)
                    }
                }

                /* hide the loading screen if necessary */
                hideLoadingIfNeeded()
            }

            // Like the start and fail callbacks, this returns early for TestPlan, so a test plan
            // never moves to Created or Failed through the bridge.
            override fun onWorkoutCreationEnd() {
                if (DEBUG) Log.d(TAG, "jsOnWorkoutCreationEnd: ")

                /* test plan - don't show loading screen */
                if (getAiWorkoutState() == AiWorkoutState.TestPlan) return

                /* show new plan after its generated */
                setAiWorkoutState(AiWorkoutState.Created)
            }

            override fun onWorkoutCreationFail() {
                if (DEBUG) Log.d(TAG, "jsOnWorkoutCreationFail: ")

                /* test plan - don't show loading screen */
                if (getAiWorkoutState() == AiWorkoutState.TestPlan) return

                /* remove loading plan and get user back on quiz */
                setAiWorkoutState(AiWorkoutState.Failed)
            }

            override fun onLinkClicked(url: String) {
                // Links clicked in the page are forwarded to gotoUrl.
                gotoUrl(url)
            }

            override fun onError(errorMsg: String?) {
                // Null messages are ignored, and only a message containing 4301 changes anything:
                // it sets LimitReached and shows the limits message, while every other error text
                // is dropped.
                errorMsg?.let { msg ->

                    if (msg.contains("4301")) {

                        // limits reached
                        setAiWorkoutState(AiWorkoutState.LimitReached)
                        showErrorMessage(R.string.ai_error_limits_reached)
                    }
                }
            }
        })

        // The interface is registered with this fragment before it is exposed, and the page's
        // scripts reach it under the name ZFNMobile.
        JsInterfaceRegistry.register(jsInterface, this)
        webView.addJavascriptInterface(jsInterface, "ZFNMobile")
    }

    override fun onStartQuizClicked() {
        Tracker.trackEvent("AI Trainingplan", "Start Quiz")

        // Quiz state is applied before the content is shown and onboarding opens, so bridge
        // callbacks that follow see Quiz rather than the earlier state.
        applyAiWorkoutState(AiWorkoutState.Quiz)

        showWebContent()

        showWebOnboarding()
    }

    override fun onContentShown() {
        // The plan URL is loaded again each time the content is shown.
        showTrainingPlan()
    }

    override fun setupNotStartedViews() {
        viewBinding.notStartedTitle.text = getString(R.string.workout_plan)
        setupNotStartedHeader(
            viewBinding.notStartedAvatar,
            viewBinding.notStartedHiIam,
            viewBinding.notStartedSubtitle,
            R.string.trainingplan_title_all
        )
    }

    override fun setPlaceholderImage() {
        getPlaceholderImageView()?.setImageResource(R.drawable.ic_training_ai)
    }

    override fun onDestroyView() {
        // Posts TRAINING_PLAN when the current state differs from getOpenedAiWorkoutState, or
        // whenever the state is TestPlan. For example, opened in Quiz and closed in Created posts
        // the event, while opened and closed in Created does not.
        if (getAiWorkoutState() != getOpenedAiWorkoutState()
            || getAiWorkoutState() == AiWorkoutState.TestPlan
        ) eventBus.post(EventType.TRAINING_PLAN.toEvent())

        super.onDestroyView()
    }

    companion object {
        private const val TAG = "DBG.TrainingAiFragment"

        /**
         * With DEBUG false, every Log.d call guarded by it is skipped.
         */
        private val DEBUG = false
    }

}
