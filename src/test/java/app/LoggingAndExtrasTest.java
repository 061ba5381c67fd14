/*
 * Runs under Robolectric so TimestampedLogger output lands in ShadowLog and can be read back
 * through last(). It checks that each level reaches android.util.Log with the right priority, tag,
 * formatted text and throwable. It also checks that missing or absent format arguments leave the
 * pattern as written. Finally, the getExtra helpers must fetch a parcel wrapper from an Intent or
 * a Bundle and give null for a null container.
 */
package app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.extras.ParcelExtrasKtKt;
import app.logging.TimestampedLogger;
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable;
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable$$Parcelable;

@RunWith(RobolectricTestRunner.class)
public class LoggingAndExtrasTest {

    /**
     * Returns the newest entry, so each assertion reads what the logger call just before it wrote;
     * on an empty log, get(-1) throws IndexOutOfBoundsException.
     */
    private static ShadowLog.LogItem last() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        return logs.get(logs.size() - 1);
    }

    @Test
    public void eachLevelReachesAndroidLogFormatted() {
        TimestampedLogger logger = new TimestampedLogger();
        RuntimeException boom = new RuntimeException("x");
        logger.debug("T", "a %s", "d");
        assertEquals(Log.DEBUG, last().type);
        assertEquals("T", last().tag);
        assertEquals("a d", last().msg);
        logger.info("T", "%d items", 3);
        assertEquals(Log.INFO, last().type);
        assertEquals("3 items", last().msg);
        logger.warn("T", "w");
        assertEquals(Log.WARN, last().type);
        // When a throwable comes first, the very same Throwable object must reach the log entry.
        logger.warn(boom, "T", "w %s", 1);
        assertSame(boom, last().throwable);
        logger.error("T", "e");
        assertEquals(Log.ERROR, last().type);
        logger.error(boom, "T", "e %s", "z");
        assertEquals("e z", last().msg);
        assertSame(boom, last().throwable);
    }

    @Test
    public void missingArgumentFallsBackAndPercentStaysWithoutArgs() {
        TimestampedLogger logger = new TimestampedLogger();
        // The pattern has two placeholders but gets one argument; the test expects the raw pattern
        // back rather than an exception.
        logger.info("T", "%s and %s", "one");
        assertEquals("%s and %s", last().msg);
        // A lone percent sign with no arguments must come out unchanged.
        logger.info("T", "100%");
        assertEquals("100%", last().msg);
    }

    @Test
    public void extrasFromIntentAndBundle() {
        CompletedExerciseParcelable model = new CompletedExerciseParcelable();
        model.title = "Squat";
        Intent intent = new Intent().putExtra("m", new CompletedExerciseParcelable$$Parcelable(model));
        CompletedExerciseParcelable$$Parcelable fromIntent = ParcelExtrasKtKt.getExtra(intent, "m");
        // The Intent path hands back the same model instance that was wrapped.
        assertSame(model, fromIntent.getParcel());
        Bundle bundle = new Bundle();
        bundle.putParcelable("m", new CompletedExerciseParcelable$$Parcelable(model));
        CompletedExerciseParcelable$$Parcelable fromBundle = ParcelExtrasKtKt.getExtra(bundle, "m");
        assertEquals("Squat", fromBundle.getParcel().title);
        assertNull(ParcelExtrasKtKt.getExtra((Intent) null, "m"));
        assertNull(ParcelExtrasKtKt.getExtra((Bundle) null, "m"));
    }
}
