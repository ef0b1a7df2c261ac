/*
 * Writes the twelve fields of a GQLAssetRepresentation to a Parcel in a fixed order and reads them
 * back in that same order to rebuild it. No null flag is written for the object itself, so
 * GQLAssetParcel, GQLTrackParcel and GQLUserParcel each write their own presence flag before
 * calling it.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLAssetRepresentationParcel implements TypedParcelable<GQLAssetRepresentation> {
    public static final Parcelable.Creator<GQLAssetRepresentationParcel> CREATOR = new Parcelable.Creator<GQLAssetRepresentationParcel>() {
        @Override public GQLAssetRepresentationParcel createFromParcel(Parcel parcel) {
            String __filename = parcel.readString();
            String __href = parcel.readString();
            // The cast assumes a Date, or null, was serialized at this position.
            Date __created = (Date) parcel.readSerializable();
            String __type = parcel.readString();
            String __format = parcel.readString();
            float __duration = parcel.readFloat();
            String __codec = parcel.readString();
            int __bitrate = parcel.readInt();
            int __width = parcel.readInt();
            int __height = parcel.readInt();
            String __fps = parcel.readString();
            int __channels = parcel.readInt();
            // Constructor arguments follow the read order, which in turn follows the write order
            // in writeToParcel.
            return new GQLAssetRepresentationParcel(new GQLAssetRepresentation(__filename, __href, __created, __type, __format, __duration, __codec, __bitrate, __width, __height, __fps, __channels));
        }

        @Override public GQLAssetRepresentationParcel[] newArray(int size) {
            return new GQLAssetRepresentationParcel[size];
        }
    };

    public final GQLAssetRepresentation data;

    public GQLAssetRepresentationParcel(GQLAssetRepresentation data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        // Every value is written once with no flags, giving a fixed shape of twelve entries. The
        // strings and the date may be null because writeString and writeSerializable encode null
        // themselves.
        parcel.writeString(data.getFileName());
        parcel.writeString(data.getHref());
        parcel.writeSerializable(data.getCreated());
        parcel.writeString(data.getType());
        parcel.writeString(data.getFormat());
        parcel.writeFloat(data.getDuration());
        parcel.writeString(data.getCodec());
        parcel.writeInt(data.getBitrate());
        parcel.writeInt(data.getWidth());
        parcel.writeInt(data.getHeight());
        parcel.writeString(data.getFps());
        parcel.writeInt(data.getChannels());
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }
}
