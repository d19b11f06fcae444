/*
 * Gives typed access to the views of the fragment_the_only_payment_method_confirm layout. inflate
 * inflates the layout and hands its root to bind, and bind can also be used on a root inflated
 * elsewhere. bind looks up thirteen required children by id, wraps the two included sections in
 * their own binding objects, and passes all of them to the constructor. The first id it cannot
 * find ends bind with a NullPointerException naming that id.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView;
import com.zentevia.asiaplay.tv.widget.RobotoTextView;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * Apply The Only Payement Method
 */
public final class FragmentTheOnlyPaymentMethodConfirmBinding {
  /**
   * Root of the layout, filled by casting the view given to bind to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RobotoCondencedBoldTextView applyTheOnlyButtonCancel;

  @NonNull
  public final RobotoCondencedBoldTextView applyTheOnlyButtonPay;

  @NonNull
  public final RobotoCondencedBoldTextView applyTheOnlyTitle;

  @NonNull
  public final ConstraintLayout methodContentContainer;

  @NonNull
  public final Guideline methodContentInfoEndGuideline;

  @NonNull
  public final Guideline methodContentInfoStartGuideline;

  @NonNull
  public final Guideline methodContentInfoTopGuideline;

  @NonNull
  public final Guideline methodContentListEndGuideline;

  @NonNull
  public final Guideline methodContentListStartGuideline;

  @NonNull
  public final Guideline methodContentListTopGuideline;

  /**
   * Holds the binding made by LayoutPaymentPlanInfoBinding.bind from the child with id
   * payment_method_info_container, not the View.
   */
  @NonNull
  public final LayoutPaymentPlanInfoBinding methodInfoContainer;

  /**
   * Read from id payment_otp_description, the same id the OTP verification binding uses, and here
   * too it must be a RobotoTextView or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RobotoTextView otpDescription;

  /**
   * Holds the binding built from the child with id payment_step_header_container, the same id the
   * OTP verification binding reads its header from.
   */
  @NonNull
  public final LayoutPaymentStepHeaderBinding stepHeaderContainer;

