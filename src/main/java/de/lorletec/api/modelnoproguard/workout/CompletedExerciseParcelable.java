/*
 * Lets a date-to-sets map with a title pass between screens as a Parcelable, while the Parceler
 * wrapper does the actual reading and writing.
 */
package de.lorletec.api.modelnoproguard.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Map;

import org.parceler.IdentityCollection;

/**
 * An exercise done on several days: date to the sets of that day. A Parcelable itself (screens take
 * it as an argument as it is), written by its Parceler wrapper.
 */
@org.parceler.Parcel
public class CompletedExerciseParcelable implements Parcelable {
    public Map<Date, String> setData;
    public String title;

    /**
     * CREATOR reads through the same wrapper that writeToParcel writes with, which keeps the two
     * in step; each read gets a fresh IdentityCollection, so it starts with no known objects.
     */
    public static final Creator<CompletedExerciseParcelable> CREATOR = new Creator<CompletedExerciseParcelable>() {
        @Override
        public CompletedExerciseParcelable createFromParcel(Parcel parcel) {
            return CompletedExerciseParcelable$$Parcelable.read(parcel, new IdentityCollection());
        }

        @Override
        public CompletedExerciseParcelable[] newArray(int size) {
            return new CompletedExerciseParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CompletedExerciseParcelable$$Parcelable.write(this, parcel, flags, new IdentityCollection());
    }
}
