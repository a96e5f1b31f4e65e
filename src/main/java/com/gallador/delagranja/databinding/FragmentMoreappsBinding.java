/*
 * Holds typed references to the views of the fragment_moreapps layout: a RelativeLayout root, a
 * RecyclerView, and a nested search box that gets its own SearchBoxBinding. Both inflate overloads
 * create the layout and pass the root to bind. bind can also be called on a view inflated
 * elsewhere. It looks up each child under the root and then builds the instance. A missing child
 * makes bind throw a NullPointerException that names the resource id, and a root that is not a
 * RelativeLayout fails the cast.
 */
package com.gallador.delagranja.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallador.delagranja.R;

public final class FragmentMoreappsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMoreAppList;

  @NonNull
  public final SearchBoxBinding searchBoxApps;

  private FragmentMoreappsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewMoreAppList, @NonNull SearchBoxBinding searchBoxApps) {
    this.rootView = rootView;
    this.recyclerViewMoreAppList = recyclerViewMoreAppList;
    this.searchBoxApps = searchBoxApps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreappsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreappsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_moreapps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreappsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.recyclerViewMoreAppList;
      RecyclerView recyclerViewMoreAppList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMoreAppList == null) {
        break missingId;
      }

      id = R.id.searchBoxApps;
      View searchBoxApps = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxApps == null) {
        break missingId;
      }
      // The included box is bound through SearchBoxBinding.bind, so a child missing inside it is
      // reported by that method with the inner id.
      SearchBoxBinding binding_searchBoxApps = SearchBoxBinding.bind(searchBoxApps);

      return new FragmentMoreappsBinding((RelativeLayout) rootView, recyclerViewMoreAppList,
          binding_searchBoxApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
