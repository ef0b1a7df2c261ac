/*
 * Writes a VideoList to a Parcel as an optional list of links followed by a required list of
 * videos, and CREATOR reads the stream back in that order. Each link goes through LinkParcel and
 * each video through VideoParcel. Nested parcels write straight into the same Parcel, so each must
 * consume exactly what it wrote before the next field starts.
 */
package com.fenridex.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class VideoListParcel implements TypedParcelable<VideoList> {
  public final VideoList data;

  public VideoListParcel(VideoList data) {
    this.data = data;
  }

  public static final Parcelable.Creator<VideoListParcel> CREATOR = new Parcelable.Creator<VideoListParcel>() {
    @Override public VideoListParcel createFromParcel(Parcel source) {
      VideoList data;
      List<Link> links = null;
      boolean links_neverSet = source.readInt() != 0;
      if (!links_neverSet) {
        int links_size = source.readInt();
        links = new ArrayList<Link>(links_size);
        while (links_size-- > 0) {
          Link links_item;
          boolean links_item_neverSet = source.readInt() != 0;
          if (links_item_neverSet) {
            links_item = null;
          } else {
            links_item = LinkParcel.CREATOR.createFromParcel(source).data;
          }
          links.add(links_item);
        }
      }
      // The video list has no null flag: the count is read directly and an ArrayList is sized from
      // it, so a count of 0 gives an empty list, never null.
      int videos_size;
      videos_size = source.readInt();
      List<Video> videos = new ArrayList<Video>(videos_size);
      while (videos_size-- > 0) {
        Video videos_item;
        boolean videos_item_neverSet = source.readInt() != 0;
        if (videos_item_neverSet) {
          videos_item = null;
        } else {
          videos_item = VideoParcel.CREATOR.createFromParcel(source).data;
        }
        videos.add(videos_item);
      }
      data = new VideoList(links, videos);
      return new VideoListParcel(data);
    }

    @Override public VideoListParcel[] newArray(int size) {
      return new VideoListParcel[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    if (data.getLinks() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(data.getLinks().size());
      for (Link links_item : data.getLinks()) {
        if (links_item == null) {
          dest.writeInt(1);
        } else {
          dest.writeInt(0);
          LinkParcel donor_links_item = new LinkParcel(links_item);
          donor_links_item.writeToParcel(dest, flags);
        }
      }
    }
    // getVideos() must not be null, because size() is called on it with no flag written. A null
    // element, by contrast, is written as the single int 1.
    dest.writeInt(data.getVideos().size());
    for (Video videos_item : data.getVideos()) {
      if (videos_item == null) {
        dest.writeInt(1);
      } else {
        dest.writeInt(0);
        VideoParcel donor_videos_item = new VideoParcel(videos_item);
        donor_videos_item.writeToParcel(dest, flags);
      }
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
