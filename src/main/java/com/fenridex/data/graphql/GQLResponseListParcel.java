/*
 * Parcels a GQLResponseList as two optional lists, videos then tracks. Each list is written as a
 * presence flag, a count and one flag per element, and present elements are written inline through
 * GQLVideoParcel or GQLTrackParcel. createFromParcel reads the same layout and uses those classes'
 * CREATORs to rebuild each element. Each element's fields therefore sit directly between its own
 * flag and the next element's flag.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLResponseListParcel implements TypedParcelable<GQLResponseList> {
    public static final Parcelable.Creator<GQLResponseListParcel> CREATOR = new Parcelable.Creator<GQLResponseListParcel>() {
        @Override public GQLResponseListParcel createFromParcel(Parcel parcel) {
            List<GQLVideo> __videos;
            // With videos null and tracks holding one track, the stream is 1, then 0, 1, 0,
            // followed by the track's own fields.
            boolean __videos_ISNULL = parcel.readInt() != 0;
            if (__videos_ISNULL) {
                __videos = null;
            } else {
                int __videos_size = parcel.readInt();
                // A negative size from a mismatched parcel makes the ArrayList constructor throw
                // IllegalArgumentException.
                __videos = new ArrayList<>(__videos_size);
                for (int __videos_i = 0; __videos_i < __videos_size; ++__videos_i) {
                    GQLVideo __videos_ESCAPED;
                    boolean __videos_ITEM_ISNULL = parcel.readInt() != 0;
                    if (__videos_ITEM_ISNULL) {
                        __videos_ESCAPED = null;
                    } else {
                        // The nested CREATOR must consume exactly what
                        // GQLVideoParcel.writeToParcel produced; any mismatch there shifts every
                        // value read after it, including the tracks.
                        __videos_ESCAPED = GQLVideoParcel.CREATOR.createFromParcel(parcel).data;
                    }
                    __videos.add(__videos_ESCAPED);
                }
            }
            // Tracks are read only after every video has been consumed, because the writer emits
            // the video list first.
            List<GQLTrack> __tracks;
            boolean __tracks_ISNULL = parcel.readInt() != 0;
            if (__tracks_ISNULL) {
                __tracks = null;
            } else {
                int __tracks_size = parcel.readInt();
                __tracks = new ArrayList<>(__tracks_size);
                for (int __tracks_i = 0; __tracks_i < __tracks_size; ++__tracks_i) {
                    GQLTrack __tracks_ESCAPED;
                    boolean __tracks_ITEM_ISNULL = parcel.readInt() != 0;
                    if (__tracks_ITEM_ISNULL) {
                        __tracks_ESCAPED = null;
                    } else {
                        // Each track may itself contain an asset and a video, so this call can
                        // read a deep nested structure before returning.
                        __tracks_ESCAPED = GQLTrackParcel.CREATOR.createFromParcel(parcel).data;
                    }
                    __tracks.add(__tracks_ESCAPED);
                }
            }
            // Null lists stay null here rather than becoming empty, so callers can tell the two
            // apart.
            return new GQLResponseListParcel(new GQLResponseList(__videos, __tracks));
        }

        @Override public GQLResponseListParcel[] newArray(int size) {
            return new GQLResponseListParcel[size];
        }
    };

    public final GQLResponseList data;

    public GQLResponseListParcel(GQLResponseList data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        List<GQLVideo> _videos = data.getVideos();
        // Writes a single 1 for a null list. An empty list writes 0 and then 0 as its size.
        if (_videos == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            int _videos_size = _videos.size();
            parcel.writeInt(_videos_size);
            for (int i = 0; i < _videos_size; ++i) {
                GQLVideo _videos_ESCAPED;
                _videos_ESCAPED = _videos.get(i);
                if (_videos_ESCAPED == null) {
                    parcel.writeInt(1);
                }
                else {
                    parcel.writeInt(0);
                    // The element is written inline right after its 0 flag, and the same flags are
                    // passed down.
                    new GQLVideoParcel(_videos_ESCAPED).writeToParcel(parcel, flags);
                }
            }
        }
        List<GQLTrack> _tracks = data.getTracks();
        if (_tracks == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            int _tracks_size = _tracks.size();
            parcel.writeInt(_tracks_size);
            for (int i = 0; i < _tracks_size; ++i) {
                GQLTrack _tracks_ESCAPED;
                _tracks_ESCAPED = _tracks.get(i);
                if (_tracks_ESCAPED == null) {
                    parcel.writeInt(1);
                }
                else {
                    parcel.writeInt(0);
                    new GQLTrackParcel(_tracks_ESCAPED).writeToParcel(parcel, flags);
                }
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }
}
