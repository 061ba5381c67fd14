/*
 * Carries a NewWorkoutModel through a Parcel, for example in an intent or saved state.
 * writeToParcel writes each field in a fixed order, and the CREATOR's read puts them back into a
 * fresh model in exactly that order. getParcel hands the model back to Parceler. Any field added,
 * removed or moved must change both methods alike, or every later field is read from the wrong
 * slot.
 */
package de.lorletec.ui.home.training;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Date;

import org.parceler.ParcelWrapper;

/** Parceler wrapper for NewWorkoutModel: the fields in declaration order, read back in the same order. */
public class NewWorkoutModel$$Parcelable implements Parcelable, ParcelWrapper<NewWorkoutModel> {
    private final NewWorkoutModel model;

    public static final Creator<NewWorkoutModel$$Parcelable> CREATOR = new Creator<NewWorkoutModel$$Parcelable>() {
        @Override
        public NewWorkoutModel$$Parcelable createFromParcel(Parcel parcel) {
            // The platform calls this when unparcelling; read rebuilds the model.
            return new NewWorkoutModel$$Parcelable(read(parcel));
        }

        @Override
        public NewWorkoutModel$$Parcelable[] newArray(int size) {
            return new NewWorkoutModel$$Parcelable[size];
        }
    };

    public NewWorkoutModel$$Parcelable(NewWorkoutModel model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeSerializable accepts null, so a missing date comes back null.
        parcel.writeSerializable(model.date);
        parcel.writeInt(model.sets);
        // The strings may be null; readString returns null for them.
        parcel.writeString(model.weight);
        parcel.writeString(model.repeats);
        parcel.writeString(model.title);
        parcel.writeString(model.parentExerciseId);
        parcel.writeString(model.keiserMac);
        parcel.writeString(model.keiserEquipment);
        parcel.writeString(model.templateCloudinaryId);
        parcel.writeString(model.templateCloudinaryName);
        parcel.writeInt(model.templateWidth);
        parcel.writeInt(model.templateHeight);
        // The boolean is stored as an int, 1 for true and 0 for false, and read back as "equals
        // 1".
        parcel.writeInt(model.customDeleteFileAfterUpload ? 1 : 0);
        // writeParcelable stores the Uri's class name before its data and accepts null.
        parcel.writeParcelable(model.customUri, flags);
        // File is Serializable, so it round-trips like the date; null is allowed.
        parcel.writeSerializable(model.customFile);
        parcel.writeString(model.customFilePath);
    }

    private static NewWorkoutModel read(Parcel parcel) {
        // Uses the package-private constructor, so each field keeps its default until read.
        NewWorkoutModel model = new NewWorkoutModel();
        model.date = (Date) parcel.readSerializable();
        model.sets = parcel.readInt();
        model.weight = parcel.readString();
        model.repeats = parcel.readString();
        model.title = parcel.readString();
        model.parentExerciseId = parcel.readString();
        model.keiserMac = parcel.readString();
        model.keiserEquipment = parcel.readString();
        model.templateCloudinaryId = parcel.readString();
        model.templateCloudinaryName = parcel.readString();
        model.templateWidth = parcel.readInt();
        model.templateHeight = parcel.readInt();
        model.customDeleteFileAfterUpload = parcel.readInt() == 1;
        // The stored class name is resolved with Uri's class loader.
        model.customUri = parcel.readParcelable(Uri.class.getClassLoader());
        model.customFile = (File) parcel.readSerializable();
        model.customFilePath = parcel.readString();
        return model;
    }

    @Override
    public NewWorkoutModel getParcel() {
        return model;
    }
}
