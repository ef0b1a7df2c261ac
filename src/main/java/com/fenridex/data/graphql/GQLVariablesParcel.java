/*
 * Parcels a GQLVariables: searchTerm as a plain string, then limit, preferredLanguages, imgWidth
 * and offset, each behind an int flag (1 null, 0 present). The language list is written as a count
 * and a flag per item. createFromParcel mirrors this layout and passes the values positionally to
 * the GQLVariables constructor. Unlike GQLQueryParcel, offset here is a nullable Integer with its
 * own flag, so the two layouts cannot be read with each other's CREATOR.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLVariablesParcel implements TypedParcelable<GQLVariables> {
    public static final Parcelable.Creator<GQLVariablesParcel> CREATOR = new Parcelable.Creator<GQLVariablesParcel>() {
        @Override public GQLVariablesParcel createFromParcel(Parcel parcel) {
            // searchTerm is read without a flag; readString alone restores null.
            String __searchTerm = parcel.readString();
            Integer __limit;
            boolean __limit_ISNULL = parcel.readInt() != 0;
            if (__limit_ISNULL) {
                __limit = null;
            } else {
                __limit = parcel.readInt();
            }
            List<String> __preferredLanguages;
            // The list uses two levels of flags. ["fr"] is written as 0, 1, 0, "fr", and a null
            // list as just 1.
            boolean __preferredLanguages_ISNULL = parcel.readInt() != 0;
            if (__preferredLanguages_ISNULL) {
                __preferredLanguages = null;
            } else {
                int __preferredLanguages_size = parcel.readInt();
                // A negative size from a mismatched parcel makes the ArrayList constructor throw
                // IllegalArgumentException.
                __preferredLanguages = new ArrayList<>(__preferredLanguages_size);
                for (int __preferredLanguages_i = 0; __preferredLanguages_i < __preferredLanguages_size; ++__preferredLanguages_i) {
                    String __preferredLanguages_ESCAPED;
                    boolean __preferredLanguages_ITEM_ISNULL = parcel.readInt() != 0;
                    if (__preferredLanguages_ITEM_ISNULL) {
                        __preferredLanguages_ESCAPED = null;
                    } else {
                        __preferredLanguages_ESCAPED = parcel.readString();
                    }
                    __preferredLanguages.add(__preferredLanguages_ESCAPED);
                }
            }
            Integer __imgWidth;
            boolean __imgWidth_ISNULL = parcel.readInt() != 0;
            if (__imgWidth_ISNULL) {
                __imgWidth = null;
            } else {
                __imgWidth = parcel.readInt();
            }
            // offset is flagged here, so a null offset consumes a single int and nothing else.
            Integer __offset;
            boolean __offset_ISNULL = parcel.readInt() != 0;
            if (__offset_ISNULL) {
                __offset = null;
            } else {
                __offset = parcel.readInt();
            }
            // The arguments follow read order and must match the GQLVariables constructor's
            // parameter order.
            return new GQLVariablesParcel(new GQLVariables(__searchTerm, __limit, __preferredLanguages, __imgWidth, __offset));
        }

        @Override public GQLVariablesParcel[] newArray(int size) {
            return new GQLVariablesParcel[size];
        }
    };

    public final GQLVariables data;

    public GQLVariablesParcel(GQLVariables data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        // No flag, matching the plain readString on the read side.
        parcel.writeString(data.getSearchTerm());
        Integer _limit = data.getLimit();
        if (_limit == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            // Unboxing happens only after the null check, so a null limit never reaches writeInt.
            parcel.writeInt(_limit);
        }
        List<String> _preferredLanguages = data.getPreferredLanguages();
        // A null list writes 1, while an empty list writes 0 and then a size of 0, so the reader
        // keeps them distinct.
        if (_preferredLanguages == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            int _preferredLanguages_size = _preferredLanguages.size();
            parcel.writeInt(_preferredLanguages_size);
            for (int i = 0; i < _preferredLanguages_size; ++i) {
                String _preferredLanguages_ESCAPED;
                _preferredLanguages_ESCAPED = _preferredLanguages.get(i);
                if (_preferredLanguages_ESCAPED == null) {
                    parcel.writeInt(1);
                }
                else {
                    parcel.writeInt(0);
                    parcel.writeString(_preferredLanguages_ESCAPED);
                }
            }
        }
        Integer _imgWidth = data.getImgWidth();
        if (_imgWidth == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeInt(_imgWidth);
        }
        Integer _offset = data.getOffset();
        // offset gets a flag like the other Integer fields, which keeps null offsets from being
        // written as a number.
        if (_offset == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeInt(_offset);
        }
    }

    /**
     * Returns 0 because the contents hold only ints and strings.
     */
    @Override public int describeContents() {
        return 0;
    }
}
