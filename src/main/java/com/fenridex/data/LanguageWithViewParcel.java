/*
 * Wraps a LanguageWithView so it can cross an Android Parcel. writeToParcel writes the language
 * code, name, view count and an optional view string, and CREATOR reads them back in the same
 * order to rebuild the object. Only the view string carries a null flag: 1 for null, or 0 followed
 * by the string.
 */
package com.fenridex.data;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class LanguageWithViewParcel implements TypedParcelable<LanguageWithView> {
  public final LanguageWithView data;

  public LanguageWithViewParcel(LanguageWithView data) {
    this.data = data;
  }

  public static final Parcelable.Creator<LanguageWithViewParcel> CREATOR = new Parcelable.Creator<LanguageWithViewParcel>() {
    @Override public LanguageWithViewParcel createFromParcel(Parcel source) {
      LanguageWithView data;
      String langCode;
      langCode = source.readString();
      String name;
      name = source.readString();
      long views;
      views = source.readLong();
      String viewString;
      // Any nonzero flag means null here, matching the 1 written when getViewString() is null. The
      // string is read only when the flag is 0.
      boolean viewString_neverSet = source.readInt() != 0;
      if (viewString_neverSet) {
        viewString = null;
      } else {
        viewString = source.readString();
      }
      data = new LanguageWithView(langCode, name, views, viewString);
      return new LanguageWithViewParcel(data);
    }

    @Override public LanguageWithViewParcel[] newArray(int size) {
      return new LanguageWithViewParcel[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(data.getLangCode());
    dest.writeString(data.getName());
    dest.writeLong(data.getViews());
    if (data.getViewString() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(data.getViewString());
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
