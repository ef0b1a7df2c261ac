/*
 * Builds two static lookup tables that link each parcelable model type to a PaperParcels.Delegator
 * able to wrap it in its Parcel wrapper class and unwrap it again. One table is keyed by the model
 * class and the other by the wrapper class. For a given pair, both tables point to the very same
 * delegator object, so a lookup from either side yields identical conversions. The tables are
 * filled once in the static initializer, when the class is first initialized, and nothing in this
 * class changes them afterwards.
 */
package nz.zalrilio.paperparcel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The class holds only static state, with no instance fields or methods.
 */
public final class PaperParcelMapping {

  /**
   * Maps each model class, such as com.fenridex.data.Link, to its delegator. LinkedHashMap
   * iterates in registration order, and a second put under the same key would silently replace the
   * earlier delegator.
   */
  private static final Map<Class, PaperParcels.Delegator> FROM_ORIGINAL = new LinkedHashMap<>();

  /**
   * Holds the same delegator objects as FROM_ORIGINAL but keyed by wrapper class. For example,
   * LinkParcel.class maps to the very delegator that Link.class maps to in the other table.
   */
  private static final Map<Class, PaperParcels.Delegator> FROM_PARCELABLE = new LinkedHashMap<>();

  static {
    // Every registration follows one pattern: an anonymous Delegator for a model/wrapper pair,
    // then one put into each map. The local name is the wrapper's fully qualified name with the
    // dots turned into underscores.
    PaperParcels.Delegator<com.fenridex.data.Link, com.fenridex.data.LinkParcel> com_fenridex_data_LinkParcel = new PaperParcels.Delegator<com.fenridex.data.Link, com.fenridex.data.LinkParcel>() {
      @Override
      public com.fenridex.data.Link unwrap(com.fenridex.data.LinkParcel source) {
        // unwrap hands back the wrapper's data field itself, not a copy, so the model a wrapper
        // was built around comes back as the same object.
        return source.data;
      }

      @Override
      public com.fenridex.data.LinkParcel wrap(com.fenridex.data.Link source) {
        // wrap builds a fresh LinkParcel on every call. Nothing is cached, and the model is held
        // by reference.
        return new com.fenridex.data.LinkParcel(source);
      }

      @Override
      public com.fenridex.data.Link[] newArray(int size) {
        // newArray creates an array of the model type, not of the wrapper. Wrapper arrays come
        // from each wrapper's CREATOR.newArray instead.
        return new com.fenridex.data.Link[size];
      }
    };
    // Both puts share one delegator instance, which keeps the two tables consistent. Registering
    // another type needs both lines, or lookups from one side will miss it.
    FROM_ORIGINAL.put(com.fenridex.data.Link.class, com_fenridex_data_LinkParcel);
    FROM_PARCELABLE.put(com.fenridex.data.LinkParcel.class, com_fenridex_data_LinkParcel);
    PaperParcels.Delegator<com.fenridex.data.VideoList, com.fenridex.data.VideoListParcel> com_fenridex_data_VideoListParcel = new PaperParcels.Delegator<com.fenridex.data.VideoList, com.fenridex.data.VideoListParcel>() {
      @Override
      public com.fenridex.data.VideoList unwrap(com.fenridex.data.VideoListParcel source) {
        // For a VideoList v, unwrap(wrap(v)) returns v itself, because wrap stores v in data and
        // unwrap reads data back.
        return source.data;
      }

      @Override
      public com.fenridex.data.VideoListParcel wrap(com.fenridex.data.VideoList source) {
        return new com.fenridex.data.VideoListParcel(source);
      }

      @Override
      public com.fenridex.data.VideoList[] newArray(int size) {
        return new com.fenridex.data.VideoList[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.VideoList.class, com_fenridex_data_VideoListParcel);
    FROM_PARCELABLE.put(com.fenridex.data.VideoListParcel.class, com_fenridex_data_VideoListParcel);
    // Track and the GQLTrack registered further down are separate model types with separate
    // delegators and keys, so one entry never stands in for the other.
    PaperParcels.Delegator<com.fenridex.data.Track, com.fenridex.data.TrackParcel> com_fenridex_data_TrackParcel = new PaperParcels.Delegator<com.fenridex.data.Track, com.fenridex.data.TrackParcel>() {
      @Override
      public com.fenridex.data.Track unwrap(com.fenridex.data.TrackParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.TrackParcel wrap(com.fenridex.data.Track source) {
        return new com.fenridex.data.TrackParcel(source);
      }

      @Override
      public com.fenridex.data.Track[] newArray(int size) {
        return new com.fenridex.data.Track[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.Track.class, com_fenridex_data_TrackParcel);
    FROM_PARCELABLE.put(com.fenridex.data.TrackParcel.class, com_fenridex_data_TrackParcel);
    // Video and GQLVideo likewise get distinct entries: looking up com.fenridex.data.Video.class
    // yields this delegator, never the GQLVideoParcel one.
    PaperParcels.Delegator<com.fenridex.data.Video, com.fenridex.data.VideoParcel> com_fenridex_data_VideoParcel = new PaperParcels.Delegator<com.fenridex.data.Video, com.fenridex.data.VideoParcel>() {
      @Override
      public com.fenridex.data.Video unwrap(com.fenridex.data.VideoParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.VideoParcel wrap(com.fenridex.data.Video source) {
        return new com.fenridex.data.VideoParcel(source);
      }

      @Override
      public com.fenridex.data.Video[] newArray(int size) {
        return new com.fenridex.data.Video[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.Video.class, com_fenridex_data_VideoParcel);
    FROM_PARCELABLE.put(com.fenridex.data.VideoParcel.class, com_fenridex_data_VideoParcel);
    // User pairs with UserParcel, while GQLUser has its own entry in the GraphQL block below.
    PaperParcels.Delegator<com.fenridex.data.User, com.fenridex.data.UserParcel> com_fenridex_data_UserParcel = new PaperParcels.Delegator<com.fenridex.data.User, com.fenridex.data.UserParcel>() {
      @Override
      public com.fenridex.data.User unwrap(com.fenridex.data.UserParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.UserParcel wrap(com.fenridex.data.User source) {
        return new com.fenridex.data.UserParcel(source);
      }

      @Override
      public com.fenridex.data.User[] newArray(int size) {
        return new com.fenridex.data.User[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.User.class, com_fenridex_data_UserParcel);
    FROM_PARCELABLE.put(com.fenridex.data.UserParcel.class, com_fenridex_data_UserParcel);
    // LanguageWithView is registered under its own class on the model side and under
    // LanguageWithViewParcel.class on the wrapper side.
    PaperParcels.Delegator<com.fenridex.data.LanguageWithView, com.fenridex.data.LanguageWithViewParcel> com_fenridex_data_LanguageWithViewParcel = new PaperParcels.Delegator<com.fenridex.data.LanguageWithView, com.fenridex.data.LanguageWithViewParcel>() {
      @Override
      public com.fenridex.data.LanguageWithView unwrap(com.fenridex.data.LanguageWithViewParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.LanguageWithViewParcel wrap(com.fenridex.data.LanguageWithView source) {
        return new com.fenridex.data.LanguageWithViewParcel(source);
      }

      @Override
      public com.fenridex.data.LanguageWithView[] newArray(int size) {
        return new com.fenridex.data.LanguageWithView[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.LanguageWithView.class, com_fenridex_data_LanguageWithViewParcel);
    // Every model class and every wrapper class in this initializer appears only once as a key, so
    // no put here overwrites an earlier registration.
    FROM_PARCELABLE.put(com.fenridex.data.LanguageWithViewParcel.class, com_fenridex_data_LanguageWithViewParcel);
    // The GraphQL model types below are registered the same way as the com.fenridex.data types
    // above.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLVideoManifests, com.fenridex.data.graphql.GQLVideoManifestsParcel> com_fenridex_data_graphql_GQLVideoManifestsParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLVideoManifests, com.fenridex.data.graphql.GQLVideoManifestsParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLVideoManifests unwrap(com.fenridex.data.graphql.GQLVideoManifestsParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLVideoManifestsParcel wrap(com.fenridex.data.graphql.GQLVideoManifests source) {
        return new com.fenridex.data.graphql.GQLVideoManifestsParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLVideoManifests[] newArray(int size) {
        // This returns GQLVideoManifests[], the model array, whereas
        // GQLVideoManifestsParcel.CREATOR.newArray returns GQLVideoManifestsParcel[].
        return new com.fenridex.data.graphql.GQLVideoManifests[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLVideoManifests.class, com_fenridex_data_graphql_GQLVideoManifestsParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLVideoManifestsParcel.class, com_fenridex_data_graphql_GQLVideoManifestsParcel);
    // When GQLVideoParcel is written, it wraps its nested thumbnail, owner, tracks, active track
    // and manifests directly in their own parcel classes rather than going through these tables.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLVideo, com.fenridex.data.graphql.GQLVideoParcel> com_fenridex_data_graphql_GQLVideoParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLVideo, com.fenridex.data.graphql.GQLVideoParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLVideo unwrap(com.fenridex.data.graphql.GQLVideoParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLVideoParcel wrap(com.fenridex.data.graphql.GQLVideo source) {
        // The returned GQLVideoParcel keeps the model by reference, so whatever the GQLVideo holds
        // at the moment writeToParcel runs is what gets written.
        return new com.fenridex.data.graphql.GQLVideoParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLVideo[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLVideo[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLVideo.class, com_fenridex_data_graphql_GQLVideoParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLVideoParcel.class, com_fenridex_data_graphql_GQLVideoParcel);
    // GQLTrackParcel is also the class GQLVideoParcel uses inline for both its tracks list
    // elements and activeTrack.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLTrack, com.fenridex.data.graphql.GQLTrackParcel> com_fenridex_data_graphql_GQLTrackParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLTrack, com.fenridex.data.graphql.GQLTrackParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLTrack unwrap(com.fenridex.data.graphql.GQLTrackParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLTrackParcel wrap(com.fenridex.data.graphql.GQLTrack source) {
        return new com.fenridex.data.graphql.GQLTrackParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLTrack[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLTrack[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLTrack.class, com_fenridex_data_graphql_GQLTrackParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLTrackParcel.class, com_fenridex_data_graphql_GQLTrackParcel);
    // GQLAsset has its own wrapper, GQLAssetParcel, which is a different class from the
    // GQLAssetRepresentationParcel registered further down.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLAsset, com.fenridex.data.graphql.GQLAssetParcel> com_fenridex_data_graphql_GQLAssetParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLAsset, com.fenridex.data.graphql.GQLAssetParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLAsset unwrap(com.fenridex.data.graphql.GQLAssetParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLAssetParcel wrap(com.fenridex.data.graphql.GQLAsset source) {
        return new com.fenridex.data.graphql.GQLAssetParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLAsset[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLAsset[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLAsset.class, com_fenridex_data_graphql_GQLAssetParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLAssetParcel.class, com_fenridex_data_graphql_GQLAssetParcel);
    // GQLUserParcel, the wrapper here, is the same class GQLVideoParcel uses for its owner field.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLUser, com.fenridex.data.graphql.GQLUserParcel> com_fenridex_data_graphql_GQLUserParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLUser, com.fenridex.data.graphql.GQLUserParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLUser unwrap(com.fenridex.data.graphql.GQLUserParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLUserParcel wrap(com.fenridex.data.graphql.GQLUser source) {
        return new com.fenridex.data.graphql.GQLUserParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLUser[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLUser[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLUser.class, com_fenridex_data_graphql_GQLUserParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLUserParcel.class, com_fenridex_data_graphql_GQLUserParcel);
    // GQLColorRepresentation is keyed by its own class and by GQLColorRepresentationParcel.class,
    // like every other pair in this block.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLColorRepresentation, com.fenridex.data.graphql.GQLColorRepresentationParcel> com_fenridex_data_graphql_GQLColorRepresentationParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLColorRepresentation, com.fenridex.data.graphql.GQLColorRepresentationParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLColorRepresentation unwrap(com.fenridex.data.graphql.GQLColorRepresentationParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLColorRepresentationParcel wrap(com.fenridex.data.graphql.GQLColorRepresentation source) {
        return new com.fenridex.data.graphql.GQLColorRepresentationParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLColorRepresentation[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLColorRepresentation[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLColorRepresentation.class, com_fenridex_data_graphql_GQLColorRepresentationParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLColorRepresentationParcel.class, com_fenridex_data_graphql_GQLColorRepresentationParcel);
    // GQLAssetRepresentationParcel is the class GQLVideoParcel writes and reads inline for its
    // thumbnail.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLAssetRepresentation, com.fenridex.data.graphql.GQLAssetRepresentationParcel> com_fenridex_data_graphql_GQLAssetRepresentationParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLAssetRepresentation, com.fenridex.data.graphql.GQLAssetRepresentationParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLAssetRepresentation unwrap(com.fenridex.data.graphql.GQLAssetRepresentationParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLAssetRepresentationParcel wrap(com.fenridex.data.graphql.GQLAssetRepresentation source) {
        return new com.fenridex.data.graphql.GQLAssetRepresentationParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLAssetRepresentation[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLAssetRepresentation[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLAssetRepresentation.class, com_fenridex_data_graphql_GQLAssetRepresentationParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLAssetRepresentationParcel.class, com_fenridex_data_graphql_GQLAssetRepresentationParcel);
    // GQLResponseList and GQLResponse below are separate keys, so a list model is never resolved
    // through the single-response delegator or the other way round.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLResponseList, com.fenridex.data.graphql.GQLResponseListParcel> com_fenridex_data_graphql_GQLResponseListParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLResponseList, com.fenridex.data.graphql.GQLResponseListParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLResponseList unwrap(com.fenridex.data.graphql.GQLResponseListParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLResponseListParcel wrap(com.fenridex.data.graphql.GQLResponseList source) {
        return new com.fenridex.data.graphql.GQLResponseListParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLResponseList[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLResponseList[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLResponseList.class, com_fenridex_data_graphql_GQLResponseListParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLResponseListParcel.class, com_fenridex_data_graphql_GQLResponseListParcel);
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLResponse, com.fenridex.data.graphql.GQLResponseParcel> com_fenridex_data_graphql_GQLResponseParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLResponse, com.fenridex.data.graphql.GQLResponseParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLResponse unwrap(com.fenridex.data.graphql.GQLResponseParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLResponseParcel wrap(com.fenridex.data.graphql.GQLResponse source) {
        return new com.fenridex.data.graphql.GQLResponseParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLResponse[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLResponse[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLResponse.class, com_fenridex_data_graphql_GQLResponseParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLResponseParcel.class, com_fenridex_data_graphql_GQLResponseParcel);
    // GQLQuery and GQLVariables are registered as two independent types, each with its own wrapper
    // class and its own pair of keys.
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLQuery, com.fenridex.data.graphql.GQLQueryParcel> com_fenridex_data_graphql_GQLQueryParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLQuery, com.fenridex.data.graphql.GQLQueryParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLQuery unwrap(com.fenridex.data.graphql.GQLQueryParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLQueryParcel wrap(com.fenridex.data.graphql.GQLQuery source) {
        return new com.fenridex.data.graphql.GQLQueryParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLQuery[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLQuery[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLQuery.class, com_fenridex_data_graphql_GQLQueryParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLQueryParcel.class, com_fenridex_data_graphql_GQLQueryParcel);
    PaperParcels.Delegator<com.fenridex.data.graphql.GQLVariables, com.fenridex.data.graphql.GQLVariablesParcel> com_fenridex_data_graphql_GQLVariablesParcel = new PaperParcels.Delegator<com.fenridex.data.graphql.GQLVariables, com.fenridex.data.graphql.GQLVariablesParcel>() {
      @Override
      public com.fenridex.data.graphql.GQLVariables unwrap(com.fenridex.data.graphql.GQLVariablesParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.graphql.GQLVariablesParcel wrap(com.fenridex.data.graphql.GQLVariables source) {
        return new com.fenridex.data.graphql.GQLVariablesParcel(source);
      }

      @Override
      public com.fenridex.data.graphql.GQLVariables[] newArray(int size) {
        return new com.fenridex.data.graphql.GQLVariables[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.graphql.GQLVariables.class, com_fenridex_data_graphql_GQLVariablesParcel);
    FROM_PARCELABLE.put(com.fenridex.data.graphql.GQLVariablesParcel.class, com_fenridex_data_graphql_GQLVariablesParcel);
    // ViewCountList, a com.fenridex.data type, is registered after the GraphQL block, so
    // LinkedHashMap iteration reaches it last.
    PaperParcels.Delegator<com.fenridex.data.ViewCountList, com.fenridex.data.ViewCountListParcel> com_fenridex_data_ViewCountListParcel = new PaperParcels.Delegator<com.fenridex.data.ViewCountList, com.fenridex.data.ViewCountListParcel>() {
      @Override
      public com.fenridex.data.ViewCountList unwrap(com.fenridex.data.ViewCountListParcel source) {
        return source.data;
      }

      @Override
      public com.fenridex.data.ViewCountListParcel wrap(com.fenridex.data.ViewCountList source) {
        return new com.fenridex.data.ViewCountListParcel(source);
      }

      @Override
      public com.fenridex.data.ViewCountList[] newArray(int size) {
        return new com.fenridex.data.ViewCountList[size];
      }
    };
    FROM_ORIGINAL.put(com.fenridex.data.ViewCountList.class, com_fenridex_data_ViewCountListParcel);
    // After this final pair, each map holds eighteen entries: model classes in FROM_ORIGINAL and
    // wrapper classes in FROM_PARCELABLE.
    FROM_PARCELABLE.put(com.fenridex.data.ViewCountListParcel.class, com_fenridex_data_ViewCountListParcel);
  }
}
