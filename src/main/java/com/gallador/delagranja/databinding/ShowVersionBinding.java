/*
 * Binds the show_version layout, a LinearLayout root holding a CardView, an ImageView and two
 * AppCompatButtons named yes and no. inflate creates the tree and calls bind, which must find all
 * four children before it builds the binding. The constructor is private and only bind calls it,
 * so every instance holds a complete set of views.
 */
package com.gallador.delagranja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallador.delagranja.R;

public final class ShowVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView deleteDialog;

  @NonNull
  public final AppCompatButton no;

  @NonNull
  public final ImageView thumbnailApp;

  @NonNull
  public final AppCompatButton yes;

  private ShowVersionBinding(@NonNull LinearLayout rootView, @NonNull CardView deleteDialog,
      @NonNull AppCompatButton no, @NonNull ImageView thumbnailApp, @NonNull AppCompatButton yes) {
    this.rootView = rootView;
    this.deleteDialog = deleteDialog;
    this.no = no;
    this.thumbnailApp = thumbnailApp;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes null and false, so the root is not attached and the caller
    // must add getRoot to a container itself.
    View root = inflater.inflate(R.layout.show_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowVersionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      // delete_dialog is checked first. If it is missing, the exception names it even when yes or
      // no are also missing.
      id = R.id.delete_dialog;
      CardView deleteDialog = ViewBindings.findChildViewById(rootView, id);
      if (deleteDialog == null) {
        break missingId;
      }

      id = R.id.no;
      AppCompatButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.thumbnail_app;
      ImageView thumbnailApp = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailApp == null) {
        break missingId;
      }

      id = R.id.yes;
      AppCompatButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new ShowVersionBinding((LinearLayout) rootView, deleteDialog, no, thumbnailApp, yes);
    }
    // getResourceName needs the id to exist in the app's resources. That holds here, since id is
    // always one of the four R.id values set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
