/*
 * Writes a ViewCountList as a counted list of LanguageWithView entries, each nested through
 * LanguageWithViewParcel, and CREATOR rebuilds the list from the same layout.
 */
package com.fenridex.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class ViewCountListParcel implements TypedParcelable<ViewCountList> {
  public final ViewCountList data;

  public ViewCountListParcel(ViewCountList data) {
    this.data = data;
  }

  public static final Parcelable.Creator<ViewCountListParcel> CREATOR = new Parcelable.Creator<ViewCountListParcel>() {
    @Override public ViewCountListParcel createFromParcel(Parcel source) {
      ViewCountList data;
      int views_size;
      // No null flag precedes the count, so the list is never null after reading. A count of 3
      // with the middle entry null reads flag 0 plus a full entry, then flag 1, then flag 0 plus
      // another entry.
      views_size = source.readInt();
      List<LanguageWithView> views = new ArrayList<LanguageWithView>(views_size);
      while (views_size-- > 0) {
        LanguageWithView views_item;
        boolean views_item_neverSet = source.readInt() != 0;
        if (views_item_neverSet) {
          views_item = null;
        } else {
          views_item = LanguageWithViewParcel.CREATOR.createFromParcel(source).data;
        }
        views.add(views_item);
      }
      data = new ViewCountList(views);
      return new ViewCountListParcel(data);
    }

    @Override public ViewCountListParcel[] newArray(int size) {
      return new ViewCountListParcel[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    // getViews() must not be null, because its size is written unconditionally.
    dest.writeInt(data.getViews().size());
    for (LanguageWithView views_item : data.getViews()) {
      if (views_item == null) {
        dest.writeInt(1);
      } else {
        dest.writeInt(0);
        LanguageWithViewParcel donor_views_item = new LanguageWithViewParcel(views_item);
        donor_views_item.writeToParcel(dest, flags);
      }
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
