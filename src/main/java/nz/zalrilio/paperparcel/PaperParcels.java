package nz.zalrilio.paperparcel;

/**
 * Converts between model classes and their Parcel wrappers.
 */
public final class PaperParcels {

  /**
   * The constructor is private, so this class only carries Delegator and is never instantiated.
   */
  private PaperParcels() {
  }

  /**
   * Wraps a model of type T into its Parcelable P and unwraps it again.
   */
  public interface Delegator<T, P extends TypedParcelable<T>> {
    T unwrap(P source);

    P wrap(T source);

    T[] newArray(int size);
  }
}
