/*
 * Parcels a GQLTrack as five strings followed by four optional nested objects: thumbnail,
 * background, asset and video. Each nested object is preceded by an int flag (1 null, 0 present)
 * and written inline by its own parcel class. createFromParcel reads the strings, then reads each
 * flag and, when it is zero, hands the parcel to that class's CREATOR. That CREATOR consumes all
 * nested fields before the next flag is read.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLTrackParcel implements TypedParcelable<GQLTrack> {
    public static final Parcelable.Creator<GQLTrackParcel> CREATOR = new Parcelable.Creator<GQLTrackParcel>() {
        @Override public GQLTrackParcel createFromParcel(Parcel parcel) {
            // The five strings carry no flags because writeString and readString encode null
            // themselves.
            String __id = parcel.readString();
            String __langCode = parcel.readString();
            String __name = parcel.readString();
            String __title = parcel.readString();
            String __description = parcel.readString();
            GQLAssetRepresentation __thumbnail;
            boolean __thumbnail_ISNULL = parcel.readInt() != 0;
            if (__thumbnail_ISNULL) {
                __thumbnail = null;
            } else {
                // Thumbnail and background both go through GQLAssetRepresentationParcel, so only
                // their position tells them apart, and the reader must keep the writer's order.
                __thumbnail = GQLAssetRepresentationParcel.CREATOR.createFromParcel(parcel).data;
            }
            GQLAssetRepresentation __background;
            boolean __background_ISNULL = parcel.readInt() != 0;
            if (__background_ISNULL) {
                __background = null;
            } else {
                __background = GQLAssetRepresentationParcel.CREATOR.createFromParcel(parcel).data;
            }
            GQLAsset __asset;
            boolean __asset_ISNULL = parcel.readInt() != 0;
            if (__asset_ISNULL) {
                __asset = null;
            } else {
                // A present asset brings its own tags, representations, colours and owner, all
                // read here before the video flag.
                __asset = GQLAssetParcel.CREATOR.createFromParcel(parcel).data;
            }
            GQLVideo __video;
            boolean __video_ISNULL = parcel.readInt() != 0;
            if (__video_ISNULL) {
                __video = null;
            } else {
                __video = GQLVideoParcel.CREATOR.createFromParcel(parcel).data;
            }
            // The values are passed positionally in read order to the GQLTrack constructor.
            return new GQLTrackParcel(new GQLTrack(__id, __langCode, __name, __title, __description, __thumbnail, __background, __asset, __video));
        }

        @Override public GQLTrackParcel[] newArray(int size) {
            return new GQLTrackParcel[size];
        }
    };

    public final GQLTrack data;

    public GQLTrackParcel(GQLTrack data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(data.getId());
        parcel.writeString(data.getLangCode());
        parcel.writeString(data.getName());
        parcel.writeString(data.getTitle());
        parcel.writeString(data.getDescription());
        GQLAssetRepresentation _thumbnail = data.getThumbnail();
        // For a null thumbnail only 1 is written; otherwise 0 is written followed by the twelve
        // representation values.
        if (_thumbnail == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            new GQLAssetRepresentationParcel(_thumbnail).writeToParcel(parcel, flags);
        }
        GQLAssetRepresentation _background = data.getBackground();
        if (_background == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            new GQLAssetRepresentationParcel(_background).writeToParcel(parcel, flags);
        }
        GQLAsset _asset = data.getAsset();
        if (_asset == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            // A present asset must have non-null tags, representations, colours and owner, because
            // GQLAssetParcel writes those without flags.
            new GQLAssetParcel(_asset).writeToParcel(parcel, flags);
        }
        GQLVideo _video = data.getVideo();
        if (_video == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            new GQLVideoParcel(_video).writeToParcel(parcel, flags);
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }
}
