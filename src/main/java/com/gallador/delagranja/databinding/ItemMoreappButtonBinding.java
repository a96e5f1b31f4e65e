/*
 * Wraps the item_moreapp_button layout and exposes its RelativeLayout root and its
 * RoundedImageView child as fields. inflate builds the view and calls bind. bind needs just one
 * lookup, so it checks it with a plain if instead of a labeled block.
 */
package com.gallador.delagranja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallador.delagranja.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMoreappButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lytParentApp;

  @NonNull
  public final RoundedImageView thumbnailApp;

  private ItemMoreappButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lytParentApp, @NonNull RoundedImageView thumbnailApp) {
    this.rootView = rootView;
    this.lytParentApp = lytParentApp;
    this.thumbnailApp = thumbnailApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreappButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreappButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moreapp_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreappButtonBinding bind(@NonNull View rootView) {
    // The root itself is the lytParentApp view. findChildViewById only searches below rootView, so
    // the root is taken by cast, and the same object fills both rootView and lytParentApp.
    RelativeLayout lytParentApp = (RelativeLayout) rootView;

    int id = R.id.thumbnail_app;
    RoundedImageView thumbnailApp = ViewBindings.findChildViewById(rootView, id);
    // A null here means the layout has no thumbnail_app view below the root. The message carries
    // that id's resource name.
    if (thumbnailApp == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemMoreappButtonBinding((RelativeLayout) rootView, lytParentApp, thumbnailApp);
  }
}
