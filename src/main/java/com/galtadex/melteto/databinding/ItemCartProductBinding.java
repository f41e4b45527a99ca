/*
 * Binds the seventeen views of item_cart_product to final fields. inflate inflates the layout
 * without attaching it and passes the root to bind. bind looks up each id in a fixed order and
 * casts the view to the field's type. Only when every view is found does it call the private
 * constructor, so every @NonNull field holds a view once a binding exists. The first missing id
 * ends the lookups and becomes a NullPointerException, and getRoot returns the row's LinearLayout
 * for the caller to add or return.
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

import io.melteto.product.EachLbSwitchView;
import io.melteto.product.ProductCountingView;

/**
 * Holds references to the views of R.layout.item_cart_product, a product row of the cart.
 */
public final class ItemCartProductBinding implements ViewBinding {
  /**
   * The row's root, cast in bind. It is not looked up by id, so it needs no id in the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is final and set once by the constructor. The binding never looks its views up
   * again, so a view replaced in the hierarchy later is not reflected here.
   */
  @NonNull
  public final LinearLayout addToCartCounterLayoutFree;

  /**
   * Typed as ProductCountingView, so the layout must use that class or a subclass under this id;
   * otherwise the lookup's cast throws ClassCastException.
   */
  @NonNull
  public final ProductCountingView cartProductDiscountView;

  @NonNull
  public final TextView cartProductEachPriceTextView;

  /**
   * Likewise, this view must be an EachLbSwitchView in the layout.
   */
  @NonNull
  public final EachLbSwitchView cartProductEtalonSwitchLayout;

  @NonNull
  public final TextView cartProductOzTextView;

  @NonNull
  public final TextView cartProductTotalPriceTextView;

  @NonNull
  public final TextView cartProductUnitOldPriceTextView;

  @NonNull
  public final TextView cartProductUnitPriceTextView;

  /**
   * Two image fields share the discount prefix: discountImageView and discountItemImageView are
   * separate ids with separate lookups.
   */
  @NonNull
  public final ImageView discountImageView;

  @NonNull
  public final TextView discountItemCountTextView;

  @NonNull
  public final ImageView discountItemImageView;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemCountTextViewFree;

  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final ImageView removeItemImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, after all lookups have succeeded.
   */
  private ItemCartProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addToCartCounterLayoutFree,
      @NonNull ProductCountingView cartProductDiscountView,
      @NonNull TextView cartProductEachPriceTextView,
      @NonNull EachLbSwitchView cartProductEtalonSwitchLayout,
      @NonNull TextView cartProductOzTextView,
      @NonNull TextView cartProductTotalPriceTextView,
      @NonNull TextView cartProductUnitOldPriceTextView,
      @NonNull TextView cartProductUnitPriceTextView,
      @NonNull ImageView discountImageView,
      @NonNull TextView discountItemCountTextView,
      @NonNull ImageView discountItemImageView,
      @NonNull LinearLayout discountLayout,
      @NonNull ImageView imageView,
      @NonNull TextView itemCountTextViewFree,
      @NonNull LinearLayout modificationsLayout,
      @NonNull ImageView removeItemImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addToCartCounterLayoutFree = addToCartCounterLayoutFree;
    this.cartProductDiscountView = cartProductDiscountView;
    this.cartProductEachPriceTextView = cartProductEachPriceTextView;
    this.cartProductEtalonSwitchLayout = cartProductEtalonSwitchLayout;
    this.cartProductOzTextView = cartProductOzTextView;
    this.cartProductTotalPriceTextView = cartProductTotalPriceTextView;
    this.cartProductUnitOldPriceTextView = cartProductUnitOldPriceTextView;
    this.cartProductUnitPriceTextView = cartProductUnitPriceTextView;
    this.discountImageView = discountImageView;
    this.discountItemCountTextView = discountItemCountTextView;
    this.discountItemImageView = discountItemImageView;
    this.discountLayout = discountLayout;
    this.imageView = imageView;
    this.itemCountTextViewFree = itemCountTextViewFree;
    this.modificationsLayout = modificationsLayout;
    this.removeItemImageView = removeItemImageView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same LinearLayout that was passed to the constructor, typed narrower than
   * ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root in the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached, so the call returns the row's root rather than the
    // parent. When attachToParent is true, the row is then added to parent by addView.
    View root = inflater.inflate(R.layout.item_cart_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartProductBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The block is the success path. Falling off its end cannot happen, because it ends with
    // return, so reaching the code after it means a lookup failed.
    missingId: {
      // id is set before every lookup, so the error code after the block reads the id that was
      // missing.
      id = R.id.addToCartCounterLayoutFree;
      // The generic lookup returns the view cast to the variable's type. A view of another class
      // under this id throws ClassCastException instead of being skipped.
      LinearLayout addToCartCounterLayoutFree = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCounterLayoutFree == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several views are missing.
      id = R.id.cartProductDiscountView;
      ProductCountingView cartProductDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductDiscountView == null) {
        break missingId;
      }

      id = R.id.cartProductEachPriceTextView;
      TextView cartProductEachPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductEachPriceTextView == null) {
        break missingId;
      }

      id = R.id.cartProductEtalonSwitchLayout;
      EachLbSwitchView cartProductEtalonSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartProductEtalonSwitchLayout == null) {
        break missingId;
      }

      id = R.id.cartProductOzTextView;
      TextView cartProductOzTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductOzTextView == null) {
        break missingId;
      }

      id = R.id.cartProductTotalPriceTextView;
      TextView cartProductTotalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductTotalPriceTextView == null) {
        break missingId;
      }

      id = R.id.cartProductUnitOldPriceTextView;
      TextView cartProductUnitOldPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductUnitOldPriceTextView == null) {
        break missingId;
      }

      id = R.id.cartProductUnitPriceTextView;
      TextView cartProductUnitPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductUnitPriceTextView == null) {
        break missingId;
      }

      id = R.id.discountImageView;
      ImageView discountImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountImageView == null) {
        break missingId;
      }

      id = R.id.discountItemCountTextView;
      TextView discountItemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountItemCountTextView == null) {
        break missingId;
      }

      id = R.id.discountItemImageView;
      ImageView discountItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountItemImageView == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemCountTextViewFree;
      TextView itemCountTextViewFree = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTextViewFree == null) {
        break missingId;
      }

      id = R.id.modificationsLayout;
      LinearLayout modificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (modificationsLayout == null) {
        break missingId;
      }

      id = R.id.removeItemImageView;
      ImageView removeItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeItemImageView == null) {
        break missingId;
      }

      // This is the last lookup. Adding a view to the layout takes a field, a constructor
      // parameter and a check here, each in the matching place.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Many of them share the type
      // TextView or ImageView, so a swap would still compile and wire the wrong view to a field.
      return new ItemCartProductBinding((LinearLayout) rootView,
          addToCartCounterLayoutFree,
          cartProductDiscountView,
          cartProductEachPriceTextView,
          cartProductEtalonSwitchLayout,
          cartProductOzTextView,
          cartProductTotalPriceTextView,
          cartProductUnitOldPriceTextView,
          cartProductUnitPriceTextView,
          discountImageView,
          discountItemCountTextView,
          discountItemImageView,
          discountLayout,
          imageView,
          itemCountTextViewFree,
          modificationsLayout,
          removeItemImageView,
          titleTextView);
    }
    // getResourceName gives the id's full name with package, type and entry, for example one
    // ending in id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException stands for a layout that lacks a required view, not for a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
