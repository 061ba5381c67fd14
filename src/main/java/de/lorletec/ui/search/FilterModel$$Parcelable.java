/*
 * Carries a FilterModel across an Android Parcel by writing its fields in a fixed order and
 * reading them back in exactly that order. Enum fields travel by constant name, with a null string
 * for a missing value. The nullable Boolean travels as a presence int, followed by a 0/1 value
 * only when it is present. Both directions share an IdentityCollection, so an instance already
 * written appears only as its identity number and is read back as the same object. Any change to
 * the field order in write must be repeated in read, or later fields are read from the wrong
 * slots.
 */
package de.lorletec.ui.search;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import filter.AgeRange;
import filter.Profession;
import filter.SubProfession;

import model.Gender;

public class FilterModel$$Parcelable
    implements Parcelable, ParcelWrapper<FilterModel>
{

  private FilterModel filterModel;

  public FilterModel$$Parcelable(FilterModel model) {
    filterModel = model;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a fresh identity map, so identities are only shared within one
    // parcel operation.
    write(filterModel, parcel, flags, new IdentityCollection());
  }

  public static void write(FilterModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means the model has not been written yet in this operation.
    int identity = identityMap.getKey(model);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The new identity goes first so that read can recognise a repeated instance before any
      // fields.
      parcel.writeInt(identityMap.put(model));
      Profession profession = model.profession;
      if (profession == null) {
        parcel.writeString(null);
      } else {
        // Written by name, so a renamed or removed constant makes Enum.valueOf in read throw an
        // IllegalArgumentException.
        parcel.writeString(profession.name());
      }
      parcel.writeString(model.country);
      parcel.writeString(model.locationName);
      Gender gender = model.gender;
      if (gender == null) {
        parcel.writeString(null);
      } else {
        parcel.writeString(gender.name());
      }
      parcel.writeString(model.city);
      parcel.writeString(model.cityFull);
      SubProfession subprofession = model.subprofession;
      if (subprofession == null) {
        parcel.writeString(null);
      } else {
        parcel.writeString(subprofession.name());
      }
      parcel.writeString(model.sort);
      // For example, null writes only -1, true writes 1 then 1, and false writes 1 then 0.
      if (model.lookingForPartner == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(model.lookingForPartner ? 1 : 0);
      }
      parcel.writeString(model.locationId);
      parcel.writeString(model.forcedProject);
      parcel.writeString(model.sport);
      AgeRange age = model.age;
      if (age == null) {
        parcel.writeString(null);
      } else {
        parcel.writeString(age.name());
      }
      parcel.writeString(model.username);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FilterModel getParcel() {
    return filterModel;
  }

  /**
   * Used by the platform to rebuild the wrapper, with a fresh identity map for each parcel.
   */
  public static final Parcelable.Creator<FilterModel$$Parcelable> CREATOR = new Parcelable.Creator<FilterModel$$Parcelable>() {
    @Override
    public FilterModel$$Parcelable createFromParcel(Parcel parcel) {
      return new FilterModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public FilterModel$$Parcelable[] newArray(int size) {
      return new FilterModel$$Parcelable[size];
    }
  };

  public static FilterModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A reserved identity belongs to an instance that is still being filled, so reaching it again
    // means a reference loop.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FilterModel) identityMap.get(identity);
    }
    // The slot is reserved and filled with the empty model before any fields are read, so nested
    // reads could resolve back to it.
    int key = identityMap.reserve();
    FilterModel model = new FilterModel();
    identityMap.put(key, model);
    String professionName = parcel.readString();
    model.profession = professionName == null ? null : Enum.valueOf(Profession.class, professionName);
    model.country = parcel.readString();
    model.locationName = parcel.readString();
    String genderName = parcel.readString();
    model.gender = genderName == null ? null : Enum.valueOf(Gender.class, genderName);
    model.city = parcel.readString();
    model.cityFull = parcel.readString();
    String subprofessionName = parcel.readString();
    model.subprofession = subprofessionName == null ? null : Enum.valueOf(SubProfession.class, subprofessionName);
    model.sort = parcel.readString();
    int partnerFlag = parcel.readInt();
    // A negative flag means null, and then no value int is read; otherwise the next int decides,
    // with 1 meaning true.
    Boolean lookingForPartner = partnerFlag < 0 ? null : parcel.readInt() == 1;
    model.lookingForPartner = lookingForPartner;
    model.locationId = parcel.readString();
    model.forcedProject = parcel.readString();
    model.sport = parcel.readString();
    String ageName = parcel.readString();
    model.age = ageName == null ? null : Enum.valueOf(AgeRange.class, ageName);
    model.username = parcel.readString();
    // Also registered under the identity taken from the parcel, so later references to it return
    // this object.
    identityMap.put(identity, model);
    return model;
  }
}
