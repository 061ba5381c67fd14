/*
 * Writes a CompletedExerciseParcelable into an Android Parcel and rebuilds it, using the Parceler
 * library's wrapper and identity-tracking scheme. write() and read() must handle the same fields
 * in the same order: an identity key, the setData map as a size followed by Date/String pairs, and
 * then the title. An IdentityCollection that lasts for one parcel pass maps each instance to an
 * integer key. This lets an instance that appears again be written as its key only, and read back
 * as the same object.
 */
package de.lorletec.api.modelnoproguard.workout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;

public class CompletedExerciseParcelable$$Parcelable
    implements Parcelable, ParcelWrapper<CompletedExerciseParcelable>
{

    /**
     * Wrapped instance. writeToParcel serialises it and getParcel hands it back.
     */
    private CompletedExerciseParcelable completedExercise;
    /**
     * Android calls this to rebuild the wrapper. Each createFromParcel starts a new
     * IdentityCollection, so identity keys only have meaning within one parcel.
     */
    public static final Parcelable.Creator<CompletedExerciseParcelable$$Parcelable> CREATOR = new Parcelable.Creator<CompletedExerciseParcelable$$Parcelable>() {


        @Override
        public CompletedExerciseParcelable$$Parcelable createFromParcel(Parcel parcel) {
            return new CompletedExerciseParcelable$$Parcelable(CompletedExerciseParcelable$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public CompletedExerciseParcelable$$Parcelable[] newArray(int size) {
            return new CompletedExerciseParcelable$$Parcelable[size] ;
        }

    }
    ;

    public CompletedExerciseParcelable$$Parcelable(CompletedExerciseParcelable completedExercise) {
        this.completedExercise = completedExercise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write matches the new one that CREATOR uses on
        // the read side.
        write(completedExercise, parcel, flags, new IdentityCollection());
    }

    public static void write(CompletedExerciseParcelable completedExercise, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this instance has not been written yet in this pass.
        int identity = identityMap.getKey(completedExercise);
        if (identity != -1) {
            // An instance that was already written gets only its key, so shared references are not
            // serialised twice.
            parcel.writeInt(identity);
        } else {
            // put assigns the next key and records the instance before its fields are written.
            // read() expects the key first.
            parcel.writeInt(identityMap.put(completedExercise));
            Map<Date, String> setData = completedExercise.setData;
            if (setData == null) {
                // -1 marks a null map. read() treats any negative size as null, which is different
                // from an empty map (size 0).
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(setData.size());
                for (Map.Entry<Date, String> entry : completedExercise.setData.entrySet()) {
                    // The Date key goes through Java serialization and the value is a plain
                    // string. read() casts readSerializable back to Date in the same order.
                    parcel.writeSerializable(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeString(completedExercise.title);
        }
    }

    public static CompletedExerciseParcelable read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen before means this object was already rebuilt earlier in the same parcel.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A key that is reserved but not yet filled means the object is still under
                // construction higher up the call chain, so returning it would expose an
                // incomplete instance.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((CompletedExerciseParcelable) identityMap.get(identity));
        }
        // The reservation is taken before the fields are read, so a nested reference to the same
        // object is detected as a loop and does not recurse forever.
        int reservation = identityMap.reserve();
        CompletedExerciseParcelable completedExercise = new CompletedExerciseParcelable();
        identityMap.put(reservation, completedExercise);
        HashMap<Date, String> setData;
        int size = parcel.readInt();
        if (size < 0) {
            setData = null;
        } else {
            // The HashMap capacity is derived from the known entry count.
            setData = new HashMap<Date, String>(MapsUtil.initialHashMapCapacity(size));
            for (int i = 0; i < size; i++) {
                Date key = ((Date) parcel.readSerializable());
                String value = parcel.readString();
                setData.put(key, value);
            }
        }
        completedExercise.setData = setData;
        completedExercise.title = parcel.readString();
        // Stores the rebuilt object under the key read from the parcel, so later occurrences of
        // that key resolve to this same instance.
        identityMap.put(identity, completedExercise);
        return completedExercise;
    }

    @Override
    public CompletedExerciseParcelable getParcel() {
        return completedExercise;
    }

}
