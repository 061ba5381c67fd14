/*
 * Plain data for one new exercise in public fields, marked @Parcel so that
 * NewWorkoutModel$$Parcelable writes and reads it field by field.
 */
package de.lorletec.ui.home.training;

import android.net.Uri;

import java.io.File;
import java.util.Date;

import org.parceler.Parcel;

/**
 * A new exercise as the add-exercise dialog builds it: from a template (its id, Keiser device and
 * image) or custom (a title and a picked image).
 */
@Parcel
public class NewWorkoutModel {
    public Date date;
    public int sets;
    public String weight;
    public String repeats;
    public String title;
    public String parentExerciseId;
    public String keiserMac;
    public String keiserEquipment;
    public String templateCloudinaryId;
    public String templateCloudinaryName;
    public int templateWidth;
    public int templateHeight;
    public boolean customDeleteFileAfterUpload;
    public Uri customUri;
    public File customFile;
    public String customFilePath;

    /**
     * NewWorkoutModel$$Parcelable's read starts from this constructor and then fills every field.
     */
    NewWorkoutModel() {
    }

    /**
     * Sets only the four shared fields; the template and custom fields stay null, 0 or false until
     * set.
     */
    public NewWorkoutModel(Date date, int sets, String weight, String repeats) {
        this.date = date;
        this.sets = sets;
        this.weight = weight;
        this.repeats = repeats;
    }
}
