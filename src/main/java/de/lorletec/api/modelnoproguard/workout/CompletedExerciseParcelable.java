package de.lorletec.api.modelnoproguard.workout;

import java.util.Date;
import java.util.Map;

import org.parceler.Parcel;

/** An exercise done on several days: date to the sets of that day. */
@Parcel
public class CompletedExerciseParcelable {
    public Map<Date, String> setData;
    public String title;
}
