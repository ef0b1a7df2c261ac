/*
 * Parcels a GQLResponse by handing the GQLResponseList from getData to GQLResponseListParcel, and
 * rebuilds it by reading that list back. No flag is written for the list, so it must be non-null
 * when written, because GQLResponseListParcel calls getters on it.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLResponseParcel implements TypedParcelable<GQLResponse> {
    public static final Parcelable.Creator<GQLResponseParcel> CREATOR = new Parcelable.Creator<GQLResponseParcel>() {
        @Override public GQLResponseParcel createFromParcel(Parcel parcel) {
            GQLResponseList __data = GQLResponseListParcel.CREATOR.createFromParcel(parcel).data;
            return new GQLResponseParcel(new GQLResponse(__data));
        }

        @Override public GQLResponseParcel[] newArray(int size) {
            return new GQLResponseParcel[size];
        }
    };

    public final GQLResponse data;

    public GQLResponseParcel(GQLResponse data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        GQLResponseList _data = data.getData();
        new GQLResponseListParcel(_data).writeToParcel(parcel, flags);
    }

    @Override public int describeContents() {
        return 0;
    }
}
