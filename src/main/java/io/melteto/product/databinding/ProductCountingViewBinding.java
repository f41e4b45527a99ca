/*
 * Binds the views of the product counting layout (an add-to-cart label plus a minus/plus counter)
 * to typed fields, so callers can reach them without repeated lookups. inflate adds the layout to
 * a given parent and then runs bind on that same parent, which makes the parent the binding's
 * root. bind looks up each required child by resource ID in a fixed order and builds the binding
 * only when all eight are found; otherwise it throws. The found views are kept in final fields and
 * are not reassigned after construction.
 */
package io.melteto.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.product.R;

import java.util.Objects;

public final class ProductCountingViewBinding  implements ViewBinding {
    /**
     * Root given to bind; after inflate this is the caller's parent view group, not a separately
     * inflated view.
     */
    private final View rootView;
    public final LinearLayout addToCartCounterLayout;
    public final ConstraintLayout addToCartCounterLayoutMain;
    public final CardView cardView;
    public final AppCompatTextView itemCountTextView;
    public final LinearLayout layoutAddToCart;
    public final ImageView minusImageView;
    public final ImageView plusImageView;
    public final TextView textAddToCart;

    /**
     * Only reached from bind once every lookup has succeeded, so none of the view arguments is
     * null here.
     */
    private ProductCountingViewBinding(View rootView,
            LinearLayout addToCartCounterLayout,
            ConstraintLayout addToCartCounterLayoutMain,
            CardView cardView,
            AppCompatTextView itemCountTextView,
            LinearLayout layoutAddToCart,
            ImageView minusImageView,
            ImageView plusImageView,
            TextView textAddToCart) {
        this.rootView = rootView;
        this.addToCartCounterLayout = addToCartCounterLayout;
        this.addToCartCounterLayoutMain = addToCartCounterLayoutMain;
        this.cardView = cardView;
        this.itemCountTextView = itemCountTextView;
        this.layoutAddToCart = layoutAddToCart;
        this.minusImageView = minusImageView;
        this.plusImageView = plusImageView;
        this.textAddToCart = textAddToCart;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Parent must be non-null because inflating with a root attaches the layout's views to that
     * root, and the binding then searches the parent for them; a null parent fails fast with a
     * NullPointerException whose message is parent.
     */
    public static ProductCountingViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.product_counting_view, parent);
        return bind(parent);
    }

    public static ProductCountingViewBinding bind(View rootView) {
        // Set before each search so that, when a search returns null, it still names the view that
        // was missing.
        int id;
        // Each break leaves this block and skips the constructor, landing on the error path below.
        // Lookups run in field order, so if several views are absent only the first in this order
        // is reported, e.g. addToCartCounterLayout rather than cardView.
        missingId: {
            id = R.id.addToCartCounterLayout;
            LinearLayout addToCartCounterLayout = ViewBindings.findChildViewById(rootView, id);
            if (addToCartCounterLayout == null) {
                break missingId;
            }

            id = R.id.addToCartCounterLayoutMain;
            ConstraintLayout addToCartCounterLayoutMain = ViewBindings.findChildViewById(rootView, id);
            if (addToCartCounterLayoutMain == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.itemCountTextView;
            AppCompatTextView itemCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemCountTextView == null) {
                break missingId;
            }

            id = R.id.layout_add_to_cart;
            LinearLayout layoutAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddToCart == null) {
                break missingId;
            }

            id = R.id.minusImageView;
            ImageView minusImageView = ViewBindings.findChildViewById(rootView, id);
            if (minusImageView == null) {
                break missingId;
            }

            id = R.id.plusImageView;
            ImageView plusImageView = ViewBindings.findChildViewById(rootView, id);
            if (plusImageView == null) {
                break missingId;
            }

            id = R.id.text_add_to_cart;
            TextView textAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (textAddToCart == null) {
                break missingId;
            }

            return new ProductCountingViewBinding(rootView, addToCartCounterLayout,
                    addToCartCounterLayoutMain, cardView, itemCountTextView, layoutAddToCart,
                    minusImageView, plusImageView, textAddToCart);
        }
        // Turns the numeric ID into its resource name, in the package:id/card_view form, so the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
