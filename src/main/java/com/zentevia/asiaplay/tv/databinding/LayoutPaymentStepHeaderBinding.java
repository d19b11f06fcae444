/*
 * Binds a payment step header layout whose root is a FrameLayout holding one bold title view. bind
 * casts the root, looks up the title by id, and throws a NullPointerException naming that resource
 * if the title is absent.
 */
package com.zentevia.asiaplay.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.zentevia.asiaplay.tv.widget.RobotoCondencedBoldTextView;
import com.zentevia.asiaplay.xl.tv.R;

public final class LayoutPaymentStepHeaderBinding {
    public final FrameLayout rootView;

    public final FrameLayout headerFrame;

    public final RobotoCondencedBoldTextView title;

    public LayoutPaymentStepHeaderBinding(FrameLayout rootView,
            FrameLayout headerFrame, RobotoCondencedBoldTextView title) {
        this.rootView = rootView;
        this.headerFrame = headerFrame;
        this.title = title;
    }

    public static LayoutPaymentStepHeaderBinding bind(View rootView) {
        // headerFrame is the root view itself, so it and rootView refer to the same FrameLayout; a
        // root of any other type fails here with ClassCastException before the title lookup.
        FrameLayout headerFrame = (FrameLayout) rootView;

        int id = R.id.payment_step_header_title;
        RobotoCondencedBoldTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LayoutPaymentStepHeaderBinding((FrameLayout) rootView, headerFrame, title);
    }
}
