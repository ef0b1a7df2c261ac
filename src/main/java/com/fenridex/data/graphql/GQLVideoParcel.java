/*
 * Flattens a GQLVideo into an Android Parcel and rebuilds it, one field after another in a fixed
 * sequence. Fields that may be null get an int marker first, 0 for present and 1 for null. Nested
 * objects are written inline by wrapping them in their own parcel classes and read back through
 * those classes' CREATORs, keeping only their data field. CREATOR and writeToParcel must stay in
 * lockstep: adding, dropping or reordering a field on one side misaligns every later read.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenridex.player.QualityLevel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLVideoParcel implements TypedParcelable<GQLVideo> {
  public static final Parcelable.Creator<GQLVideoParcel> CREATOR =
      new Parcelable.Creator<GQLVideoParcel>() {
        @Override public GQLVideoParcel createFromParcel(Parcel parcel) {
          java.lang.String id;
          id = parcel.readString();
          java.lang.String platform;
          platform = parcel.readString();
          java.lang.String platformId;
          platformId = parcel.readString();
          GQLAssetRepresentation thumbnail;
          // A nested object has no class header. After a 0 marker the thumbnail's own fields
          // follow directly, so only GQLAssetRepresentationParcel's CREATOR knows how many values
          // to consume.
          if (parcel.readInt() == 0) {
              thumbnail = GQLAssetRepresentationParcel.CREATOR.createFromParcel(parcel).data;
          } else {
            thumbnail = null;
          }
          java.lang.String ownerId;
          ownerId = parcel.readString();
          GQLUser owner;
          if (parcel.readInt() == 0) {
              owner = GQLUserParcel.CREATOR.createFromParcel(parcel).data;
          } else {
            owner = null;
          }
          List<GQLTrack> tracks;
            // The list has no null marker, only a count, and each element then carries its own
            // marker. For example, a list [t1, null] is read as 2, then 0 and t1's fields, then 1.
            int size = parcel.readInt();
            tracks = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                GQLTrack item;
                if (parcel.readInt() == 0) {
                  item = GQLTrackParcel.CREATOR.createFromParcel(parcel).data;
                } else {
                  item = null;
                }
              tracks.add(item);
            }
          GQLTrack activeTrack;
          if (parcel.readInt() == 0) {
              activeTrack = GQLTrackParcel.CREATOR.createFromParcel(parcel).data;
          } else {
            activeTrack = null;
          }
          Map<QualityLevel, String> qualitySources;
            if (parcel.readInt() == 0) {
              int mapSize = parcel.readInt();
              // LinkedHashMap keeps entries in the order they arrive, so the rebuilt map iterates
              // in the same order the writer iterated its map.
              qualitySources = new LinkedHashMap<>(mapSize);
              for (int i = 0; i < mapSize; i++) {
                  QualityLevel key;
                    if (parcel.readInt() == 0) {
                      // Keys travel as enum constant names. Enum.valueOf throws
                      // IllegalArgumentException when the name matches no QualityLevel constant,
                      // so reading depends on the writer and reader agreeing on the constant
                      // names.
                      key = Enum.valueOf(QualityLevel.class, parcel.readString());
                    } else {
                      key = null;
                    }
                  java.lang.String value;
                    if (parcel.readInt() == 0) {
                      value = parcel.readString();
                    } else {
                      value = null;
                    }
                qualitySources.put(key, value);
                }
            } else {
                qualitySources = null;
            }
          GQLVideoManifests manifests;
          // No presence marker is read before manifests, so the writer side always has to produce
          // a GQLVideoManifests here.
          manifests = GQLVideoManifestsParcel.CREATOR.createFromParcel(parcel).data;
          GQLVideo data = new GQLVideo(
            id, platform, platformId, thumbnail, ownerId, owner, tracks, activeTrack, qualitySources, manifests
          );
          return new GQLVideoParcel(data);
        }

        @Override public GQLVideoParcel[] newArray(int size) {
          return new GQLVideoParcel[size];
        }
      };

  public final GQLVideo data;

  public GQLVideoParcel(GQLVideo data) {
    this.data = data;
  }

  /**
   * Writes in the same order CREATOR reads. id, platform, platformId and ownerId go out as bare
   * strings with no presence marker of their own.
   */
  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(data.getId());
    parcel.writeString(data.getPlatform());
    parcel.writeString(data.getPlatformId());
    GQLAssetRepresentation thumbnail = data.getThumbnail();
    if (thumbnail == null) {
      parcel.writeInt(1);
    } else {
        parcel.writeInt(0);
        new GQLAssetRepresentationParcel(thumbnail).writeToParcel(parcel, flags);
    }
    parcel.writeString(data.getOwnerId());
    GQLUser owner = data.getOwner();
    if (owner == null) {
      parcel.writeInt(1);
    } else {
        parcel.writeInt(0);
        new GQLUserParcel(owner).writeToParcel(parcel, flags);
    }
    // size() is called directly, and the format has no null-list marker, so getTracks must return
    // a list here and never null.
    List<GQLTrack> tracks = data.getTracks();
    int size = tracks.size();
    parcel.writeInt(size);
    for (int i = 0; i < size; i++) {
      GQLTrack tracksItem = tracks.get(i);
      if (tracksItem == null) {
        parcel.writeInt(1);
      } else {
          parcel.writeInt(0);
          new GQLTrackParcel(tracksItem).writeToParcel(parcel, flags);
      }
    }
    GQLTrack activeTrack = data.getActiveTrack();
    if (activeTrack == null) {
      parcel.writeInt(1);
    } else {
        parcel.writeInt(0);
        new GQLTrackParcel(activeTrack).writeToParcel(parcel, flags);
    }
    // Unlike tracks, the whole map may be null, which is signalled by an outer marker before the
    // size. Each key and each value then carries its own marker as well.
    Map<QualityLevel, String> qualitySources = data.getQualitySources();
    if (qualitySources == null) {
        parcel.writeInt(1);
    } else {
        parcel.writeInt(0);
        parcel.writeInt(qualitySources.size());
        for (Map.Entry<QualityLevel, String> entry : qualitySources.entrySet()) {
          if (entry.getKey() == null) {
              parcel.writeInt(1);
          } else {
              parcel.writeInt(0);
              parcel.writeString(entry.getKey().name());
          }
          if (entry.getValue() == null) {
              parcel.writeInt(1);
          } else {
              parcel.writeInt(0);
              parcel.writeString(entry.getValue());
          }
        }
    }
    GQLVideoManifests manifests = data.getManifests();
    // No marker precedes manifests, and GQLVideoManifestsParcel.writeToParcel calls getDash on it
    // straight away, so manifests must be non-null when this runs.
    new GQLVideoManifestsParcel(manifests).writeToParcel(parcel, flags);
  }

  @Override public int describeContents() {
    return 0;
  }
}
