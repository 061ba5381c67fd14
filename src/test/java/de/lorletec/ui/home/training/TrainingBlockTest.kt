/*
 * Robolectric tests check which TrainingBlock variant TrainingBlock.create builds from the feature
 * flags, and how that block is tinted once a theme has been applied. Each test sets the static
 * FeatureFlags it needs, and the @After hook turns both flags off again.
 */
package de.lorletec.ui.home.training

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import config.AppConfig
import config.AppSettings
import de.fitnessboxsub.R
import de.lorletec.ui.MainActivity
import features.FeatureFlags
import injection.AppInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home training block in the design the settings choose, tinted with the theme colour. */
@RunWith(RobolectricTestRunner::class)
class TrainingBlockTest {
    /**
     * A getter, so every create() call reads whatever settings AppInjector holds at that moment.
     */
    private val settings: AppSettings get() = AppInjector.settings

    /**
     * Both flags are static and shared by every test in the run. Resetting them after each test
     * keeps one test's choices out of the next.
     */
    @After
    fun reset() {
        FeatureFlags.themeEnabled = false
        FeatureFlags.newHomeDesign = false
    }

    /**
     * Inflates into a bare FrameLayout from the application context. The settings and the flags
     * set beforehand decide which variant comes back.
     */
    private fun create(): TrainingBlock {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return TrainingBlock.create(settings, LayoutInflater.from(context), FrameLayout(context))
    }

    /**
     * With newHomeDesign on but themeEnabled off, the test still expects the legacy block. It has
     * the steps import view, no photo challenge view and no tint.
     */
    @Test
    fun homeScreenShowsTheLegacyBlockWithoutTheme() {
        FeatureFlags.newHomeDesign = true
        // Starting MainActivity first checks that the home screen, under these flags, contains a
        // SwipeRefreshLayout with the id swipe_refresh.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.findViewById<android.view.View>(R.id.swipe_refresh) is SwipeRefreshLayout)
        val block = create()
        assertTrue(block is TrainingBlock.LegacyTrainingBlock)
        assertTrue(block.stepsImport != null && block.photochallengeCat1 == null)
        assertNull(block.stepsFrame.backgroundTintList)
    }

    @Test
    fun themedBlocksAreTintedWithTheThemeColour() {
        FeatureFlags.themeEnabled = true
        // The studio's configuration gives the theme its colours; the tint is the secondary one.
        val config = Gson().fromJson("{primary_color:'ff0000', secondary_color:'00ff00', content:{}}", AppConfig::class.java)
        // The theme is applied before create(), so every block built afterwards picks up its
        // colour.
        AppInjector.theme.applySettings(config, ApplicationProvider.getApplicationContext(), null)
        val legacy = create()
        assertTrue(legacy is TrainingBlock.LegacyTrainingBlock)
        assertEquals(Color.GREEN, legacy.stepsFrame.backgroundTintList?.defaultColor)

        // With the theme still applied, this flag yields the new block. That block swaps the views
        // (photo challenge instead of steps import) and carries the tint on its progress bar
        // instead of the steps frame.
        FeatureFlags.newHomeDesign = true
        val new = create()
        assertTrue(new is TrainingBlock.NewTrainingBlock)
        assertTrue(new.stepsImport == null && new.photochallengeCat1 != null)
        assertEquals(Color.GREEN, new.stepsProgress.progressTintList?.defaultColor)
    }
}
