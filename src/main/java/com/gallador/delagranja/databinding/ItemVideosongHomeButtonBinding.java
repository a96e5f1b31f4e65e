/*
 * Gives typed access to the views of the item_videosong_home_button layout. Its root is a CardView
 * holding a thumbnail, a title, a LinearLayout, and delete and download ImageButtons next to a
 * RelativeLayout panel. inflate creates the tree and hands its root to bind. bind fills every
 * field or throws, so a returned instance never holds a null view. The root view serves as both
 * rootView and cardItemHome, so those two fields refer to one object.
 */
package com.gallador.delagranja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallador.delagranja.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemVideosongHomeButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardItemHome;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final LinearLayout itemVideoSong;

  @NonNull
  public final RelativeLayout pnlbuttons;

  @NonNull
  public final RoundedImageView thumbnail;

  @NonNull
  public final TextView titleSong;

  private ItemVideosongHomeButtonBinding(@NonNull CardView rootView,
      @NonNull CardView cardItemHome, @NonNull ImageButton deleteButton,
      @NonNull ImageButton downloadButton, @NonNull LinearLayout itemVideoSong,
      @NonNull RelativeLayout pnlbuttons, @NonNull RoundedImageView thumbnail,
      @NonNull TextView titleSong) {
    this.rootView = rootView;
    this.cardItemHome = cardItemHome;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.itemVideoSong = itemVideoSong;
    this.pnlbuttons = pnlbuttons;
    this.thumbnail = thumbnail;
    this.titleSong = titleSong;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideosongHomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideosongHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the card from the parent, even
    // though this call never attaches it there. The addView below does the attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_videosong_home_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideosongHomeButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // Cast before any lookup, because findChildViewById looks only below rootView, so the card's
      // own id is the root itself. A non-CardView root throws a ClassCastException before any
      // child is checked.
      CardView cardItemHome = (CardView) rootView;

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.item_video_song;
      LinearLayout itemVideoSong = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoSong == null) {
        break missingId;
      }

      // The same pnlbuttons id names a LinearLayout in fragment_playlist. Here it must be a
      // RelativeLayout, or the assignment throws a ClassCastException.
      id = R.id.pnlbuttons;
      RelativeLayout pnlbuttons = ViewBindings.findChildViewById(rootView, id);
      if (pnlbuttons == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      RoundedImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_song;
      TextView titleSong = ViewBindings.findChildViewById(rootView, id);
      if (titleSong == null) {
        break missingId;
      }

      return new ItemVideosongHomeButtonBinding((CardView) rootView, cardItemHome, deleteButton,
          downloadButton, itemVideoSong, pnlbuttons, thumbnail, titleSong);
    }
    // id holds the first failed lookup. For example, with delete_button found and download_button
    // absent, the message names download_button even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
