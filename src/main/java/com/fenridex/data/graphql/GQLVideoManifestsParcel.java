/*
 * Carries a GQLVideoManifests through an Android Parcel by writing its two optional strings, dash
 * and then hls. Each string is preceded by an int marker: 0 means a value follows and 1 means it
 * is null. CREATOR must read the markers and values back in exactly the order writeToParcel wrote
 * them.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLVideoManifestsParcel implements TypedParcelable<GQLVideoManifests> {
  public static final Parcelable.Creator<GQLVideoManifestsParcel> CREATOR =
      new Parcelable.Creator<GQLVideoManifestsParcel>() {
        @Override public GQLVideoManifestsParcel createFromParcel(Parcel parcel) {
            java.lang.String dash;
            // Only a marker of 0 is followed by a string, and any other value leaves dash null
            // without reading further. That makes the next int hls's marker, so both sides must
            // keep dash before hls.
            if (parcel.readInt() == 0) {
              dash = parcel.readString();
            } else {
              dash = null;
            }
            java.lang.String hls;
            if (parcel.readInt() == 0) {
              hls = parcel.readString();
            } else {
              hls = null;
            }
          GQLVideoManifests data = new GQLVideoManifests(
            dash, hls
          );
          return new GQLVideoManifestsParcel(data);
        }

        @Override public GQLVideoManifestsParcel[] newArray(int size) {
          return new GQLVideoManifestsParcel[size];
        }
      };

  public final GQLVideoManifests data;

  public GQLVideoManifestsParcel(GQLVideoManifests data) {
    this.data = data;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    java.lang.String dash = data.getDash();
    if (dash == null) {
      parcel.writeInt(1);
    } else {
        parcel.writeInt(0);
        parcel.writeString(dash);
    }
    // Same marker scheme as dash: for hls null the bytes are just 1, and for a value they are 0
    // followed by the string.
    java.lang.String hls = data.getHls();
    if (hls == null) {
      parcel.writeInt(1);
    } else {
        parcel.writeInt(0);
        parcel.writeString(hls);
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
