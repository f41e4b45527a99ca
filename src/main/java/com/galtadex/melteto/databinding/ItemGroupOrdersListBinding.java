/*
 * Wraps one inflated store-header row and gives typed access to its root LinearLayout and its two
 * TextViews. Both inflate overloads create the view unattached, add it to the parent only when
 * asked, and then hand it to bind. bind looks up each child by ID and also works on a view
 * inflated elsewhere. The fields are final, so a binding keeps the same views for as long as it
 * lives.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

/**
 * Holds references to the views of R.layout.item_group_orders_list, the store header with the
 * store's title and the item count.
 */
public final class ItemGroupOrdersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupPriceTextView;

  @NonNull
  public final TextView groupTitleTextView;

  private ItemGroupOrdersListBinding(@NonNull LinearLayout rootView, @NonNull TextView groupPriceTextView, @NonNull TextView groupTitleTextView) {
    this.rootView = rootView;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleTextView = groupTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater cannot build layout params for the root, so the layout_
    // attributes on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupOrdersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards still applies the parent's layout params, and the
    // root itself is returned rather than the parent. attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.item_group_orders_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupOrdersListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first child not
    // found. The order of lookups decides which ID the error names.
    missingId: {
      id = R.id.groupPriceTextView;
      TextView groupPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupPriceTextView == null) {
        break missingId;
      }

      id = R.id.groupTitleTextView;
      TextView groupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException.
      return new ItemGroupOrdersListBinding((LinearLayout) rootView, groupPriceTextView, groupTitleTextView);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
