/*
 * Drives AppTheme with AppConfig objects parsed by Gson and checks four paths. The first applies
 * server settings, with their listener callbacks and changedFields. The second stores them so a
 * fresh AppTheme on the same AppInjector.prefs sees them. The third downloads and scales a logo
 * from a local HTTP server, and the fourth tints widgets. The listener is a dynamic proxy that
 * logs method names into calls, so callback order and count can be asserted. FeatureFlags fields
 * are static, and resetFlags clears them after every test so one test's flags cannot leak into the
 * next.
 */
package app.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import de.fitnessboxsub.R;
import features.FeatureFlags;
import injection.AppInjector;

@RunWith(RobolectricTestRunner.class)
public class AppThemeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    /**
     * Every ThemeListener method called on this proxy appends its name to calls, in call order,
     * and returns null.
     */
    private final AppTheme.ThemeListener listener = (AppTheme.ThemeListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{AppTheme.ThemeListener.class},
            (proxy, method, args) -> calls.add(method.getName()) ? null : null);

    @After
    public void resetFlags() {
        FeatureFlags.themeEnabled = FeatureFlags.gymFeature = FeatureFlags.legalTextsHidden = false;
    }

    /**
     * The JSON strings in these tests use unquoted names and single quotes, which Gson's fromJson
     * accepts.
     */
    private static AppConfig config(String json) {
        return new Gson().fromJson(json, AppConfig.class);
    }

    /**
     * Every theme reads the shared AppInjector.prefs, which is how a second instance sees what an
     * earlier one stored.
     */
    private AppTheme newTheme() {
        return new AppTheme(ctx, AppInjector.prefs);
    }

    @Test
    public void appliesServerConfigurationAndNextThemeFindsIt() {
        FeatureFlags.themeEnabled = true;
        AppTheme theme = newTheme();
        // Colours parse with or without a leading '#', but 'nocolor' fails. Of the location ids
        // only 'poi:1' survives, and 'poi:2' maps to an empty day list, which
        // isAppointmentLocation treats as not bookable.
        AppConfig config = config("{primary_color:'ff0000', secondary_color:'#00ff00', button_text_color:'nocolor',"
                + " content:{training:true}, selected_locations:['poi:1','prj:2',''],"
                + " appointment_booking:{'poi:1':['mon'],'poi:2':[]},"
                + " legal:{imprint:'I',privacy:'P',contact:'C',terms_and_conditions:'T'},"
                + " custom_menu_button:{title:'Shop',url:'https://shop',service_url:'https://svc',is_own_service_url:true},"
                + " timelines:{gymEnabled:true,gym_id:'g1'}, news_configuration:{home:{locationNews:true}}, app_name:'Box'}");
        theme.applySettings(config, ctx, listener);

        // On this first apply every settings group changed, and the callbacks fire in exactly this
        // order.
        assertEquals(List.of("onConfigChanged", "onFeaturesChanged", "onLocationsChanged", "onColorsChanged",
                "onGymSettingsChanged", "onNewsChanged"), calls);
        // containsAll allows extra names, so these are the fields that must at least be reported.
        assertTrue(config.changedFields.containsAll(Set.of("primaryColor", "secondaryColor", "buttonTextColor",
                "training", "selectedLocations", "appointmentBookingLocations", "imprint", "menuButtonTitle",
                "serviceUrl", "ownServiceUrl", "homeLocationNews", "appName")));
        // The rejected colour is named in a toast, and the button text colour falls back to
        // Color.BLACK, as checked below.
        assertEquals("Incorrect color value: nocolor", ShadowToast.getTextOfLatestToast());

        // Running the checks on a fresh theme as well shows the values were stored and reloaded,
        // not just kept in memory.
        for (AppTheme t : new AppTheme[]{theme, newTheme()}) {
            assertEquals(Color.RED, t.getPrimaryColor());
            assertEquals(Color.GREEN, t.getSecondaryColor());
            assertEquals(Color.BLACK, t.getButtonTextColor());
            assertEquals(Set.of("poi:1"), t.getSelectedPoiIds());
            assertTrue(t.isAppointmentLocation("poi:1"));
            assertFalse(t.isAppointmentLocation("poi:2"));
            assertEquals("I", t.getVisibleImprintText());
            assertEquals("P", t.getPrivacyText(ctx));
            assertEquals("T", t.getVisibleTermsText());
            assertEquals("Shop", t.getMenuButtonTitle());
            assertEquals("https://svc", t.getServiceUrl());
            // With gymEnabled set, visibility follows the argument passed in.
            assertTrue(t.isTimelineVisible(true));
            assertFalse(t.isTimelineVisible(false));
            assertEquals("g1", t.settings.gymId);
            assertTrue(t.settings.homeLocationNews);
            assertEquals("Box", AppTheme.getAppName(t, ctx.getResources()));
        }

        // Applied again with one change: only that field is reported.
        calls.clear();
        // changedFields is rebuilt on each apply rather than added to, since the exact-set check
        // leaves no room for the earlier names.
        config.custom_menu_button.title = "Store";
        theme.applySettings(config, ctx, listener);
        assertEquals(Set.of("menuButtonTitle"), config.changedFields);
        assertEquals(List.of("onConfigChanged"), calls);

        // Without a news configuration every news flag goes off.
        config.news_configuration = null;
        // Dropping the news object turns homeLocationNews from true to false, and that counts as a
        // change.
        theme.applySettings(config, ctx, listener);
        assertEquals(Set.of("homeLocationNews"), config.changedFields);
    }

    @Test
    public void themeOffTakesMenuServiceAndGymFlagsOnly() {
        FeatureFlags.gymFeature = true;
        AppTheme theme = newTheme();
        AppConfig config = config("{primary_color:'ff0000', checkbox_daypass_feature:true, selected_locations:['poi:1'],"
                + " legal:{imprint:'I'}, custom_menu_button:{title:'Shop',url:'https://shop'}}");
        theme.applySettings(config, ctx, listener);

        // With the theme off, only the menu button fields and the day-pass flag count as changes;
        // the colour, the locations and the imprint are ignored.
        assertEquals(Set.of("menuButtonTitle", "menuButtonUrl", "dayPassFeature"), config.changedFields);
        assertEquals(List.of("onConfigChanged"), calls);
        // An unset colour reads as 0, and the selected POI ids stay null rather than empty.
        assertEquals(0, theme.getPrimaryColor());
        assertNull(theme.getSelectedPoiIds());
        // Without applied appointment data even an unknown 'poi:9' counts as bookable, and
        // timelines show even when false is passed.
        assertTrue(theme.isAppointmentLocation("poi:9"));
        assertTrue(theme.isTimelineVisible(false));
        // A fresh theme still sees the menu title, so it was stored even with the theme off.
        assertEquals("Shop", newTheme().getMenuButtonTitle());

        // Legal texts: the app's own without the theme, none when hidden.
        assertNull(theme.getVisibleImprintText());
        // The server's imprint 'I' was ignored above, so the string resource is what comes back.
        assertEquals(ctx.getString(R.string.impressum_custom_text), theme.getImprintText(ctx));
        assertEquals(ctx.getString(R.string.contact_custom_text), theme.getContactText(ctx));
        // Hiding legal texts overrides the resource fallback, and both getters then return null.
        FeatureFlags.legalTextsHidden = true;
        assertNull(theme.getPrivacyText(ctx));
        assertNull(theme.getImprintText(ctx));
    }

    @Test
    public void logoIsDownloadedScaledStoredAndFoundAgain() throws Exception {
        // A 2000x500 PNG is served; the assertions expect it scaled to 1000x250, keeping the 4:1
        // ratio.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2000, 500, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the OS choose a free port, which getAddress() reports for the logo URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            FeatureFlags.themeEnabled = true;
            AppTheme theme = newTheme();
            AppConfig config = config("{content:{}, logo_url:'http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png'}");
            theme.applySettings(config, ctx, listener);
            // Right after apply the logo is still missing, so the download finishes later.
            assertTrue(theme.isLoginLogoMissing());
            // Up to 500 rounds of 10 ms, about five seconds, each draining the main looper until
            // onLogoChanged has been recorded.
            for (int i = 0; i < 500 && !calls.contains("onLogoChanged"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(calls.contains("onLogoChanged"));
            assertEquals(1000, theme.getLoginLogo().getWidth());
            assertEquals(250, theme.getLoginLogo().getHeight());
            // The scaled logo is written to assets_login_logo.jpg in the files directory, and a
            // new theme loads it from there at the same width.
            assertTrue(new File(ctx.getFilesDir(), "assets_login_logo.jpg").exists());
            assertEquals(1000, newTheme().getLoginLogo().getWidth());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void tintFollowsWidgetType() {
        FeatureFlags.themeEnabled = true;
        AppTheme theme = newTheme();
        theme.applySettings(config("{primary_color:'#ff0000', secondary_color:'#0000ff', button_text_color:'#ffff00',"
                + " content:{}}"), ctx, null);
        Button button = new Button(ctx);
        TextView text = new TextView(ctx);
        ImageView image = new ImageView(ctx);
        SwitchCompat toggle = new SwitchCompat(ctx);
        ProgressBar spinner = new ProgressBar(ctx);
        // The horizontal bar is checked through its progress tint and the default spinner through
        // its indeterminate tint.
        ProgressBar bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        theme.applyTintIfDisabled(button, text, image, toggle, spinner, bar);

        // Buttons take the secondary colour as background and button_text_color for text. Plain
        // text and images use the secondary colour too, not the red primary.
        assertEquals(Color.BLUE, button.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.YELLOW, button.getCurrentTextColor());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertEquals(Color.BLUE, image.getImageTintList().getDefaultColor());
        // The switch thumb is blue when checked and the app's inactive colour in the empty state.
        int inactive = ctx.getColor(R.color.color_inactive_light);
        ColorStateList thumb = toggle.getThumbTintList();
        assertEquals(Color.BLUE, thumb.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals(inactive, thumb.getColorForState(new int[0], 0));
        assertEquals(Color.BLUE, spinner.getIndeterminateTintList().getDefaultColor());
        assertEquals(Color.BLUE, bar.getProgressTintList().getDefaultColor());
    }

    @Test
    public void buttonStyleGivesTextColourAndOnlyLoadingGivesTheIcon() {
        FeatureFlags.themeEnabled = true;
        AppTheme theme = newTheme();
        theme.applySettings(config("{button_text_color:'#ffff00', content:{}}"), ctx, null);
        // MaterialButton needs a Material Components theme in its context, hence the
        // ContextThemeWrapper around R.style.AppTheme.
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(ctx, R.style.AppTheme));
        theme.applyButtonStyle(button);

        // applyButtonStyle sets the text colour but adds no icon; the Animatable icon appears only
        // after startButtonLoading.
        assertNull(button.getIcon());
        assertEquals(Color.YELLOW, button.getCurrentTextColor());

        theme.startButtonLoading(button);
        assertTrue(button.getIcon() instanceof Animatable);
    }
}
