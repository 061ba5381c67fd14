/*
 * Wraps the home training screen's views in one of two layouts, a new design and a legacy design,
 * behind one set of abstract properties so callers can use either. The companion factory passes
 * the settings and two builders to BaseBlock.create, which returns the block. The new-design
 * builder receives a non-null Theme and the legacy builder a nullable one. Each builder inflates
 * its binding and wraps the binding's root. Views missing from one layout are typed nullable and
 * set to null there, so callers must null-check photochallengeCat1, photochallengeCat2,
 * photochallengeSeeAll and stepsImport.
 */
package de.lorletec.ui.home.training

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.lorletec.databinding.FragmentHomeTrainingBinding
import de.lorletec.databinding.FragmentHomeTrainingNewBinding
import de.lorletec.ui.home.blocks.BaseBlock
import app.extras.ViewUtils
import config.AppSettings
import settings.Theme
import theming.applyProgressTint
import theming.applyStepsTint

/**
 * The private constructor lets only the two nested classes extend it. Being sealed, a when over a
 * TrainingBlock covers NewTrainingBlock and LegacyTrainingBlock without an else branch.
 */
sealed class TrainingBlock private constructor(v: View) : BaseBlock(v) {

    abstract val swipeRefresh: SwipeRefreshLayout

    abstract val fnTracker: View
    abstract val cfAllFrame: ViewStub
    abstract val cfFnFrame: ViewStub
    abstract val calculateFrame: ViewStub
    abstract val photochallengeFrame: View
    abstract val photochallengeImage: ImageView
    /**
     * Nullable because only the new layout has the category tiles and the see-all view.
     * LegacyTrainingBlock sets all three to null.
     */
    abstract val photochallengeCat1: View?
    abstract val photochallengeCat2: View?
    abstract val photochallengeSeeAll: View?

    abstract val stepsFrame: View
    abstract val stepsStar: View
    abstract val stepsStar1: TextView
    abstract val stepsTitle: View
    abstract val stepsCount: TextView
    /**
     * Only the legacy layout has an import view. NewTrainingBlock sets this to null.
     */
    abstract val stepsImport: TextView?
    abstract val stepsProgress: ProgressBar

    /**
     * New design
     */
    class NewTrainingBlock(theme: Theme, binding: FragmentHomeTrainingNewBinding) :
        TrainingBlock(binding.root) {
        override val swipeRefresh = binding.swipeRefresh
        override val fnTracker = binding.fnTracker
        override val cfAllFrame = binding.frameCfAll
        override val cfFnFrame = binding.frameCfFn
        override val calculateFrame = binding.frameCalculate
        private val photochallengeTitle = binding.photochallengeBlockTitle
        override val photochallengeFrame = binding.photochallengeFrame
        override val photochallengeImage = binding.photochallenge
        override val photochallengeCat1 = binding.photochallengeCat1
        override val photochallengeCat2 = binding.photochallengeCat2
        override val photochallengeSeeAll = binding.photochallengeSeeAll

        override val stepsFrame = binding.stepsFrame
        override val stepsStar = binding.stepsStar
        override val stepsStar1 = binding.stepsStar1
        override val stepsTitle = binding.stepsTitle
        override val stepsCount = binding.stepsCount
        /**
         * The inferred type here is Nothing?, which still satisfies the abstract TextView?
         * property.
         */
        override val stepsImport = null
        override val stepsProgress = binding.steps

        init {
            // In the new design only the steps progress bar is tinted, and theme is never null.
            // photochallengeCat1 is the binding's own view here, so the listener below can use it
            // without a null check.
            applyProgressTint(theme.tintColor, binding.steps)
            // keep the image as tall as the category tile next to it
            photochallengeCat1.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                ViewUtils.setHeight(photochallengeImage, photochallengeCat1.height)
            }
        }
    }

    /**
     * Legacy design
     */
    class LegacyTrainingBlock(theme: Theme?, binding: FragmentHomeTrainingBinding) :
        TrainingBlock(binding.root) {
        override val swipeRefresh = binding.swipeRefresh
        override val fnTracker = binding.fnTracker
        override val cfAllFrame = binding.frameCfAll
        override val cfFnFrame = binding.frameCfFn
        override val calculateFrame = binding.frameCalculate
        private val photochallengeTitle = binding.photochallengeBlockTitle
        override val photochallengeFrame = binding.photochallengeFrame
        override val photochallengeImage = binding.photochallenge
        /**
         * The legacy layout has none of these views.
         */
        override val photochallengeCat1 = null
        override val photochallengeCat2 = null
        override val photochallengeSeeAll = null
        override val stepsFrame = binding.stepsFrame
        override val stepsStar = binding.stepsStar
        override val stepsStar1 = binding.stepsStar1
        override val stepsTitle = binding.stepsTitle
        override val stepsCount = binding.stepsCount
        override val stepsImport = binding.stepsImport
        override val stepsProgress = binding.steps

        private val aiComingSoonFrame = binding.aiComingSoonFrame

        init {
            // In the legacy design the theme may be null. Tinting is then skipped. Otherwise the
            // whole steps frame is tinted, not just the progress bar.
            if (theme != null) {
                applyStepsTint(theme.tintColor, binding.stepsFrame)
            }
        }
    }

    companion object Factory {
        fun create(settings: AppSettings, inflater: LayoutInflater, group: ViewGroup?): TrainingBlock {
            return BaseBlock.create(
                settings,
                { theme -> createLegacyBlock(inflater, group, theme) },
                { theme -> createNewBlock(inflater, group, theme) }
            )
        }

        private fun createLegacyBlock(inflater: LayoutInflater, group: ViewGroup?, theme: Theme?): TrainingBlock {
            // With attachToParent false the root comes back detached and group only supplies
            // layout params. Attaching the view is left to the caller.
            val binding = FragmentHomeTrainingBinding.inflate(inflater, group, false)
            return LegacyTrainingBlock(theme, binding)
        }

        private fun createNewBlock(inflater: LayoutInflater, group: ViewGroup?, theme: Theme): TrainingBlock {
            val binding = FragmentHomeTrainingNewBinding.inflate(inflater, group, false)
            return NewTrainingBlock(theme, binding)
        }
    }
}
