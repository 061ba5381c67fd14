/*
 * Shows the intro text and a button to the login, built in code without a layout. onCreate
 * subscribes to the bus and queues a job for the intro. When the job's IntroEvent arrives on the
 * main thread, the title and pages fill the text view. The button opens RegisterActivity and
 * closes this screen, and onDestroy undoes the bus subscription.
 */
package de.lorletec.ui.auth.intro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.fitnessboxsub.R
import de.lorletec.core.jobs.project.ProjectJobs
import de.lorletec.ui.auth.RegisterActivity
import injection.AppInjector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The app's intro: the project's title and pages, then on to the login. */
class IntroActivity : AppCompatActivity() {
    private lateinit var text: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        text = TextView(this)
        val login = Button(this)
        login.setText(R.string.intro_to_login)
        login.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(text)
            addView(login)
        })
        // The subscription comes before the job is queued, so an event posted as soon as the job
        // ends is not missed.
        AppInjector.bus.register(this)
        AppInjector.jobManager.addJob(ProjectJobs.introFor(null).includeDetails().build())
    }

    override fun onDestroy() {
        AppInjector.bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntroEvent(event: ProjectJobs.IntroEvent) {
        // A null result leaves the text empty.
        val intro = event.result ?: return
        // For example, title "Welcome" and pages ["A", "B"] give "Welcome", "A" and "B" separated
        // by blank lines; null pages give the title alone.
        text.text = (listOf(intro.title) + intro.pages.orEmpty()).joinToString("\n\n")
    }

    companion object {
        fun start(activity: Activity) {
            // The calling activity stays open.
            activity.startActivity(Intent(activity, IntroActivity::class.java))
        }
    }
}
