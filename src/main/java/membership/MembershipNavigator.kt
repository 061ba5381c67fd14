/*
 * Builds the membership page address from the app's project, the SMS-activation option and the
 * language, then opens it in WebViewActivity with the given title.
 */
package membership

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import config.AppSettings
import de.lorletec.core.api.ProjectManager
import de.lorletec.ui.webview.WebViewActivity
import prefs.Preferences
import web.UrlUtils

/** The online membership: its web page, whose result goes to the caller. */
object MembershipNavigator {
    fun open(context: Context, activity: FragmentActivity, urls: UrlUtils, settings: AppSettings, prefs: Preferences,
             title: String, language: String, onResult: (ActivityResult) -> Unit) {
        val url = urls.membershipUrl(ProjectManager.getAppProject(prefs), settings.options().enableSMSActivation(), language)
        // The result goes to onResult as it arrives; no result code is checked here.
        WebViewActivity.open(activity, title, url) { onResult(it) }
    }
}
