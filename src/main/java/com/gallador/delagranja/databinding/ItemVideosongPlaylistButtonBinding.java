/*
 * Holds the views of the item_videosong_playlist_button layout: three TextViews, a
 * RoundedImageView and the RelativeLayout root, which also serves as itemPlaylist. inflate turns
 * the layout resource into a view tree and passes it to bind. bind gathers the children in field
 * order and either returns a fully populated instance or throws with the first missing id.
 */
package com.gallador.delagranja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallador.delagranja.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemVideosongPlaylistButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView author;

  @NonNull
  public final RelativeLayout itemPlaylist;

  @NonNull
  public final RoundedImageView thumbnailPlaylist;

  @NonNull
  public final TextView titleSong;

  private ItemVideosongPlaylistButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appName, @NonNull TextView author, @NonNull RelativeLayout itemPlaylist,
      @NonNull RoundedImageView thumbnailPlaylist, @NonNull TextView titleSong) {
    this.rootView = rootView;
    this.appName = appName;
    this.author = author;
    this.itemPlaylist = itemPlaylist;
    this.thumbnailPlaylist = thumbnailPlaylist;
    this.titleSong = titleSong;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideosongPlaylistButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideosongPlaylistButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than the parent, which
    // bind needs. Attachment then happens through addView when requested.
    View root = inflater.inflate(R.layout.item_videosong_playlist_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideosongPlaylistButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      // The root is cast here, between the author and thumbnail lookups. A missing app_name or
      // author breaks out before the cast, so a non-RelativeLayout root is detected only once both
      // are found.
      RelativeLayout itemPlaylist = (RelativeLayout) rootView;

      id = R.id.thumbnail_playlist;
      RoundedImageView thumbnailPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPlaylist == null) {
        break missingId;
      }

      id = R.id.title_song;
      // title_song is also an id in item_videosong_home_button. Each layout is searched only under
      // its own root, so the two never clash.
      TextView titleSong = ViewBindings.findChildViewById(rootView, id);
      if (titleSong == null) {
        break missingId;
      }

      return new ItemVideosongPlaylistButtonBinding((RelativeLayout) rootView, appName, author,
          itemPlaylist, thumbnailPlaylist, titleSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
