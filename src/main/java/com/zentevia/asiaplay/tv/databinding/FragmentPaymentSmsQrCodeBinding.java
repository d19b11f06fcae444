/*
 * Gives typed access to the views of the fragment_payment_sms_qr_code layout. inflate inflates
 * that layout and passes the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind checks for fifteen required children in a fixed order, turns the two included
 * sections into their own binding objects, and builds the binding from the results. A missing
 * child stops it with a NullPointerException naming the first absent id.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView;
import com.zentevia.asiaplay.tv.widget.RobotoCondencedTextView;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * Payment Countdown
 */
public final class FragmentPaymentSmsQrCodeBinding {
  /**
   * Root of the layout, the object getRoot returns; bind casts its argument to ConstraintLayout to
   * fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names drop the ids' payment_ prefix, so this field comes from
   * payment_pay_content_info_end_guideline; the same pattern holds for every field in this class.
   */
  @NonNull
  public final Guideline payContentInfoEndGuideline;

  @NonNull
  public final Guideline payContentInfoStartGuideline;

  @NonNull
  public final Guideline payContentInfoTopGuideline;

  @NonNull
  public final FrameLayout payContentQrContainer;

  @NonNull
  public final ConstraintLayout payCountdownSmsQrCodeContentContainer;

  @NonNull
  public final RobotoCondencedTextView payCountdownSmsQrCodeCountDown;

  @NonNull
  public final RobotoCondencedBoldTextView payCountdownSmsQrCodeOrText;

  @NonNull
  public final RobotoCondencedBoldTextView payCountdownSmsQrCodeSmsButton;

  /**
   * Holds the binding made by LayoutPaymentStepHeaderBinding.bind from the child with id
   * payment_pay_header_container, not the View itself.
   */
  @NonNull
  public final LayoutPaymentStepHeaderBinding payHeaderContainer;

  /**
   * Holds the binding made by LayoutPaymentPlanInfoBinding.bind from the child with id
   * payment_pay_info_container.
   */
  @NonNull
  public final LayoutPaymentPlanInfoBinding payInfoContainer;

  @NonNull
  public final ConstraintLayout payLayoutQrCodeContentContainer;

  @NonNull
  public final RobotoCondencedBoldTextView paySmsQrCodeDescription;

  @NonNull
  public final Guideline paySmsQrCodeEndGuideline;

  @NonNull
  public final Guideline paySmsQrCodeStartGuideline;

  @NonNull
  public final Guideline paySmsQrCodeTopGuideline;

