/*
 * Gives typed access to the views of R.layout.activity_pick_replacement, whose root is a
 * NestedScrollView. inflate builds that tree and passes its root to bind. bind looks up the
 * button, the list, the progress bar and two included sub-layouts by id, and throws naming the
 * first one that is absent. The includes are exposed as their own binding objects, toolbar and
 * topLayout.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityPickReplacementBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView productRecyclerView;

  @NonNull
  public final ProgressBar productRecyclerViewLoading;

  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  /**
   * Binding for the included view under R.id.topLayout, built with
   * ItemGroupOrdersListBinding.bind, so the views inside it are reached through this object.
   */
  @NonNull
  public final ItemGroupOrdersListBinding topLayout;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ActivityPickReplacementBinding(@NonNull NestedScrollView rootView,
      @NonNull Button nextButton, @NonNull RecyclerView productRecyclerView,
      @NonNull ProgressBar productRecyclerViewLoading, @NonNull ToolbarLayoutBackBinding toolbar,
      @NonNull ItemGroupOrdersListBinding topLayout) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.productRecyclerView = productRecyclerView;
    this.productRecyclerViewLoading = productRecyclerViewLoading;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent while bind
    // receives the layout's own root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_pick_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickReplacementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, if
    // R.id.productRecyclerView is absent, id holds that value and toolbar and topLayout are never
    // looked up.
    missingId: {
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.productRecyclerView;
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      id = R.id.productRecyclerViewLoading;
      ProgressBar productRecyclerViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerViewLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      ItemGroupOrdersListBinding binding_topLayout = ItemGroupOrdersListBinding.bind(topLayout);

      // Casting to NestedScrollView throws ClassCastException if bind is given a root of another
      // type.
      return new ActivityPickReplacementBinding((NestedScrollView) rootView, nextButton,
          productRecyclerView, productRecyclerViewLoading, binding_toolbar, binding_topLayout);
    }
    // getResourceName turns the id into its full resource name for the exception message, so the
    // failure names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
