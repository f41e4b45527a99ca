/*
 * Wraps the inflated back-button toolbar and gives typed access to its root LinearLayout, its back
 * ImageView and its title TextView. The inflate overloads create the view without attaching it,
 * add it to the parent only when asked, and then call bind. bind resolves each child by ID in a
 * fixed order and fails on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

/**
 * Holds references to the views of R.layout.toolbar_layout_back, the toolbar with a back button
 * and the page title.
 */
public final class ToolbarLayoutBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView pageLabelToolbarTextView;

  private ToolbarLayoutBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView, @NonNull TextView pageLabelToolbarTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.pageLabelToolbarTextView = pageLabelToolbarTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the parent's layout params while still
    // returning the root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_layout_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBackBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id always holds the ID being searched for, so a break carries the first missing child out of
    // the block. The back image is checked before the title.
    missingId: {
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.pageLabelToolbarTextView;
      TextView pageLabelToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageLabelToolbarTextView == null) {
        break missingId;
      }

      // The cast works only when the layout's root is a LinearLayout.
      return new ToolbarLayoutBackBinding((LinearLayout) rootView, backImageView, pageLabelToolbarTextView);
    }
    // The message carries the resource name rather than the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
