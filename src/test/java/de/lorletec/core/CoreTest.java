/*
 * Writes CompletedExerciseParcelable through its parcel wrapper into a real Parcel and reads it
 * back, including how repeated instances are tracked by identity. It also checks the project-id
 * rules in ProjectManager. resetFlags clears the static CONFIGURABLE_PROJECT flag after each test,
 * because appProjectPrecedence turns it on.
 */
package de.lorletec.core;

import static org.junit.Assert.*;

import android.os.Parcel;

import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable;
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable$$Parcelable;
import de.lorletec.core.api.ProjectManager;
import features.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @After
    public void resetFlags() {
        FeatureFlags.CONFIGURABLE_PROJECT = false;
    }

    /**
     * Rewinding to position 0 is needed because writing leaves the position after the data;
     * reading from there would find nothing.
     */
    private static CompletedExerciseParcelable roundTrip(CompletedExerciseParcelable model) {
        Parcel parcel = Parcel.obtain();
        new CompletedExerciseParcelable$$Parcelable(model).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return CompletedExerciseParcelable$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
    }

    @Test
    public void completedExerciseRoundTrip() {
        CompletedExerciseParcelable model = new CompletedExerciseParcelable();
        model.title = "Bench";
        model.setData = new HashMap<>();
        model.setData.put(new Date(1000L), "3x10");
        CompletedExerciseParcelable back = roundTrip(model);
        assertEquals("Bench", back.title);
        // Map equality shows that both the Date key and its value survive the round trip.
        assertEquals(model.setData, back.setData);

        // A null map and an empty map stay distinct after the round trip.
        model.setData = null;
        assertNull(roundTrip(model).setData);
        model.setData = new HashMap<>();
        assertTrue(roundTrip(model).setData.isEmpty());
    }

    @Test
    public void sameInstanceTwiceIsWrittenOnce() {
        CompletedExerciseParcelable model = new CompletedExerciseParcelable();
        model.title = "Row";
        Parcel parcel = Parcel.obtain();
        // One IdentityCollection is shared by both writes and another by both reads, which makes
        // the second read return the same object as the first.
        IdentityCollection written = new IdentityCollection();
        CompletedExerciseParcelable$$Parcelable.write(model, parcel, 0, written);
        CompletedExerciseParcelable$$Parcelable.write(model, parcel, 0, written);
        parcel.setDataPosition(0);
        IdentityCollection read = new IdentityCollection();
        CompletedExerciseParcelable first = CompletedExerciseParcelable$$Parcelable.read(parcel, read);
        assertSame(first, CompletedExerciseParcelable$$Parcelable.read(parcel, read));
        assertEquals("Row", first.title);
    }

    @Test
    public void appProjectPrecedence() {
        // With the flag off the fixed APP_PROJECT wins over both the supplier and the argument.
        assertEquals(ProjectManager.APP_PROJECT, ProjectManager.getAppProject(() -> "prj::ctx", "prj::arg"));
        FeatureFlags.CONFIGURABLE_PROJECT = true;
        // With the flag on, an explicit argument beats the supplied value, and the supplier is
        // used when there is no argument. A null supplier gives APP_PROJECT, and an empty supplied
        // value gives the fixed id asserted below.
        assertEquals("prj::arg", ProjectManager.getAppProject(() -> "prj::ctx", "prj::arg"));
        assertEquals("prj::ctx", ProjectManager.getAppProject(() -> "prj::ctx"));
        assertEquals(ProjectManager.APP_PROJECT, ProjectManager.getAppProject(null));
        assertEquals("prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3", ProjectManager.getAppProject(() -> ""));
    }

    @Test
    public void customProjectRules() {
        assertFalse(ProjectManager.isCustomAppProjectNormal("prj::a239afc4-136d-48ee-9515-ba20e297a15c"));
        assertFalse(ProjectManager.isCustomAppProjectNormal("prj::52c84255-897b-462b-a4af-e3781ffa77e7"));
        assertTrue(ProjectManager.isCustomAppProjectNormal(null));
        // Across these three cases the result is false only for APP_PROJECT with no POI id.
        assertFalse(ProjectManager.isPoiFromCustomApp(ProjectManager.APP_PROJECT, null));
        assertTrue(ProjectManager.isPoiFromCustomApp(ProjectManager.APP_PROJECT, "poi::1"));
        assertTrue(ProjectManager.isPoiFromCustomApp("prj::other", null));
    }
}
