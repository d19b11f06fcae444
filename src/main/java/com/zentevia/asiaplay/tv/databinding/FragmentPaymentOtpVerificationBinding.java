/*
 * Gives typed access to the views of the fragment_payment_otp_verification layout, so callers
 * never look them up one by one. Callers either call inflate, which inflates the layout and passes
 * the new root to bind, or call bind on a root that was already inflated from that layout. bind
 * finds every required child by id, wraps the two included sections in their own binding objects,
 * and passes everything to the constructor. The first id it cannot find stops it with a
 * NullPointerException that names that id. The finished object only holds the references it was
 * given.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView;
import com.zentevia.asiaplay.tv.widget.RobotoCondencedTextView;
import com.zentevia.asiaplay.tv.widget.RobotoTextView;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * Customer Otp Verification
 */
public final class FragmentPaymentOtpVerificationBinding {
  /**
   * Root of the inflated layout, and the object getRoot returns; bind fills it by casting the view
   * it receives to ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout codeBoxContainer;

  @NonNull
  public final RobotoCondencedBoldTextView paymentOptButtonCancel;

  @NonNull
  public final RobotoCondencedBoldTextView paymentOptButtonNext;

  @NonNull
  public final RobotoCondencedBoldTextView paymentOptUpdateMobileNumberButton;

  @NonNull
  public final Guideline paymentOtpContentInfoEndGuideline;

  @NonNull
  public final Guideline paymentOtpContentInfoStartGuideline;

  @NonNull
  public final Guideline paymentOtpContentInfoTopGuideline;

  @NonNull
  public final RobotoTextView paymentOtpDescription;

  @NonNull
  public final RobotoCondencedBoldTextView paymentOtpInputDescription;

  @NonNull
  public final RobotoCondencedBoldTextView paymentOtpMobileNumber;

  @NonNull
  public final RobotoCondencedBoldTextView paymentOtpResendButton;

  @NonNull
  public final RobotoCondencedTextView paymentOtpTitle;

  @NonNull
  public final ConstraintLayout paymentOtpVerificationContainer;

  @NonNull
  public final Guideline paymentOtpVerificationEndGuideline;

  @NonNull
  public final Guideline paymentOtpVerificationStartGuideline;

  @NonNull
  public final Guideline paymentOtpVerificationTopGuideline;

  /**
   * Holds the binding that LayoutPaymentPlanInfoBinding.bind built from the child with id
   * payment_pay_info_container, not that child View itself.
   */
  @NonNull
  public final LayoutPaymentPlanInfoBinding paymentPayInfoContainer;

  /**
   * Holds the binding that LayoutPaymentStepHeaderBinding.bind built from the child with id
   * payment_step_header_container, not the View found there.
   */
  @NonNull
  public final LayoutPaymentStepHeaderBinding paymentStepHeaderContainer;

