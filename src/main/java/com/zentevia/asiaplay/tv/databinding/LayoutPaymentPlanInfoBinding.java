/*
 * Holds typed references to the views of a payment plan summary layout: a ConstraintLayout root
 * with plan name, highlight, four price texts, a container for recurring descriptions, and a video
 * block with name and poster. bind looks up each child under the given root by resource id. It
 * casts the root itself for both rootView and root, then passes everything to the constructor. A
 * missing child stops the lookup and raises a NullPointerException that names that child's
 * resource.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView;
import com.zentevia.asiaplay.tv.widget.RobotoCondencedTextView;
import com.zentevia.asiaplay.xl.tv.R;

public final class LayoutPaymentPlanInfoBinding {
    public final ConstraintLayout rootView;

    public final RobotoCondencedBoldTextView highlight;

    public final RobotoCondencedBoldTextView planName;

    public final RobotoCondencedBoldTextView priceCalculated;

    public final RobotoCondencedBoldTextView priceOriginal;

    public final RobotoCondencedTextView pricePerMonth;

    public final RobotoCondencedTextView priceVat;

    public final LinearLayout recurringDescriptionsContainer;

    /**
     * When built through bind this is the same object as rootView, since both come from casting
     * the view passed in.
     */
    public final ConstraintLayout root;

    public final LinearLayout videoInfoContainer;

    public final RobotoCondencedBoldTextView videoName;

    public final AppCompatImageView videoPoster;

    /**
     * Stores each argument as given, with no null or type checks; those checks happen only in
     * bind.
     */
    public LayoutPaymentPlanInfoBinding(ConstraintLayout rootView,
            RobotoCondencedBoldTextView highlight,
            RobotoCondencedBoldTextView planName,
            RobotoCondencedBoldTextView priceCalculated,
            RobotoCondencedBoldTextView priceOriginal,
            RobotoCondencedTextView pricePerMonth,
            RobotoCondencedTextView priceVat,
            LinearLayout recurringDescriptionsContainer,
            ConstraintLayout root,
            LinearLayout videoInfoContainer,
            RobotoCondencedBoldTextView videoName,
            AppCompatImageView videoPoster) {
        this.rootView = rootView;
        this.highlight = highlight;
        this.planName = planName;
        this.priceCalculated = priceCalculated;
        this.priceOriginal = priceOriginal;
        this.pricePerMonth = pricePerMonth;
        this.priceVat = priceVat;
        this.recurringDescriptionsContainer = recurringDescriptionsContainer;
        this.root = root;
        this.videoInfoContainer = videoInfoContainer;
        this.videoName = videoName;
        this.videoPoster = videoPoster;
    }

    /**
     * The view passed in must be the inflated layout root and a ConstraintLayout, or the cast
     * throws ClassCastException; that cast is reached only once the first seven lookups have
     * succeeded.
     */
    public static LayoutPaymentPlanInfoBinding bind(View rootView) {
        // id always holds the most recently requested resource id, so after a break it identifies
        // the child that was not found.
        int id;
        // Each null lookup breaks out of this labeled block, skipping the return and landing on
        // the exception below. Lookups run in field order, so only the first missing child is
        // reported: if both the plan name and the poster are absent, the message names the plan
        // name id.
        missingId: {
            id = R.id.payment_content_highlight;
            RobotoCondencedBoldTextView highlight = ViewBindings.findChildViewById(rootView, id);
            if (highlight == null) {
                break missingId;
            }

            id = R.id.payment_content_plan_name;
            RobotoCondencedBoldTextView planName = ViewBindings.findChildViewById(rootView, id);
            if (planName == null) {
                break missingId;
            }

            id = R.id.payment_price_calculated;
            RobotoCondencedBoldTextView priceCalculated = ViewBindings.findChildViewById(rootView, id);
            if (priceCalculated == null) {
                break missingId;
            }

            id = R.id.payment_price_original;
            RobotoCondencedBoldTextView priceOriginal = ViewBindings.findChildViewById(rootView, id);
            if (priceOriginal == null) {
                break missingId;
            }

            id = R.id.payment_price_per_month;
            RobotoCondencedTextView pricePerMonth = ViewBindings.findChildViewById(rootView, id);
            if (pricePerMonth == null) {
                break missingId;
            }

            id = R.id.payment_price_vat;
            RobotoCondencedTextView priceVat = ViewBindings.findChildViewById(rootView, id);
            if (priceVat == null) {
                break missingId;
            }

            id = R.id.payment_recurring_descriptions_container;
            LinearLayout recurringDescriptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (recurringDescriptionsContainer == null) {
                break missingId;
            }

            // root needs no lookup because it is the passed view itself, so it can never be the
            // reported missing id.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.payment_video_info_container;
            LinearLayout videoInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoInfoContainer == null) {
                break missingId;
            }

            id = R.id.payment_video_name;
            RobotoCondencedBoldTextView videoName = ViewBindings.findChildViewById(rootView, id);
            if (videoName == null) {
                break missingId;
            }

            id = R.id.payment_video_poster;
            AppCompatImageView videoPoster = ViewBindings.findChildViewById(rootView, id);
            if (videoPoster == null) {
                break missingId;
            }

            // The root is cast a second time here for rootView; both casts yield the same
            // instance.
            return new LayoutPaymentPlanInfoBinding((ConstraintLayout) rootView, highlight,
                    planName, priceCalculated, priceOriginal, pricePerMonth, priceVat,
                    recurringDescriptionsContainer, root, videoInfoContainer, videoName,
                    videoPoster);
        }
        // getResourceName turns the numeric id into its package-qualified resource name so the
        // exception message is readable rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
