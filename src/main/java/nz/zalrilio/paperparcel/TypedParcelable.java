package nz.zalrilio.paperparcel;

import android.os.Parcelable;

/**
 * A Parcelable that wraps one model instance of type T.
 */
public interface TypedParcelable<T> extends Parcelable {
}
