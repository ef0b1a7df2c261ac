/*
 * Flattens a Track into a Parcel and rebuilds it, nesting each Link through LinkParcel. The write
 * order is an optional link list, id, language code, name, title, description, then an optional
 * thumbnail, and CREATOR reads the same sequence. Any change on one side must be mirrored on the
 * other, or later fields are read from the wrong positions.
 */
package com.fenridex.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class TrackParcel implements TypedParcelable<Track> {
  public final Track data;

  public TrackParcel(Track data) {
    this.data = data;
  }

  public static final Parcelable.Creator<TrackParcel> CREATOR = new Parcelable.Creator<TrackParcel>() {
    @Override public TrackParcel createFromParcel(Parcel source) {
      Track data;
      List<Link> links = null;
      // The list flag separates a null list (flag 1, nothing follows) from an empty one (flag 0,
      // size 0), so each comes back as it was written.
      boolean links_neverSet = source.readInt() != 0;
      if (!links_neverSet) {
        int links_size = source.readInt();
        links = new ArrayList<Link>(links_size);
        while (links_size-- > 0) {
          Link links_item;
          // Each element has its own flag, so null entries inside the list are kept in place
          // rather than dropped.
          boolean links_item_neverSet = source.readInt() != 0;
          if (links_item_neverSet) {
            links_item = null;
          } else {
            links_item = LinkParcel.CREATOR.createFromParcel(source).data;
          }
          links.add(links_item);
        }
      }
      String id;
      id = source.readString();
      String langCode;
      langCode = source.readString();
      String name;
      name = source.readString();
      String title;
      title = source.readString();
      String description;
      description = source.readString();
      String thumb;
      boolean thumb_neverSet = source.readInt() != 0;
      if (thumb_neverSet) {
        thumb = null;
      } else {
        thumb = source.readString();
      }
      data = new Track(links, id, langCode, name, title, description, thumb);
      return new TrackParcel(data);
    }

    @Override public TrackParcel[] newArray(int size) {
      return new TrackParcel[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    if (data.getLinks() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // Layout for two links where the second is null: 0, 2, 0 plus the first link's fields, then
      // 1.
      dest.writeInt(data.getLinks().size());
      for (Link links_item : data.getLinks()) {
        if (links_item == null) {
          dest.writeInt(1);
        } else {
          dest.writeInt(0);
          LinkParcel donor_links_item = new LinkParcel(links_item);
          donor_links_item.writeToParcel(dest, flags);
        }
      }
    }
    dest.writeString(data.getId());
    dest.writeString(data.getLangCode());
    dest.writeString(data.getName());
    dest.writeString(data.getTitle());
    dest.writeString(data.getDescription());
    if (data.getThumb() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(data.getThumb());
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