  public FragmentPaymentOtpVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout codeBoxContainer, @NonNull RobotoCondencedBoldTextView paymentOptButtonCancel,
      @NonNull RobotoCondencedBoldTextView paymentOptButtonNext,
      @NonNull RobotoCondencedBoldTextView paymentOptUpdateMobileNumberButton,
      @NonNull Guideline paymentOtpContentInfoEndGuideline,
      @NonNull Guideline paymentOtpContentInfoStartGuideline,
      @NonNull Guideline paymentOtpContentInfoTopGuideline,
      @NonNull RobotoTextView paymentOtpDescription,
      @NonNull RobotoCondencedBoldTextView paymentOtpInputDescription,
      @NonNull RobotoCondencedBoldTextView paymentOtpMobileNumber,
      @NonNull RobotoCondencedBoldTextView paymentOtpResendButton,
      @NonNull RobotoCondencedTextView paymentOtpTitle,
      @NonNull ConstraintLayout paymentOtpVerificationContainer,
      @NonNull Guideline paymentOtpVerificationEndGuideline,
      @NonNull Guideline paymentOtpVerificationStartGuideline,
      @NonNull Guideline paymentOtpVerificationTopGuideline,
      @NonNull LayoutPaymentPlanInfoBinding paymentPayInfoContainer,
      @NonNull LayoutPaymentStepHeaderBinding paymentStepHeaderContainer) {
    this.rootView = rootView;
    this.codeBoxContainer = codeBoxContainer;
    this.paymentOptButtonCancel = paymentOptButtonCancel;
    this.paymentOptButtonNext = paymentOptButtonNext;
    this.paymentOptUpdateMobileNumberButton = paymentOptUpdateMobileNumberButton;
    this.paymentOtpContentInfoEndGuideline = paymentOtpContentInfoEndGuideline;
    this.paymentOtpContentInfoStartGuideline = paymentOtpContentInfoStartGuideline;
    this.paymentOtpContentInfoTopGuideline = paymentOtpContentInfoTopGuideline;
    this.paymentOtpDescription = paymentOtpDescription;
    this.paymentOtpInputDescription = paymentOtpInputDescription;
    this.paymentOtpMobileNumber = paymentOtpMobileNumber;
    this.paymentOtpResendButton = paymentOtpResendButton;
    this.paymentOtpTitle = paymentOtpTitle;
    this.paymentOtpVerificationContainer = paymentOtpVerificationContainer;
    this.paymentOtpVerificationEndGuideline = paymentOtpVerificationEndGuideline;
    this.paymentOtpVerificationStartGuideline = paymentOtpVerificationStartGuideline;
    this.paymentOtpVerificationTopGuideline = paymentOtpVerificationTopGuideline;
    this.paymentPayInfoContainer = paymentPayInfoContainer;
    this.paymentStepHeaderContainer = paymentStepHeaderContainer;
  }

  /**
   * Returns the root that bind received, the same object, not a copy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from XML get no parent to apply to
   * and the root is attached nowhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentPaymentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that suit parent but
    // still return the layout's own root, which is what bind needs; the attach, if asked for, is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_payment_otp_verification, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if an id is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: children are searched below it, and it is cast to
   * ConstraintLayout once every child is found.
   */
  @NonNull
  public static FragmentPaymentOtpVerificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A successful pass returns from inside this block, so reaching the code after it means a
    // lookup failed, and id still holds the id of that lookup.
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both
      // code_box_container and payment_otp_title absent, the message names code_box_container
      // because it is checked first.
      id = R.id.code_box_container;
      // findChildViewById returns null when no view below rootView has the id. Its generic result
      // is cast on assignment, so a view with this id but another class fails here with
      // ClassCastException, not with the missing-view error.
      LinearLayout codeBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeBoxContainer == null) {
        break missingId;
      }

      id = R.id.payment_opt_button_cancel;
      RobotoCondencedBoldTextView paymentOptButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptButtonCancel == null) {
        break missingId;
      }

      id = R.id.payment_opt_button_next;
      RobotoCondencedBoldTextView paymentOptButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptButtonNext == null) {
        break missingId;
      }

      id = R.id.payment_opt_update_mobile_number_button;
      RobotoCondencedBoldTextView paymentOptUpdateMobileNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptUpdateMobileNumberButton == null) {
        break missingId;
      }

      id = R.id.payment_otp_content_info_end_guideline;
      Guideline paymentOtpContentInfoEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpContentInfoEndGuideline == null) {
        break missingId;
      }

      id = R.id.payment_otp_content_info_start_guideline;
      Guideline paymentOtpContentInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpContentInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.payment_otp_content_info_top_guideline;
      Guideline paymentOtpContentInfoTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpContentInfoTopGuideline == null) {
        break missingId;
      }

      id = R.id.payment_otp_description;
      RobotoTextView paymentOtpDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpDescription == null) {
        break missingId;
      }

      id = R.id.payment_otp_input_description;
      RobotoCondencedBoldTextView paymentOtpInputDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpInputDescription == null) {
        break missingId;
      }

      id = R.id.payment_otp_mobile_number;
      RobotoCondencedBoldTextView paymentOtpMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpMobileNumber == null) {
        break missingId;
      }

      id = R.id.payment_otp_resend_button;
      RobotoCondencedBoldTextView paymentOtpResendButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpResendButton == null) {
        break missingId;
      }

      id = R.id.payment_otp_title;
      RobotoCondencedTextView paymentOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpTitle == null) {
        break missingId;
      }

      id = R.id.payment_otp_verification_container;
      ConstraintLayout paymentOtpVerificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpVerificationContainer == null) {
        break missingId;
      }

      id = R.id.payment_otp_verification_end_guideline;
      Guideline paymentOtpVerificationEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpVerificationEndGuideline == null) {
        break missingId;
      }

      id = R.id.payment_otp_verification_start_guideline;
      Guideline paymentOtpVerificationStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpVerificationStartGuideline == null) {
        break missingId;
      }

      id = R.id.payment_otp_verification_top_guideline;
      Guideline paymentOtpVerificationTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (paymentOtpVerificationTopGuideline == null) {
        break missingId;
      }

      id = R.id.payment_pay_info_container;
      // Looked up as a plain View because only the binding built from it is kept.
      View paymentPayInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentPayInfoContainer == null) {
        break missingId;
      }
      // The nested binding is built right away, before the later lookups, so it already exists
      // even when payment_step_header_container then proves to be missing.
      LayoutPaymentPlanInfoBinding binding_paymentPayInfoContainer = LayoutPaymentPlanInfoBinding.bind(paymentPayInfoContainer);

      id = R.id.payment_step_header_container;
      View paymentStepHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentStepHeaderContainer == null) {
        break missingId;
      }
      LayoutPaymentStepHeaderBinding binding_paymentStepHeaderContainer = LayoutPaymentStepHeaderBinding.bind(paymentStepHeaderContainer);

      // The cast of rootView is reached only after all eighteen children were found, so a wrong
      // root type shows up as ClassCastException, not as a missing view.
      return new FragmentPaymentOtpVerificationBinding((ConstraintLayout) rootView, codeBoxContainer,
          paymentOptButtonCancel, paymentOptButtonNext, paymentOptUpdateMobileNumberButton,
          paymentOtpContentInfoEndGuideline, paymentOtpContentInfoStartGuideline,
          paymentOtpContentInfoTopGuideline, paymentOtpDescription, paymentOtpInputDescription,
          paymentOtpMobileNumber, paymentOtpResendButton, paymentOtpTitle,
          paymentOtpVerificationContainer, paymentOtpVerificationEndGuideline,
          paymentOtpVerificationStartGuideline, paymentOtpVerificationTopGuideline,
          binding_paymentPayInfoContainer, binding_paymentStepHeaderContainer);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message shows the XML id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers never receive a binding
    // with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
