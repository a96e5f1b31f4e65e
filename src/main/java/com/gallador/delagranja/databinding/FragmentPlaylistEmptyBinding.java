/*
 * Maps the fragment_playlist_empty layout onto typed fields: two TextViews, an ImageView and a
 * LinearLayout under a RelativeLayout root. inflate builds the tree from the layout resource and
 * delegates to bind. bind searches below the root for each required id in turn and passes the
 * found views to the private constructor. The result exposes the root through getRoot so callers
 * can place it in a view hierarchy.
 */
package com.gallador.delagranja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallador.delagranja.R;

public final class FragmentPlaylistEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView brief;

  @NonNull
  public final LinearLayout fragmentPlaylistEmpty;

  @NonNull
  public final ImageView thumbnailApp;

  @NonNull
  public final TextView title;

  private FragmentPlaylistEmptyBinding(@NonNull RelativeLayout rootView, @NonNull TextView brief,
      @NonNull LinearLayout fragmentPlaylistEmpty, @NonNull ImageView thumbnailApp,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.brief = brief;
    this.fragmentPlaylistEmpty = fragmentPlaylistEmpty;
    this.thumbnailApp = thumbnailApp;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playlist_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistEmptyBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.brief;
      // findChildViewById takes its return type from the local variable. A view with this id but
      // of another class therefore fails with a ClassCastException here, not with the missing-view
      // error.
      TextView brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.fragment_playlist_empty;
      LinearLayout fragmentPlaylistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlaylistEmpty == null) {
        break missingId;
      }

      id = R.id.thumbnail_app;
      ImageView thumbnailApp = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailApp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a RelativeLayout fails here
      // after all children were found.
      return new FragmentPlaylistEmptyBinding((RelativeLayout) rootView, brief,
          fragmentPlaylistEmpty, thumbnailApp, title);
    }
    // Reached only through a break. getResourceName turns the numeric value left in id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
