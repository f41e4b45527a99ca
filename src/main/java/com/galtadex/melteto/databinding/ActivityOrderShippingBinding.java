/*
 * Holds typed references to the views of R.layout.activity_order_shipping, so callers reach each
 * view through a field instead of looking it up by id. Callers get an instance from inflate, which
 * builds the view tree and passes its root to bind, or they call bind directly on a tree that
 * already exists. bind resolves each required view by id and wraps the two included sub-layouts in
 * their own binding objects. It throws as soon as one view is absent, so a returned binding always
 * has every field set. getRoot hands back the ConstraintLayout at the top of the tree.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galtadex.melteto.R;

public final class ActivityOrderShippingBinding implements ViewBinding {
  /**
   * Top of the bound tree: bind casts the view it receives to ConstraintLayout and stores that
   * same reference here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address2Edittext;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final TextView addressLine1;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final EditText deliveryInstructionsEdittext;

  @NonNull
  public final TextView deliveryNoDate;

  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final TextView groupPriceTextView;

  @NonNull
  public final LinearLayout groupTitleLayout;

  @NonNull
  public final TextView groupTitleTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final EditText lastNameEdittext;

  /**
   * Binding of an included sub-layout rather than a single view; the views inside the include are
   * reached through this object's own fields.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoadingShipping;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  /**
   * The Material pair phoneEditText and phoneTextField is looked up under two separate ids,
   * phone_edit_text and phone_text_field, so the layout must contain both.
   */
  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneTextField;

  @NonNull
  public final Button pickReplacementButton;

  /**
   * Declared as a Switch, not a CheckBox, so its checked state is read and set through the Switch
   * API.
   */
  @NonNull
  public final Switch rushDeliveryCheckBox;

  @NonNull
  public final LinearLayout rushDeliveryLayout;

  @NonNull
  public final CheckBox smsCheckBox;

  /**
   * Also a nested binding, built by ToolbarLayoutBackBinding.bind from the view found under
   * R.id.toolbar_1.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar1;

  /**
   * The constructor is private, so every instance comes from bind, which passes only references
   * that have already passed their null checks; the fields are final and keep these values.
   */
  private ActivityOrderShippingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address2Edittext, @NonNull ImageView addressImageView,
      @NonNull TextView addressLine1, @NonNull Button applyThisOptionForAllMarketButton,
      @NonNull EditText deliveryInstructionsEdittext, @NonNull TextView deliveryNoDate,
      @NonNull CheckBox emailCheckBox, @NonNull EditText emailEdittext,
      @NonNull EditText firstNameEdittext, @NonNull TextView groupPriceTextView,
      @NonNull LinearLayout groupTitleLayout, @NonNull TextView groupTitleTextView,
      @NonNull ImageView infoImageView, @NonNull EditText lastNameEdittext,
      @NonNull LayoutLoadingBinding layoutLoadingShipping, @NonNull CheckBox phoneCallCheckBox,
      @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneTextField,
      @NonNull Button pickReplacementButton, @NonNull Switch rushDeliveryCheckBox,
      @NonNull LinearLayout rushDeliveryLayout, @NonNull CheckBox smsCheckBox,
      @NonNull ToolbarLayoutBackBinding toolbar1) {
    this.rootView = rootView;
    this.address2Edittext = address2Edittext;
    this.addressImageView = addressImageView;
    this.addressLine1 = addressLine1;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.deliveryInstructionsEdittext = deliveryInstructionsEdittext;
    this.deliveryNoDate = deliveryNoDate;
    this.emailCheckBox = emailCheckBox;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleLayout = groupTitleLayout;
    this.groupTitleTextView = groupTitleTextView;
    this.infoImageView = infoImageView;
    this.lastNameEdittext = lastNameEdittext;
    this.layoutLoadingShipping = layoutLoadingShipping;
    this.phoneCallCheckBox = phoneCallCheckBox;
    this.phoneEditText = phoneEditText;
    this.phoneTextField = phoneTextField;
    this.pickReplacementButton = pickReplacementButton;
    this.rushDeliveryCheckBox = rushDeliveryCheckBox;
    this.rushDeliveryLayout = rushDeliveryLayout;
    this.smsCheckBox = smsCheckBox;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // without attaching the view. Attaching happens below, so bind always receives the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.activity_order_shipping, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderShippingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found, and the code after the block can report it. For example, if R.id.emailCheckBox is
    // absent, the block exits at that check with id equal to R.id.emailCheckBox, and none of the
    // later views is looked up.
    missingId: {
      id = R.id.address2Edittext;
      // findChildViewById is generic, so its result is cast to the local's declared type. A view
      // that has this id but belongs to another class raises ClassCastException here instead of
      // being treated as missing.
      EditText address2Edittext = ViewBindings.findChildViewById(rootView, id);
      if (address2Edittext == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.addressLine1;
      TextView addressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.applyThisOptionForAllMarketButton;
      Button applyThisOptionForAllMarketButton = ViewBindings.findChildViewById(rootView, id);
      if (applyThisOptionForAllMarketButton == null) {
        break missingId;
      }

      id = R.id.deliveryInstructionsEdittext;
      EditText deliveryInstructionsEdittext = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructionsEdittext == null) {
        break missingId;
      }

      id = R.id.deliveryNoDate;
      TextView deliveryNoDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNoDate == null) {
        break missingId;
      }

      id = R.id.emailCheckBox;
      CheckBox emailCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckBox == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      EditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.groupPriceTextView;
      TextView groupPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupPriceTextView == null) {
        break missingId;
      }

      id = R.id.groupTitleLayout;
      LinearLayout groupTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleLayout == null) {
        break missingId;
      }

      id = R.id.groupTitleTextView;
      TextView groupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleTextView == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      // An included layout is fetched as a plain View and then handed to its binding's bind, which
      // resolves the views inside it. A missing include root breaks out of the block like any
      // other missing view.
      id = R.id.layout_loading_shipping;
      View layoutLoadingShipping = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingShipping == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layoutLoadingShipping = LayoutLoadingBinding.bind(layoutLoadingShipping);

      id = R.id.phoneCallCheckBox;
      CheckBox phoneCallCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallCheckBox == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phone_text_field;
      TextInputLayout phoneTextField = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextField == null) {
        break missingId;
      }

      id = R.id.pickReplacementButton;
      Button pickReplacementButton = ViewBindings.findChildViewById(rootView, id);
      if (pickReplacementButton == null) {
        break missingId;
      }

      id = R.id.rushDeliveryCheckBox;
      Switch rushDeliveryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rushDeliveryCheckBox == null) {
        break missingId;
      }

      id = R.id.rushDeliveryLayout;
      LinearLayout rushDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (rushDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.smsCheckBox;
      CheckBox smsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (smsCheckBox == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor below means all 23 views and includes were found.
      id = R.id.toolbar_1;
      View toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar1 = ToolbarLayoutBackBinding.bind(toolbar1);

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ActivityOrderShippingBinding((ConstraintLayout) rootView, address2Edittext,
          addressImageView, addressLine1, applyThisOptionForAllMarketButton,
          deliveryInstructionsEdittext, deliveryNoDate, emailCheckBox, emailEdittext,
          firstNameEdittext, groupPriceTextView, groupTitleLayout, groupTitleTextView,
          infoImageView, lastNameEdittext, binding_layoutLoadingShipping, phoneCallCheckBox,
          phoneEditText, phoneTextField, pickReplacementButton, rushDeliveryCheckBox,
          rushDeliveryLayout, smsCheckBox, binding_toolbar1);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, so a missing address2Edittext yields a name ending
    // in id/address2Edittext.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails inside bind with that view's name in the
    // message, and no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
