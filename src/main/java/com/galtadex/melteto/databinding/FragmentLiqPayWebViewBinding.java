/*
 * Binds the views of fragment_liq_pay_web_view. inflate inflates the layout and passes its root to
 * bind. bind finds the WebView by id and builds the binding, or throws an exception that names the
 * missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

/**
 * Holds references to the views of R.layout.fragment_liq_pay_web_view, the payment gateway's page.
 */
public final class FragmentLiqPayWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webPageContainer;

  private FragmentLiqPayWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webPageContainer) {
    this.rootView = rootView;
    this.webPageContainer = webPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the inflated root is returned rather
    // than the parent. The parent still supplies the layout params, and addView attaches the root
    // afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_liq_pay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labelled block lets a failed lookup jump to the error code below, with id still set to
    // the id it was looking for.
    missingId: {
      id = R.id.webPageContainer;
      WebView webPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (webPageContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type throws
      // ClassCastException.
      return new FragmentLiqPayWebViewBinding((FrameLayout) rootView, webPageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout without the required view and names it by its full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