  /**
   * Only assigns the arguments, without null checks; the six Guideline parameters share a type, so
   * the call in bind must keep this exact order, or guidelines are swapped with no compile error.
   */
  public FragmentTheOnlyPaymentMethodConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull RobotoCondencedBoldTextView applyTheOnlyButtonCancel,
      @NonNull RobotoCondencedBoldTextView applyTheOnlyButtonPay,
      @NonNull RobotoCondencedBoldTextView applyTheOnlyTitle,
      @NonNull ConstraintLayout methodContentContainer,
      @NonNull Guideline methodContentInfoEndGuideline,
      @NonNull Guideline methodContentInfoStartGuideline,
      @NonNull Guideline methodContentInfoTopGuideline,
      @NonNull Guideline methodContentListEndGuideline,
      @NonNull Guideline methodContentListStartGuideline,
      @NonNull Guideline methodContentListTopGuideline,
      @NonNull LayoutPaymentPlanInfoBinding methodInfoContainer,
      @NonNull RobotoTextView otpDescription,
      @NonNull LayoutPaymentStepHeaderBinding stepHeaderContainer) {
    this.rootView = rootView;
    this.applyTheOnlyButtonCancel = applyTheOnlyButtonCancel;
    this.applyTheOnlyButtonPay = applyTheOnlyButtonPay;
    this.applyTheOnlyTitle = applyTheOnlyTitle;
    this.methodContentContainer = methodContentContainer;
    this.methodContentInfoEndGuideline = methodContentInfoEndGuideline;
    this.methodContentInfoStartGuideline = methodContentInfoStartGuideline;
    this.methodContentInfoTopGuideline = methodContentInfoTopGuideline;
    this.methodContentListEndGuideline = methodContentListEndGuideline;
    this.methodContentListStartGuideline = methodContentListStartGuideline;
    this.methodContentListTopGuideline = methodContentListTopGuideline;
    this.methodInfoContainer = methodInfoContainer;
    this.otpDescription = otpDescription;
    this.stepHeaderContainer = stepHeaderContainer;
  }

  /**
   * Returns the root passed to bind, not a copy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is attached nowhere until the caller adds it.
   */
  @NonNull
  public static FragmentTheOnlyPaymentMethodConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheOnlyPaymentMethodConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater create layout parameters for parent but keeps the
    // returned view as the layout root that bind expects; attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_the_only_payment_method_confirm, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: children are searched below it, and it is cast to
   * ConstraintLayout at the end.
   */
  @NonNull
  public static FragmentTheOnlyPaymentMethodConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Success returns inside the block; falling out of it means a lookup failed, and id holds that
    // lookup's id.
    missingId: {
      // First in the lookup order, so if both this and payment_otp_description are missing, the
      // error names payment_apply_the_only_button_cancel.
      id = R.id.payment_apply_the_only_button_cancel;
      RobotoCondencedBoldTextView applyTheOnlyButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (applyTheOnlyButtonCancel == null) {
        break missingId;
      }

      id = R.id.payment_apply_the_only_button_pay;
      RobotoCondencedBoldTextView applyTheOnlyButtonPay = ViewBindings.findChildViewById(rootView, id);
      if (applyTheOnlyButtonPay == null) {
        break missingId;
      }

      id = R.id.payment_apply_the_only_title;
      RobotoCondencedBoldTextView applyTheOnlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (applyTheOnlyTitle == null) {
        break missingId;
      }

      id = R.id.payment_method_content_container;
      ConstraintLayout methodContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (methodContentContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_content_info_end_guideline;
      Guideline methodContentInfoEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (methodContentInfoEndGuideline == null) {
        break missingId;
      }

      id = R.id.payment_method_content_info_start_guideline;
      Guideline methodContentInfoStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (methodContentInfoStartGuideline == null) {
        break missingId;
      }

      id = R.id.payment_method_content_info_top_guideline;
      Guideline methodContentInfoTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (methodContentInfoTopGuideline == null) {
        break missingId;
      }

      id = R.id.payment_method_content_list_end_guideline;
      Guideline methodContentListEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (methodContentListEndGuideline == null) {
        break missingId;
      }

      id = R.id.payment_method_content_list_start_guideline;
      Guideline methodContentListStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (methodContentListStartGuideline == null) {
        break missingId;
      }

      id = R.id.payment_method_content_list_top_guideline;
      Guideline methodContentListTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (methodContentListTopGuideline == null) {
        break missingId;
      }

      id = R.id.payment_method_info_container;
      // A plain View is enough because only the binding built from it is kept.
      View methodInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (methodInfoContainer == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups.
      LayoutPaymentPlanInfoBinding binding_methodInfoContainer = LayoutPaymentPlanInfoBinding.bind(methodInfoContainer);

      id = R.id.payment_otp_description;
      RobotoTextView otpDescription = ViewBindings.findChildViewById(rootView, id);
      if (otpDescription == null) {
        break missingId;
      }

      id = R.id.payment_step_header_container;
      View stepHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepHeaderContainer == null) {
        break missingId;
      }
      LayoutPaymentStepHeaderBinding binding_stepHeaderContainer = LayoutPaymentStepHeaderBinding.bind(stepHeaderContainer);

      // Reached only when all thirteen lookups succeed; a root that is not a ConstraintLayout then
      // fails with ClassCastException.
      return new FragmentTheOnlyPaymentMethodConfirmBinding((ConstraintLayout) rootView,
          applyTheOnlyButtonCancel, applyTheOnlyButtonPay, applyTheOnlyTitle,
          methodContentContainer, methodContentInfoEndGuideline, methodContentInfoStartGuideline,
          methodContentInfoTopGuideline, methodContentListEndGuideline,
          methodContentListStartGuideline, methodContentListTopGuideline,
          binding_methodInfoContainer, otpDescription, binding_stepHeaderContainer);
    }
    // The failed lookup's numeric id becomes its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