  /**
   * Only assigns the arguments and checks nothing; the five Guideline parameters share a type, so
   * bind must pass them in exactly this order or the wrong guideline is stored without any compile
   * error.
   */
  public FragmentPaymentSmsQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline payContentInfoEndGuideline,
      @NonNull Guideline payContentInfoStartGuideline,
      @NonNull Guideline payContentInfoTopGuideline,
      @NonNull FrameLayout payContentQrContainer,
      @NonNull ConstraintLayout payCountdownSmsQrCodeContentContainer,
      @NonNull RobotoCondencedTextView payCountdownSmsQrCodeCountDown,
      @NonNull RobotoCondencedBoldTextView payCountdownSmsQrCodeOrText,
      @NonNull RobotoCondencedBoldTextView payCountdownSmsQrCodeSmsButton,
      @NonNull LayoutPaymentStepHeaderBinding payHeaderContainer,
      @NonNull LayoutPaymentPlanInfoBinding payInfoContainer,
      @NonNull ConstraintLayout payLayoutQrCodeContentContainer,
      @NonNull RobotoCondencedBoldTextView paySmsQrCodeDescription,
      @NonNull Guideline paySmsQrCodeEndGuideline,
      @NonNull Guideline paySmsQrCodeStartGuideline, @NonNull Guideline paySmsQrCodeTopGuideline) {
    this.rootView = rootView;
    this.payContentInfoEndGuideline = payContentInfoEndGuideline;
    this.payContentInfoStartGuideline = payContentInfoStartGuideline;
    this.payContentInfoTopGuideline = payContentInfoTopGuideline;
    this.payContentQrContainer = payContentQrContainer;
    this.payCountdownSmsQrCodeContentContainer = payCountdownSmsQrCodeContentContainer;
    this.payCountdownSmsQrCodeCountDown = payCountdownSmsQrCodeCountDown;
    this.payCountdownSmsQrCodeOrText = payCountdownSmsQrCodeOrText;
    this.payCountdownSmsQrCodeSmsButton = payCountdownSmsQrCodeSmsButton;
    this.payHeaderContainer = payHeaderContainer;
    this.payInfoContainer = payInfoContainer;
    this.payLayoutQrCodeContentContainer = payLayoutQrCodeContentContainer;
    this.paySmsQrCodeDescription = paySmsQrCodeDescription;
    this.paySmsQrCodeEndGuideline = paySmsQrCodeEndGuideline;
    this.paySmsQrCodeStartGuideline = paySmsQrCodeStartGuideline;
    this.paySmsQrCodeTopGuideline = paySmsQrCodeTopGuideline;
  }

  /**
   * Returns the root passed to bind, the same object.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is attached nowhere, and the caller must add getRoot to a
   * hierarchy.
   */
  @NonNull
  public static FragmentPaymentSmsQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSmsQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can create matching layout parameters; false
    // keeps the returned view as the layout's own root for bind, and any attach is done just
    // below.
    View root = inflater.inflate(R.layout.fragment_payment_sms_qr_code, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be this layout's root: children are searched below it, and it is cast to
   * ConstraintLayout at the end.
   */
  @NonNull
  public static FragmentPaymentSmsQrCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Success returns from inside this block, so the code after it runs only after a failed
    // lookup, with id set to that lookup's id.
    missingId: {
      // Checked first, so if it is absent along with others, the error names
      // payment_pay_content_info_end_guideline.
      id = R.id.payment_pay_content_info_end_guideline;
      Guideline payContentInfoEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (payContentInfoEndGuideline == null) {
        break missingId;
      }

      id = R.id.payment_pay_content_info_start_guideline;
      Guideline payContentInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (payContentInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.payment_pay_content_info_top_guideline;
      Guideline payContentInfoTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (payContentInfoTopGuideline == null) {
        break missingId;
      }

      id = R.id.payment_pay_content_qr_container;
      FrameLayout payContentQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContentQrContainer == null) {
        break missingId;
      }

      id = R.id.payment_pay_countdown_sms_qr_code_content_container;
      ConstraintLayout payCountdownSmsQrCodeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (payCountdownSmsQrCodeContentContainer == null) {
        break missingId;
      }

      id = R.id.payment_pay_countdown_sms_qr_code_count_down;
      RobotoCondencedTextView payCountdownSmsQrCodeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (payCountdownSmsQrCodeCountDown == null) {
        break missingId;
      }

      id = R.id.payment_pay_countdown_sms_qr_code_or_text;
      RobotoCondencedBoldTextView payCountdownSmsQrCodeOrText = ViewBindings.findChildViewById(rootView, id);
      if (payCountdownSmsQrCodeOrText == null) {
        break missingId;
      }

      id = R.id.payment_pay_countdown_sms_qr_code_sms_button;
      RobotoCondencedBoldTextView payCountdownSmsQrCodeSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (payCountdownSmsQrCodeSmsButton == null) {
        break missingId;
      }

      // The header section is bound before the info section here, so if both are absent the error
      // names payment_pay_header_container.
      id = R.id.payment_pay_header_container;
      // Kept as a plain View because only the binding built from it is stored.
      View payHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (payHeaderContainer == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups run.
      LayoutPaymentStepHeaderBinding binding_payHeaderContainer = LayoutPaymentStepHeaderBinding.bind(payHeaderContainer);

      id = R.id.payment_pay_info_container;
      View payInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (payInfoContainer == null) {
        break missingId;
      }
      LayoutPaymentPlanInfoBinding binding_payInfoContainer = LayoutPaymentPlanInfoBinding.bind(payInfoContainer);

      id = R.id.payment_pay_layout_qr_code_content_container;
      ConstraintLayout payLayoutQrCodeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (payLayoutQrCodeContentContainer == null) {
        break missingId;
      }

      id = R.id.payment_pay_sms_qr_code_description;
      RobotoCondencedBoldTextView paySmsQrCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (paySmsQrCodeDescription == null) {
        break missingId;
      }

      id = R.id.payment_pay_sms_qr_code_end_guideline;
      Guideline paySmsQrCodeEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paySmsQrCodeEndGuideline == null) {
        break missingId;
      }

      id = R.id.payment_pay_sms_qr_code_start_guideline;
      Guideline paySmsQrCodeStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paySmsQrCodeStartGuideline == null) {
        break missingId;
      }

      id = R.id.payment_pay_sms_qr_code_top_guideline;
      Guideline paySmsQrCodeTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paySmsQrCodeTopGuideline == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast of rootView then throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPaymentSmsQrCodeBinding((ConstraintLayout) rootView,
          payContentInfoEndGuideline, payContentInfoStartGuideline, payContentInfoTopGuideline,
          payContentQrContainer, payCountdownSmsQrCodeContentContainer,
          payCountdownSmsQrCodeCountDown, payCountdownSmsQrCodeOrText, payCountdownSmsQrCodeSmsButton,
          binding_payHeaderContainer, binding_payInfoContainer, payLayoutQrCodeContentContainer,
          paySmsQrCodeDescription, paySmsQrCodeEndGuideline, paySmsQrCodeStartGuideline,
          paySmsQrCodeTopGuideline);
    }
    // Turns the numeric id of the failed lookup into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never holds a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
