/*
 * Builds the home screen in code: after injection fills settings, a bare FrameLayout receives the
 * training block's root view and becomes the content.
 */
package de.lorletec.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import config.AppSettings
import de.lorletec.ui.home.training.TrainingBlock
import injection.AppInjector

/** The home screen after login: the training block. */
class MainActivity : AppCompatActivity() {
    lateinit var settings: AppSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before settings is read below; the lateinit throws if injection has not set
        // it.
        AppInjector.inject(this)
        val content = FrameLayout(this)
        content.addView(TrainingBlock.create(settings, layoutInflater, content).root)
        setContentView(content)
    }
}
