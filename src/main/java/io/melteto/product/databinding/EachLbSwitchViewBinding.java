/*
 * Holds the each/lb switch layout's three views, looked up by id, as public fields. inflate adds
 * the layout into a given parent and binds against that parent. bind looks each required view up
 * under a root and throws, naming the first one it cannot find. Each call builds a new binding
 * object and keeps no other state.
 */
package io.melteto.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.product.R;

import java.util.Objects;

public final class EachLbSwitchViewBinding implements ViewBinding {
    private final View rootView;
    public final TextView each;
    public final TextView lb;
    public final LinearLayout rootLayout;

    private EachLbSwitchViewBinding(View rootView, TextView each, TextView lb,
            LinearLayout rootLayout) {
        this.rootView = rootView;
        this.each = each;
        this.lb = lb;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Adds the each_lb_switch_view layout into parent and binds against parent itself, so
     * getRoot() returns the caller's parent rather than a new child view.
     */
    public static EachLbSwitchViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here with the message parent, before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, the layout's views are attached to parent. Calling inflate twice
        // adds the layout twice, and bind then picks up the first copy found.
        inflater.inflate(R.layout.each_lb_switch_view, parent);
        return bind(parent);
    }

    /**
     * Every listed view is required. Lookups run in field order and stop at the first one not
     * found.
     */
    public static EachLbSwitchViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.each;
            // findChildViewById searches the children of rootView, not rootView itself, in child
            // order. A root that is not a ViewGroup finds nothing and fails on each.
            TextView each = ViewBindings.findChildViewById(rootView, id);
            if (each == null) {
                break missingId;
            }

            id = R.id.lb;
            TextView lb = ViewBindings.findChildViewById(rootView, id);
            if (lb == null) {
                break missingId;
            }

            id = R.id.root_layout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            // Reached only when all three views were found.
            return new EachLbSwitchViewBinding(rootView, each, lb, rootLayout);
        }
        // id still holds the lookup that failed, so the message gives its resource name in
        // package:id/name form, such as one ending in id/lb when only lb is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
