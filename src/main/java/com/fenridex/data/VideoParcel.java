/*
 * Serializes a Video into a Parcel and back. The layout is optional links, id, platform, platform
 * id, optional thumbnail, owner id, an optional owner via UserParcel, a required track list via
 * TrackParcel, a required active track, an optional map from QualityLevel to a source string, and
 * the manifest. writeToParcel and CREATOR walk these fields in the same order. Each nested parcel
 * reads and writes inline in the shared Parcel, so the position after one field is the start of
 * the next.
 */
package com.fenridex.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenridex.player.QualityLevel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class VideoParcel implements TypedParcelable<Video> {
  public final Video data;

  public VideoParcel(Video data) {
    this.data = data;
  }

  public static final Parcelable.Creator<VideoParcel> CREATOR = new Parcelable.Creator<VideoParcel>() {
    @Override public VideoParcel createFromParcel(Parcel source) {
      Video data;
      List<Link> links = null;
      boolean links_neverSet = source.readInt() != 0;
      if (!links_neverSet) {
        int links_size = source.readInt();
        links = new ArrayList<Link>(links_size);
        while (links_size-- > 0) {
          Link links_item;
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
      String platform;
      platform = source.readString();
      String platformId;
      platformId = source.readString();
      String thumb;
      boolean thumb_neverSet = source.readInt() != 0;
      if (thumb_neverSet) {
        thumb = null;
      } else {
        thumb = source.readString();
      }
      String ownerId;
      ownerId = source.readString();
      User owner;
      // The owner is rebuilt by UserParcel only when the flag is 0, which consumes the user's four
      // strings plus its two flagged fields before the track count is read.
      boolean owner_neverSet = source.readInt() != 0;
      if (owner_neverSet) {
        owner = null;
      } else {
        owner = UserParcel.CREATOR.createFromParcel(source).data;
      }
      int tracks_size;
      tracks_size = source.readInt();
      // Tracks have no list-level flag, so the result is always a list, possibly empty. Only
      // individual entries can come back null.
      List<Track> tracks = new ArrayList<Track>(tracks_size);
      while (tracks_size-- > 0) {
        Track tracks_item;
        boolean tracks_item_neverSet = source.readInt() != 0;
        if (tracks_item_neverSet) {
          tracks_item = null;
        } else {
          tracks_item = TrackParcel.CREATOR.createFromParcel(source).data;
        }
        tracks.add(tracks_item);
      }
      Track activeTrack;
      // The active track is read with no preceding flag, so this relies on the writer always
      // emitting a full Track here.
      activeTrack = TrackParcel.CREATOR.createFromParcel(source).data;
      Map<QualityLevel, String> qualitySources = null;
      boolean qualitySources_neverSet = source.readInt() != 0;
      if (!qualitySources_neverSet) {
        int qualitySources_size = source.readInt();
        // LinkedHashMap keeps entries in the order they were read, so the map iterates in the same
        // order the writer did.
        qualitySources = new LinkedHashMap<QualityLevel, String>(qualitySources_size);
        while (qualitySources_size-- > 0) {
          QualityLevel qualitySources_key;
          boolean qualitySources_key_neverSet = source.readInt() != 0;
          if (qualitySources_key_neverSet) {
            qualitySources_key = null;
          } else {
            // Keys travel as enum constant names. valueOf throws IllegalArgumentException if the
            // name has no matching QualityLevel constant, so a renamed constant cannot read data
            // written under its old name.
            qualitySources_key = QualityLevel.valueOf(source.readString());
          }
          String qualitySources_value;
          boolean qualitySources_value_neverSet = source.readInt() != 0;
          if (qualitySources_value_neverSet) {
            qualitySources_value = null;
          } else {
            qualitySources_value = source.readString();
          }
          qualitySources.put(qualitySources_key, qualitySources_value);
        }
      }
      String manifest;
      manifest = source.readString();
      data = new Video(links, id, platform, platformId, thumb, ownerId, owner, tracks, activeTrack, qualitySources, manifest);
      return new VideoParcel(data);
    }

    @Override public VideoParcel[] newArray(int size) {
      return new VideoParcel[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    if (data.getLinks() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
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
    dest.writeString(data.getPlatform());
    dest.writeString(data.getPlatformId());
    if (data.getThumb() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(data.getThumb());
    }
    dest.writeString(data.getOwnerId());
    if (data.getOwner() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      UserParcel donor_owner = new UserParcel(data.getOwner());
      donor_owner.writeToParcel(dest, flags);
    }
    // getTracks() must be non-null, since its size is written without a flag.
    dest.writeInt(data.getTracks().size());
    for (Track tracks_item : data.getTracks()) {
      if (tracks_item == null) {
        dest.writeInt(1);
      } else {
        dest.writeInt(0);
        TrackParcel donor_tracks_item = new TrackParcel(tracks_item);
        donor_tracks_item.writeToParcel(dest, flags);
      }
    }
    // getActiveTrack() must be non-null: TrackParcel.writeToParcel calls getLinks() on it
    // directly, and no null flag is written for this field.
    TrackParcel donor_activeTrack = new TrackParcel(data.getActiveTrack());
    donor_activeTrack.writeToParcel(dest, flags);
    if (data.getQualitySources() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(data.getQualitySources().size());
      // Each entry writes a flagged key, then a flagged value. An entry with a present key and a
      // null value writes 0, the key's name, then 1.
      for (Map.Entry<QualityLevel, String> entry : data.getQualitySources().entrySet()) {
        QualityLevel key_qualitySources = entry.getKey();
        if (key_qualitySources == null) {
          dest.writeInt(1);
        } else {
          dest.writeInt(0);
          dest.writeString(key_qualitySources.name());
        }
        String value_qualitySources = entry.getValue();
        if (value_qualitySources == null) {
          dest.writeInt(1);
        } else {
          dest.writeInt(0);
          dest.writeString(value_qualitySources);
        }
      }
    }
    dest.writeString(data.getManifest());
  }

  @Override public int describeContents() {
    return 0;
  }
}
