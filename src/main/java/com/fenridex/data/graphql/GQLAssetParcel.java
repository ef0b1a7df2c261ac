/*
 * Flattens a GQLAsset into an Android Parcel and rebuilds it. writeToParcel writes each field in a
 * fixed order, and CREATOR.createFromParcel reads the same sequence back. Plain strings, numbers
 * and the two dates go straight into the parcel. The tags and representations lists are written as
 * a count followed by one null flag per item. Nested representation, colour and owner objects are
 * written inline by wrapping them in their own parcel classes, and are read back through those
 * classes' CREATORs. Reader and writer share no state, so the only link between them is that both
 * keep the same field order.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLAssetParcel implements TypedParcelable<GQLAsset> {
    public static final Parcelable.Creator<GQLAssetParcel> CREATOR = new Parcelable.Creator<GQLAssetParcel>() {
        @Override public GQLAssetParcel createFromParcel(Parcel parcel) {
            String __id = parcel.readString();
            // writeSerializable and readSerializable carry a null Date through unchanged. The cast
            // assumes a Date was written at exactly this position.
            Date __created = (Date) parcel.readSerializable();
            Date __modified = (Date) parcel.readSerializable();
            List<String> __tags;
            // No list-level null flag is read here, only the count. A negative count from a
            // mismatched parcel makes the ArrayList constructor throw IllegalArgumentException.
            int __tags_size = parcel.readInt();
            __tags = new ArrayList<>(__tags_size);
            for (int __tags_i = 0; __tags_i < __tags_size; ++__tags_i) {
                String __tags_ESCAPED;
                // Any nonzero flag means the item was null and no string follows. For tags ["a",
                // null] the stream is 2, 0, "a", 1.
                boolean __tags_ISNULL = parcel.readInt() != 0;
                if (__tags_ISNULL) {
                    __tags_ESCAPED = null;
                } else {
                    __tags_ESCAPED = parcel.readString();
                }
                __tags.add(__tags_ESCAPED);
            }
            String __type = parcel.readString();
            String __format = parcel.readString();
            String __name = parcel.readString();
            String __originalName = parcel.readString();
            List<GQLAssetRepresentation> __representations;
            int __representations_size = parcel.readInt();
            __representations = new ArrayList<>(__representations_size);
            for (int __representations_i = 0; __representations_i < __representations_size; ++__representations_i) {
                GQLAssetRepresentation __representations_ESCAPED;
                boolean __representations_ISNULL = parcel.readInt() != 0;
                if (__representations_ISNULL) {
                    __representations_ESCAPED = null;
                } else {
                    // The nested CREATOR consumes exactly the twelve values
                    // GQLAssetRepresentationParcel wrote, leaving the parcel positioned at the
                    // next item's flag.
                    __representations_ESCAPED = GQLAssetRepresentationParcel.CREATOR.createFromParcel(parcel).data;
                }
                __representations.add(__representations_ESCAPED);
            }
            float __duration = parcel.readFloat();
            String __codec = parcel.readString();
            int __bitrate = parcel.readInt();
            int __width = parcel.readInt();
            int __height = parcel.readInt();
            // Colours and owner have no presence flag, so their nested readers start immediately
            // after channels.
            GQLColorRepresentation __colors = GQLColorRepresentationParcel.CREATOR.createFromParcel(parcel).data;
            String __fps = parcel.readString();
            int __channels = parcel.readInt();
            GQLUser __owner = GQLUserParcel.CREATOR.createFromParcel(parcel).data;
            // Arguments are passed positionally in read order, so a reordering here or in the
            // reads would silently put values into the wrong fields.
            return new GQLAssetParcel(new GQLAsset(__id, __created, __modified, __tags, __type, __format, __name, __originalName, __representations, __duration, __codec, __bitrate, __width, __height, __colors, __fps, __channels, __owner));
        }

        @Override public GQLAssetParcel[] newArray(int size) {
            return new GQLAssetParcel[size];
        }
    };

    public final GQLAsset data;

    public GQLAssetParcel(GQLAsset data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(data.getId());
        parcel.writeSerializable(data.getCreated());
        parcel.writeSerializable(data.getModified());
        // getTags must return a non-null list, because size() is called without a check and no
        // list-level flag is written.
        List<String> _tags = data.getTags();
        int _tags_size = _tags.size();
        parcel.writeInt(_tags_size);
        for (int i = 0; i < _tags_size; ++i) {
            String _tags_ESCAPED;
            _tags_ESCAPED = _tags.get(i);
            if (_tags_ESCAPED == null) {
                // Writes 1 to mark a null item with nothing after it, matching the nonzero test in
                // createFromParcel.
                parcel.writeInt(1);
            }
            else {
                parcel.writeInt(0);
                parcel.writeString(_tags_ESCAPED);
            }
        }
        parcel.writeString(data.getType());
        parcel.writeString(data.getFormat());
        parcel.writeString(data.getName());
        parcel.writeString(data.getOriginalName());
        List<GQLAssetRepresentation> _representations = data.getRepresentations();
        int _representations_size = _representations.size();
        parcel.writeInt(_representations_size);
        for (int i = 0; i < _representations_size; ++i) {
            GQLAssetRepresentation _representations_ESCAPED;
            _representations_ESCAPED = _representations.get(i);
            if (_representations_ESCAPED == null) {
                parcel.writeInt(1);
            }
            else {
                parcel.writeInt(0);
                // The representation's fields are written inline right after its 0 flag, and the
                // same flags are passed down.
                new GQLAssetRepresentationParcel(_representations_ESCAPED).writeToParcel(parcel, flags);
            }
        }
        parcel.writeFloat(data.getDuration());
        parcel.writeString(data.getCodec());
        parcel.writeInt(data.getBitrate());
        parcel.writeInt(data.getWidth());
        parcel.writeInt(data.getHeight());
        // Colours must be non-null: GQLColorRepresentationParcel calls getters on it, and no flag
        // is written for absence.
        GQLColorRepresentation _colors = data.getColors();
        new GQLColorRepresentationParcel(_colors).writeToParcel(parcel, flags);
        parcel.writeString(data.getFps());
        parcel.writeInt(data.getChannels());
        GQLUser _owner = data.getOwner();
        // The owner is also written without a flag, so it must be non-null for GQLUserParcel's
        // getters.
        new GQLUserParcel(_owner).writeToParcel(parcel, flags);
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }
}
