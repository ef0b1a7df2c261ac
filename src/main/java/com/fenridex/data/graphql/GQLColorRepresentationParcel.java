/*
 * Parcels the three string fields of a GQLColorRepresentation, each as an int null flag followed
 * by the string only when it is present. It rebuilds the object by reading those flags and strings
 * in the same order.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLColorRepresentationParcel implements TypedParcelable<GQLColorRepresentation> {
    public static final Parcelable.Creator<GQLColorRepresentationParcel> CREATOR = new Parcelable.Creator<GQLColorRepresentationParcel>() {
        @Override public GQLColorRepresentationParcel createFromParcel(Parcel parcel) {
            String __dominat;
            // A nonzero flag marks null, and then no string follows. With dominat null and start
            // "a", the stream begins 1, 0, "a", so the reader consumes only one int for the first
            // field.
            boolean __dominat_ISNULL = parcel.readInt() != 0;
            if (__dominat_ISNULL) {
                __dominat = null;
            } else {
                __dominat = parcel.readString();
            }
            String __start;
            boolean __start_ISNULL = parcel.readInt() != 0;
            if (__start_ISNULL) {
                __start = null;
            } else {
                __start = parcel.readString();
            }
            String __end;
            boolean __end_ISNULL = parcel.readInt() != 0;
            if (__end_ISNULL) {
                __end = null;
            } else {
                __end = parcel.readString();
            }
            // The three values are passed positionally, so swapping reads or constructor arguments
            // would silently exchange colours.
            return new GQLColorRepresentationParcel(new GQLColorRepresentation(__dominat, __start, __end));
        }

        @Override public GQLColorRepresentationParcel[] newArray(int size) {
            return new GQLColorRepresentationParcel[size];
        }
    };

    public final GQLColorRepresentation data;

    public GQLColorRepresentationParcel(GQLColorRepresentation data) {
        this.data = data;
    }

    /**
     * data must be non-null because its getters are called without a check. For that reason
     * GQLAssetParcel needs a non-null colours object.
     */
    @Override public void writeToParcel(Parcel parcel, int flags) {
        String _dominat = data.getDominat();
        if (_dominat == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeString(_dominat);
        }
        String _start = data.getStart();
        if (_start == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeString(_start);
        }
        String _end = data.getEnd();
        if (_end == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeString(_end);
        }
    }

    /**
     * Returns 0 because only ints and strings are written.
     */
    @Override public int describeContents() {
        return 0;
    }
}
