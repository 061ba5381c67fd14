/*
 * Base for home-screen blocks, each wrapping a root view, with a factory that picks one of two
 * builders from a feature flag and the theme.
 */
package de.lorletec.ui.home.blocks

import android.view.View
import config.AppSettings
import settings.Theme

/** A block of the home screen: a view the home screen adds to its own. */
abstract class BaseBlock(val root: View) {
    companion object {
        /**
         * Builds the block in the design the settings choose: the new one needs the studio's theme, the
         * legacy one takes it when there is one.
         */
        fun <T : BaseBlock> create(settings: AppSettings, legacy: (Theme?) -> T, new: (Theme) -> T): T {
            val theme = settings.configuration.theme
            // For example, with the new design on but no theme, the legacy builder runs with null;
            // with the new design off, the legacy builder gets the theme.
            return if (settings.features.newHomeDesign() && theme != null) new(theme) else legacy(theme)
        }
    }
}
