/*
 * Carries a Link through a Parcel as rel, href and an optional type, with CREATOR reading fields
 * in exactly the order writeToParcel writes them. Other parcels in this package call both halves
 * to nest links inside their own data.
 */
package com.fenridex.data;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class LinkParcel implements TypedParcelable<Link> {
  public final Link data;

  public LinkParcel(Link data) {
    this.data = data;
  }

  public static final Parcelable.Creator<LinkParcel> CREATOR = new Parcelable.Creator<LinkParcel>() {
    @Override public LinkParcel createFromParcel(Parcel source) {
      Link data;
      String rel;
      rel = source.readString();
      String href;
      href = source.readString();
      String type;
      boolean type_neverSet = source.readInt() != 0;
      if (type_neverSet) {
        type = null;
      } else {
        type = source.readString();
      }
      data = new Link(rel, href, type);
      return new LinkParcel(data);
    }

    @Override public LinkParcel[] newArray(int size) {
      return new LinkParcel[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(data.getRel());
    dest.writeString(data.getHref());
    // A link with a null type writes rel, href and the int 1, and nothing else. The reader sees
    // the nonzero flag and reads no string.
    if (data.getType() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(data.getType());
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
