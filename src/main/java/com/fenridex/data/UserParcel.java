/*
 * Moves a User through a Parcel as id, email, name and bio, followed by an optional avatar and an
 * optional background. CREATOR reads values in the same order writeToParcel writes them, since a
 * Parcel has no field names and position alone decides which value is which.
 */
package com.fenridex.data;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class UserParcel implements TypedParcelable<User> {
  public final User data;

  public UserParcel(User data) {
    this.data = data;
  }

  public static final Parcelable.Creator<UserParcel> CREATOR = new Parcelable.Creator<UserParcel>() {
    @Override public UserParcel createFromParcel(Parcel source) {
      User data;
      String id;
      id = source.readString();
      String email;
      email = source.readString();
      String name;
      name = source.readString();
      String bio;
      bio = source.readString();
      String avatar;
      // Avatar and background each get a flag, 1 meaning null and 0 meaning a string follows. The
      // background flag is read only after the avatar's string, if any, has been consumed.
      boolean avatar_neverSet = source.readInt() != 0;
      if (avatar_neverSet) {
        avatar = null;
      } else {
        avatar = source.readString();
      }
      String background;
      boolean background_neverSet = source.readInt() != 0;
      if (background_neverSet) {
        background = null;
      } else {
        background = source.readString();
      }
      data = new User(id, email, name, bio, avatar, background);
      return new UserParcel(data);
    }

    @Override public UserParcel[] newArray(int size) {
      return new UserParcel[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(data.getId());
    dest.writeString(data.getEmail());
    dest.writeString(data.getName());
    dest.writeString(data.getBio());
    if (data.getAvatar() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(data.getAvatar());
    }
    if (data.getBackground() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(data.getBackground());
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
