/*
 * Wraps the view tree inflated from the activity_choose_replacement layout, holding typed
 * references to its text views, image, list and the nested back-toolbar binding under a
 * LinearLayout root. Callers either inflate, which creates the tree and passes its root to bind,
 * or call bind on a tree that already exists. bind resolves every required child ID in a fixed
 * order and fails on the first one that is absent. The fields are final and set once by the
 * private constructor, so each instance reflects a single tree.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityChooseReplacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eachPriceOldTextView;

  @NonNull
  public final TextView eachPriceTextView;

  @NonNull
  public final TextView eachUnitTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Sub-binding for the included toolbar, built by ToolbarLayoutBackBinding.bind on the view found
   * under R.id.toolbar, not the raw View itself.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  private ActivityChooseReplacementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eachPriceOldTextView, @NonNull TextView eachPriceTextView,
      @NonNull TextView eachUnitTextView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull ToolbarLayoutBackBinding toolbar) {
    this.rootView = rootView;
    this.eachPriceOldTextView = eachPriceOldTextView;
    this.eachPriceTextView = eachPriceTextView;
    this.eachUnitTextView = eachUnitTextView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters, then adds
    // the root by hand; passing true with a null parent reaches addView on null and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseReplacementBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before testing for null, so a break leaves id naming the
    // view that failed; the return inside the block is reached only when all seven were found.
    missingId: {
      id = R.id.eachPriceOldTextView;
      TextView eachPriceOldTextView = ViewBindings.findChildViewById(rootView, id);
      if (eachPriceOldTextView == null) {
        break missingId;
      }

      id = R.id.eachPriceTextView;
      TextView eachPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (eachPriceTextView == null) {
        break missingId;
      }

      id = R.id.eachUnitTextView;
      TextView eachUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (eachUnitTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Resolves the toolbar's own children; if one of those is absent, that bind throws before
      // this constructor runs.
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      return new ActivityChooseReplacementBinding((LinearLayout) rootView, eachPriceOldTextView,
          eachPriceTextView, eachUnitTextView, imageView, recyclerView, titleTextView,
          binding_toolbar);
    }
    // getResourceName gives the full package:type/entry name, for example ending in
    // id/titleTextView when that view was the missing one, and it is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
