/*
 * Binds the fragment_playlist layout to final fields, so callers avoid repeated findViewById
 * calls; the layout is a RelativeLayout root holding three LinearLayout children and a
 * RecyclerView. The inflate overloads create the view tree and pass its root to bind, and bind can
 * also wrap a tree inflated elsewhere. bind resolves the children one at a time and either returns
 * a complete instance or throws. Every public field of a returned object is therefore non-null.
 */
package com.gallador.delagranja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallador.delagranja.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout playButton;

  @NonNull
  public final LinearLayout pnlbuttons;

  @NonNull
  public final LinearLayout randomButton;

  @NonNull
  public final RecyclerView recyclerViewPlayList;

  private FragmentPlaylistBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout playButton, @NonNull LinearLayout pnlbuttons,
      @NonNull LinearLayout randomButton, @NonNull RecyclerView recyclerViewPlayList) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.pnlbuttons = pnlbuttons;
    this.randomButton = randomButton;
    this.recyclerViewPlayList = recyclerViewPlayList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take layout params from the parent
    // without being added twice. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    // Lookups run in field order (play_button, then pnlbuttons, and so on). When several children
    // are absent, only the first one is named in the exception.
    missingId: {
      id = R.id.play_button;
      LinearLayout playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.pnlbuttons;
      LinearLayout pnlbuttons = ViewBindings.findChildViewById(rootView, id);
      if (pnlbuttons == null) {
        break missingId;
      }

      id = R.id.random_button;
      LinearLayout randomButton = ViewBindings.findChildViewById(rootView, id);
      if (randomButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewPlayList;
      RecyclerView recyclerViewPlayList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlayList == null) {
        break missingId;
      }

      return new FragmentPlaylistBinding((RelativeLayout) rootView, playButton, pnlbuttons,
          randomButton, recyclerViewPlayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
