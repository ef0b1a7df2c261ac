/*
 * Parcels a GQLUser as id, name and bio strings followed by optional avatar and background
 * representations. Each representation is flagged with an int (1 null, 0 present) and written
 * inline through GQLAssetRepresentationParcel. createFromParcel reads the same order back.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLUserParcel implements TypedParcelable<GQLUser> {
    public static final Parcelable.Creator<GQLUserParcel> CREATOR = new Parcelable.Creator<GQLUserParcel>() {
        @Override public GQLUserParcel createFromParcel(Parcel parcel) {
            // These strings have no flags; readString returns null when null was written.
            String __id = parcel.readString();
            String __name = parcel.readString();
            String __bio = parcel.readString();
            GQLAssetRepresentation __avatar;
            boolean __avatar_ISNULL = parcel.readInt() != 0;
            if (__avatar_ISNULL) {
                __avatar = null;
            } else {
                __avatar = GQLAssetRepresentationParcel.CREATOR.createFromParcel(parcel).data;
            }
            GQLAssetRepresentation __background;
            boolean __background_ISNULL = parcel.readInt() != 0;
            if (__background_ISNULL) {
                __background = null;
            } else {
                __background = GQLAssetRepresentationParcel.CREATOR.createFromParcel(parcel).data;
            }
            // The values are passed positionally, so avatar and background must not be swapped
            // here or in the reads.
            return new GQLUserParcel(new GQLUser(__id, __name, __bio, __avatar, __background));
        }

        @Override public GQLUserParcel[] newArray(int size) {
            return new GQLUserParcel[size];
        }
    };

    public final GQLUser data;

    public GQLUserParcel(GQLUser data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(data.getId());
        parcel.writeString(data.getName());
        parcel.writeString(data.getBio());
        GQLAssetRepresentation _avatar = data.getAvatar();
        // With avatar null and background present, the stream after bio is 1, then 0, then twelve
        // representation values.
        if (_avatar == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            new GQLAssetRepresentationParcel(_avatar).writeToParcel(parcel, flags);
        }
        GQLAssetRepresentation _background = data.getBackground();
        if (_background == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            new GQLAssetRepresentationParcel(_background).writeToParcel(parcel, flags);
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }
}
