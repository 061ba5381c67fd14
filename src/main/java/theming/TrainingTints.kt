/*
 * Two tint helpers for training screens. A progress bar gets a single-colour tint list, and the
 * steps block goes through tintBackground, which also copes with views that have no background.
 */
package theming

import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import utils.tintBackground

/** Colours the progress of a determinate bar. */
fun applyProgressTint(color: Int, progress: ProgressBar) {
    progress.progressTintList = ColorStateList.valueOf(color)
}

/** Colours the steps block's background. */
fun applyStepsTint(color: Int, stepsFrame: View) {
    tintBackground(color, stepsFrame)
}
