/*
 * Binds the activity_new_order_delivery layout: given its root view, it finds twenty-seven
 * required children, including two included layouts wrapped in their own bindings, and exposes
 * them as final public fields under a ConstraintLayout root. inflate builds the tree and hands the
 * root to bind, and bind can also be called directly on a tree inflated elsewhere. Lookups run in
 * a fixed sequence, and the first absent ID ends the search with a NullPointerException naming it,
 * so a partly filled binding is never returned.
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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galtadex.melteto.R;

public final class ActivityNewOrderDeliveryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the given view
   * to ConstraintLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText address2Edittext;

  /**
   * Typed TextView, unlike the EditText fields around it, so callers get the TextView API for this
   * address value.
   */
  @NonNull
  public final TextView addressEdittext;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final EditText deliveryInstructionsEdittext;

  @NonNull
  public final TextView deliveryNoDate;

  @NonNull
  public final LinearLayout deliveryTimeLayout;

  @NonNull
  public final TextView deliveryTimeTextView;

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
   * Sub-binding of the included loading layout rather than the included View; its own children are
   * resolved when this binding is built.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoadingOrderDelivery;

  @NonNull
  public final RecyclerView orderDeliveryRecyclerView;

  @NonNull
  public final Spinner orderDeliveryTimeSpinner;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneTextField;

  @NonNull
  public final Button pickReplacementButton;

  /**
   * A Switch, not a CheckBox, so code reads its state through the compound button methods both
   * share.
   */
  @NonNull
  public final Switch rushDeliveryCheckBox;

  @NonNull
  public final LinearLayout rushDeliveryLayout;

  @NonNull
  public final CheckBox smsCheckBox;

  /**
   * Sub-binding for the back toolbar included under R.id.toolbar_1, built the same way as the
   * toolbar in the replacement screen binding.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar1;

  /**
   * Private, so instances come only from bind; the argument order must match the field list, since
   * several neighbours share a type and a swap would still compile.
   */
  private ActivityNewOrderDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText address2Edittext, @NonNull TextView addressEdittext,
      @NonNull ImageView addressImageView, @NonNull Button applyThisOptionForAllMarketButton,
      @NonNull EditText deliveryInstructionsEdittext, @NonNull TextView deliveryNoDate,
      @NonNull LinearLayout deliveryTimeLayout, @NonNull TextView deliveryTimeTextView,
      @NonNull CheckBox emailCheckBox, @NonNull EditText emailEdittext,
      @NonNull EditText firstNameEdittext, @NonNull TextView groupPriceTextView,
      @NonNull LinearLayout groupTitleLayout, @NonNull TextView groupTitleTextView,
      @NonNull ImageView infoImageView, @NonNull EditText lastNameEdittext,
      @NonNull LayoutLoadingBinding layoutLoadingOrderDelivery,
      @NonNull RecyclerView orderDeliveryRecyclerView, @NonNull Spinner orderDeliveryTimeSpinner,
      @NonNull CheckBox phoneCallCheckBox, @NonNull TextInputEditText phoneEditText,
      @NonNull TextInputLayout phoneTextField, @NonNull Button pickReplacementButton,
      @NonNull Switch rushDeliveryCheckBox, @NonNull LinearLayout rushDeliveryLayout,
      @NonNull CheckBox smsCheckBox, @NonNull ToolbarLayoutBackBinding toolbar1) {
    this.rootView = rootView;
    this.address2Edittext = address2Edittext;
    this.addressEdittext = addressEdittext;
    this.addressImageView = addressImageView;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.deliveryInstructionsEdittext = deliveryInstructionsEdittext;
    this.deliveryNoDate = deliveryNoDate;
    this.deliveryTimeLayout = deliveryTimeLayout;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.emailCheckBox = emailCheckBox;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.groupPriceTextView = groupPriceTextView;
    this.groupTitleLayout = groupTitleLayout;
    this.groupTitleTextView = groupTitleTextView;
    this.infoImageView = infoImageView;
    this.lastNameEdittext = lastNameEdittext;
    this.layoutLoadingOrderDelivery = layoutLoadingOrderDelivery;
    this.orderDeliveryRecyclerView = orderDeliveryRecyclerView;
    this.orderDeliveryTimeSpinner = orderDeliveryTimeSpinner;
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
  public static ActivityNewOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOrderDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater never adds the view itself, and the explicit
    // addView below keeps attachment in one place; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_new_order_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so inflate and a direct bind fail the same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityNewOrderDeliveryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets each missing view jump past the return to the shared error path with
    // id still holding the failing ID; for example, if both groupTitleLayout and smsCheckBox are
    // absent, the message names groupTitleLayout, because it is checked first.
    missingId: {
      id = R.id.address2Edittext;
      EditText address2Edittext = ViewBindings.findChildViewById(rootView, id);
      if (address2Edittext == null) {
        break missingId;
      }

      id = R.id.addressEdittext;
      TextView addressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (addressEdittext == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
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

      id = R.id.deliveryTimeLayout;
      LinearLayout deliveryTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTextView;
      TextView deliveryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeTextView == null) {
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

      id = R.id.layout_loading_order_delivery;
      // Fetched as a plain View because the included layout is wrapped in its binding below rather
      // than exposed directly.
      View layoutLoadingOrderDelivery = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingOrderDelivery == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a missing view inside the loading layout throws from
      // LayoutLoadingBinding.bind even when later IDs such as phone_edit_text are also absent.
      LayoutLoadingBinding binding_layoutLoadingOrderDelivery = LayoutLoadingBinding.bind(layoutLoadingOrderDelivery);

      // The ID order_delivery_recycler_view is in snake_case while the variable is
      // orderDeliveryRecyclerView; the R.id reference has to match the layout's ID exactly for the
      // lookup to succeed.
      id = R.id.order_delivery_recycler_view;
      RecyclerView orderDeliveryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryRecyclerView == null) {
        break missingId;
      }

      id = R.id.order_delivery_time_spinner;
      Spinner orderDeliveryTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryTimeSpinner == null) {
        break missingId;
      }

      id = R.id.phoneCallCheckBox;
      CheckBox phoneCallCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallCheckBox == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      // The generic findChildViewById returns the type the variable asks for, so a view of another
      // class under this ID would fail with ClassCastException at this assignment rather than at
      // the null check.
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

      id = R.id.toolbar_1;
      View toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }
      // Bound last; a failure inside the toolbar's own bind propagates after all twenty-six
      // earlier views have already been found.
      ToolbarLayoutBackBinding binding_toolbar1 = ToolbarLayoutBackBinding.bind(toolbar1);

      // All references are passed straight to the constructor in field order, with the two
      // included layouts going in as their bindings, not as the Views found.
      return new ActivityNewOrderDeliveryBinding((ConstraintLayout) rootView, address2Edittext,
          addressEdittext, addressImageView, applyThisOptionForAllMarketButton,
          deliveryInstructionsEdittext, deliveryNoDate, deliveryTimeLayout, deliveryTimeTextView,
          emailCheckBox, emailEdittext, firstNameEdittext, groupPriceTextView, groupTitleLayout,
          groupTitleTextView, infoImageView, lastNameEdittext, binding_layoutLoadingOrderDelivery,
          orderDeliveryRecyclerView, orderDeliveryTimeSpinner, phoneCallCheckBox, phoneEditText,
          phoneTextField, pickReplacementButton, rushDeliveryCheckBox, rushDeliveryLayout,
          smsCheckBox, binding_toolbar1);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example ending in
    // id/smsCheckBox, so the message identifies the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
