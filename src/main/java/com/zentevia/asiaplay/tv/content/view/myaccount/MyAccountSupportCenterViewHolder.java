/*
 * Shows the support-center panel: fixed titles, plus a description and a QR code built from the
 * same string passed to showContent. clearContent empties both, and initViews calls it so the
 * panel starts blank until showContent runs.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.content.view.ContentViewHolder;
import com.zentevia.asiaplay.tv.utils.QRCodeGenerator;
import com.zentevia.asiaplay.xl.tv.R;

public class MyAccountSupportCenterViewHolder extends ContentViewHolder {

    //====VIEWS======
    public TextView mainTitle;
    public TextView subTitle;
    public TextView contentDescription;
    public FrameLayout qrCodeContainer;

    public MyAccountSupportCenterViewHolder(Fragment fragment, ViewGroup parentView) {
        super(fragment);
        rootView = (ViewGroup) (layoutInflater.inflate(R.layout.layout_my_account_support_center, parentView, false));
        attachToContainer(parentView);
        initViews();
    }

    /**
     * Clears only the dynamic parts; the titles set in initViews stay.
     */
    public void clearContent() {
        contentDescription.setText("");
        qrCodeContainer.removeAllViews();
    }

    /**
     * The same id feeds both the formatted description and the QR code contents.
     */
    public void showContent(String userId) {
        showInformation(userId);
        showQrCode(userId);
    }

    /**
     * The resource string must hold a format placeholder for the value; String.format uses the
     * default locale.
     */
    public final void showInformation(String information) {
        String text = String.format(fragment.getString(R.string.sidemenu_supportcenter_information), information);
        contentDescription.setText(text);
    }

    /**
     * Builds a square QR image whose side in pixels comes from a dimension resource. Old content
     * is removed first so the container holds a single QR view. The step is skipped when the
     * activity is destroyed. Any exception, including a null context, is printed and swallowed, so
     * the container keeps whatever it held before the failing step.
     */
    public final void showQrCode(String text) {
        try {
            int diameter = fragment.getContext().getResources().getDimensionPixelSize(R.dimen.my_account_page_content_support_center_qr_code_width_height);
            Activity activity = fragment.getActivity();
            if (PageLifeUtils.isActivityDestroyed(activity)) {
                return;
            }
            ImageView qrCodeView = new QRCodeGenerator(activity.getApplicationContext()).generateImageView(diameter, diameter, 0, text, -16777216, 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            qrCodeContainer.removeAllViewsInLayout();
            qrCodeContainer.addView(qrCodeView, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs rootView already inflated, as the constructor ensures.
     */
    public final void initViews() {
        mainTitle = (TextView) (rootView.findViewById(R.id.layout_my_account_support_center_main_title));
        mainTitle.setText(R.string.sidemenu_myaccount);

        subTitle = (TextView) (rootView.findViewById(R.id.layout_my_account_support_center_sub_title));
        subTitle.setText(R.string.Home_Footer_Services_SupportCenter);

        contentDescription = (TextView) (rootView.findViewById(R.id.layout_my_account_support_center_content_description));
        qrCodeContainer = (FrameLayout) (rootView.findViewById(R.id.layout_my_account_support_center_content_qr_code));

        clearContent();
    }

    /**
     * Focus changes on this panel have no effect.
     */
    public void onFocusChanged(View v, boolean hasFocus) {
        return;
    }
}
