/*
 * Writes a GQLQuery to a Parcel and reads it back, with its nine fields in a fixed order. Nullable
 * strings, boxed Integer values and the preferred-language list each get an int flag first, 1 for
 * null and 0 for present, and only present values are followed by data. searchTerm goes through
 * writeString with no flag, and offset is written as a bare int. createFromParcel reads the same
 * sequence and passes the values positionally to the GQLQuery constructor, so both methods must
 * change together.
 */
package com.fenridex.data.graphql;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class GQLQueryParcel implements TypedParcelable<GQLQuery> {
    public static final Parcelable.Creator<GQLQueryParcel> CREATOR = new Parcelable.Creator<GQLQueryParcel>() {
        @Override public GQLQueryParcel createFromParcel(Parcel parcel) {
            String __operationName;
            // A nonzero flag means null, and nothing more is consumed for this field.
            boolean __operationName_ISNULL = parcel.readInt() != 0;
            if (__operationName_ISNULL) {
                __operationName = null;
            } else {
                __operationName = parcel.readString();
            }
            String __variables;
            boolean __variables_ISNULL = parcel.readInt() != 0;
            if (__variables_ISNULL) {
                __variables = null;
            } else {
                __variables = parcel.readString();
            }
            // searchTerm has no flag; readString returns null by itself when null was written.
            String __searchTerm = parcel.readString();
            Integer __limit;
            boolean __limit_ISNULL = parcel.readInt() != 0;
            if (__limit_ISNULL) {
                __limit = null;
            } else {
                // The int read here is boxed into the Integer field only when the flag said
                // present.
                __limit = parcel.readInt();
            }
            List<String> __prefLangs;
            // The list uses two levels of flags, one for the list and one per item. A null list is
            // just 1; ["en", null] is 0, 2, 0, "en", 1.
            boolean __prefLangs_ISNULL = parcel.readInt() != 0;
            if (__prefLangs_ISNULL) {
                __prefLangs = null;
            } else {
                int __prefLangs_size = parcel.readInt();
                // A negative size read from a mismatched parcel makes the ArrayList constructor
                // throw IllegalArgumentException.
                __prefLangs = new ArrayList<>(__prefLangs_size);
                for (int __prefLangs_i = 0; __prefLangs_i < __prefLangs_size; ++__prefLangs_i) {
                    String __prefLangs_ESCAPED;
                    boolean __prefLangs_ITEM_ISNULL = parcel.readInt() != 0;
                    if (__prefLangs_ITEM_ISNULL) {
                        __prefLangs_ESCAPED = null;
                    } else {
                        __prefLangs_ESCAPED = parcel.readString();
                    }
                    __prefLangs.add(__prefLangs_ESCAPED);
                }
            }
            Integer __imgWidth;
            boolean __imgWidth_ISNULL = parcel.readInt() != 0;
            if (__imgWidth_ISNULL) {
                __imgWidth = null;
            } else {
                __imgWidth = parcel.readInt();
            }
            // offset is read with no flag; treating it as flagged would shift every later field by
            // one int.
            int __offset = parcel.readInt();
            Integer __page;
            boolean __page_ISNULL = parcel.readInt() != 0;
            if (__page_ISNULL) {
                __page = null;
            } else {
                __page = parcel.readInt();
            }
            String __query;
            boolean __query_ISNULL = parcel.readInt() != 0;
            if (__query_ISNULL) {
                __query = null;
            } else {
                __query = parcel.readString();
            }
            // Argument order must match the GQLQuery constructor's parameter order exactly, since
            // all values are positional.
            return new GQLQueryParcel(new GQLQuery(__operationName, __variables, __searchTerm, __limit, __prefLangs, __imgWidth, __offset, __page, __query));
        }

        @Override public GQLQueryParcel[] newArray(int size) {
            return new GQLQueryParcel[size];
        }
    };

    public final GQLQuery data;

    public GQLQueryParcel(GQLQuery data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        String _operationName = data.getOperationName();
        // Writes 1 for null and 0 followed by the string otherwise, mirroring the nonzero test in
        // createFromParcel.
        if (_operationName == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeString(_operationName);
        }
        String _variables = data.getVariables();
        if (_variables == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeString(_variables);
        }
        // No flag here, matching the plain readString on the read side.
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
        // A null list and an empty list stay distinct: null writes 1, while empty writes 0 and
        // then a size of 0.
        List<String> _prefLangs = data.getPrefLangs();
        if (_prefLangs == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            int _prefLangs_size = _prefLangs.size();
            parcel.writeInt(_prefLangs_size);
            for (int i = 0; i < _prefLangs_size; ++i) {
                String _prefLangs_ESCAPED;
                _prefLangs_ESCAPED = _prefLangs.get(i);
                if (_prefLangs_ESCAPED == null) {
                    parcel.writeInt(1);
                }
                else {
                    parcel.writeInt(0);
                    parcel.writeString(_prefLangs_ESCAPED);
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
        // Written without a flag, matching the bare readInt in createFromParcel.
        parcel.writeInt(data.getOffset());
        Integer _page = data.getPage();
        if (_page == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeInt(_page);
        }
        String _query = data.getQuery();
        if (_query == null) {
            parcel.writeInt(1);
        }
        else {
            parcel.writeInt(0);
            parcel.writeString(_query);
        }
    }

    /**
     * Returns 0 because the contents hold only ints and strings.
     */
    @Override public int describeContents() {
        return 0;
    }
}
