/*
 * Carries a SearchResultModel across an Android Parcel. It follows the same identity-map scheme as
 * the filter wrapper, so a repeated instance is written as its number and read back as the same
 * object. Only the five string fields travel: date, description, id, title and imgSrc. The source
 * object and the boolean flags are not written, so after reading they hold null and false.
 */
package de.lorletec.ui.search;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SearchResultModel$$Parcelable
    implements Parcelable, ParcelWrapper<SearchResultModel>
{

  private SearchResultModel searchResultModel;

  public SearchResultModel$$Parcelable(SearchResultModel model) {
    searchResultModel = model;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(searchResultModel, parcel, flags, new IdentityCollection());
  }

  public static void write(SearchResultModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(model);
    // An instance already written in this operation is sent as its identity number only.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(model));
      // This order must match the reads below field for field, or values end up in the wrong
      // fields.
      parcel.writeString(model.date);
      parcel.writeString(model.description);
      parcel.writeString(model.id);
      parcel.writeString(model.title);
      parcel.writeString(model.imgSrc);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SearchResultModel getParcel() {
    return searchResultModel;
  }

  public static final Parcelable.Creator<SearchResultModel$$Parcelable> CREATOR = new Parcelable.Creator<SearchResultModel$$Parcelable>() {
    @Override
    public SearchResultModel$$Parcelable createFromParcel(Parcel parcel) {
      return new SearchResultModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SearchResultModel$$Parcelable[] newArray(int size) {
      return new SearchResultModel$$Parcelable[size];
    }
  };

  public static SearchResultModel read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SearchResultModel) identityMap.get(identity);
    }
    // The reserved slot marks the model as under construction until its fields are read.
    int key = identityMap.reserve();
    SearchResultModel model = new SearchResultModel();
    identityMap.put(key, model);
    model.date = parcel.readString();
    model.description = parcel.readString();
    model.id = parcel.readString();
    model.title = parcel.readString();
    model.imgSrc = parcel.readString();
    // Registered under the parcel's identity so later references return this same object.
    identityMap.put(identity, model);
    return model;
  }
}
