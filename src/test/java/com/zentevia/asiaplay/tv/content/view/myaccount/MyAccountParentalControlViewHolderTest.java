/*
 * Drives the parental control view holder directly. Each test puts it into a state by number,
 * through showStateWithConfig, showStateById, showStateWithText or restoreInputState. It then
 * fills the input boxes and reads back visibility, error texts and what validateInputById returns.
 * A new holder is built on a new activity before every test, so the only state carried between
 * tests is the process-wide region, which setUp pins.
 */
package com.zentevia.asiaplay.tv.content.view.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.cloud.model3.type.ParentalControlStatus;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountParentalControlPresenter;
import com.zentevia.asiaplay.tv.model.ParentalControlConfig;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The parental control page of My account: which step each state shows, and the input rules of
 * the PIN, mobile number and verification code steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAccountParentalControlViewHolderTest {

    /**
     * Rebuilt in setUp for every test, on a container that is the activity's whole content view.
     */
    private MyAccountParentalControlViewHolder holder;

    @Before
    public void setUp() {
        // The region is process-wide: a test that ran the start before this one left it at the server's.
        RegionIdentifier.setRegion("TW");
        // setup() takes the activity through its start, so the fragment transaction below can
        // commit synchronously.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment before the holder is built, so the holder receives a
        // fragment already added to the activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "content").commitNow();
        holder = new MyAccountParentalControlViewHolder(fragment, container, new MyAccountParentalControlPresenter());
    }

    /**
     * Only status is set; every other field keeps its default.
     */
    private static ParentalControlConfig config(ParentalControlStatus status) {
        ParentalControlConfig config = new ParentalControlConfig();
        config.status = status;
        return config;
    }

    @Test
    public void mainOptionsShowTheSwitchStateAndOfferResetOnlyWhenEnabled() {
        holder.showStateWithConfig(100, config(ParentalControlStatus.ENABLED));
        assertEquals(View.VISIBLE, holder.optionContainer.getVisibility());
        assertEquals(View.VISIBLE, holder.switchOnView.getVisibility());
        assertEquals(View.GONE, holder.switchOffView.getVisibility());
        assertEquals(View.VISIBLE, holder.resetButton.getVisibility());
        assertEquals(View.GONE, holder.inputContainer.getVisibility());

        // A null config must not throw: it shows the off switch and hides reset, so a caller need
        // not build a config for that case.
        holder.showStateWithConfig(100, null);
        assertEquals(View.VISIBLE, holder.switchOffView.getVisibility());
        assertEquals(View.GONE, holder.resetButton.getVisibility());
    }

    @Test
    public void resetPinChecksBothBoxesForFourDigits() {
        holder.showStateWithConfig(101, config(ParentalControlStatus.ENABLED));
        assertEquals(View.VISIBLE, holder.secondaryInput.getVisibility());
        assertEquals(View.VISIBLE, holder.forgotButton.getVisibility());

        // Both boxes are filled before validating. 105 checks the primary box and returns its
        // text. 106 checks the secondary, where the letter makes it return null and show the
        // incorrect-PIN error under that box.
        holder.primaryInput.setText("1234");
        holder.secondaryInput.setText("12a4");
        assertEquals("1234", holder.validateInputById(105));
        assertNull(holder.validateInputById(106));
        assertEquals(View.VISIBLE, holder.secondaryError.getVisibility());
        assertEquals(holder.secondaryError.getContext().getString(R.string.ErrorMsg_incorrect_pin),
                holder.secondaryError.getText().toString());
    }

    @Test
    public void mobileStepTakesOnlyANumberOfTheRegionAndDropsThePinLengthLimit() {
        holder.showStateById(104);
        holder.primaryInput.setText("123456");
        // the set-PIN step keeps the box to 4 characters
        assertEquals("1234", holder.primaryInput.getText().toString());

        holder.showStateById(103);
        // With the region pinned to TW in setUp, a number beginning 08 fails the format check, and
        // validateInputById returns null with the format error under the primary box.
        holder.primaryInput.setText("0812345678");
        assertNull(holder.validateInputById(103));
        assertEquals(holder.primaryError.getContext().getString(R.string.incorrect_format),
                holder.primaryError.getText().toString());

        // All ten digits stay in the box, so the 4-character limit of the set-PIN step was dropped
        // when the state changed, and the 09 number passes unchanged.
        holder.primaryInput.setText("0912345678");
        assertEquals("0912345678", holder.validateInputById(103));
    }

    @Test
    public void verificationStepNamesThePhoneAndKeepsARestoredCode() {
        // Restoring puts the phone into the description and the code back in the box, so
        // validation returns the restored code without anything being typed.
        holder.restoreInputState(102, "0912345678", "4321");
        assertEquals(View.VISIBLE, holder.resendCodeView.getVisibility());
        assertEquals("4321", holder.validateInputById(102));
        assertEquals(holder.description.getContext().getString(
                        R.string.MyAccount_Parental_Control_Verification_code_send_to_mobile, "0912345678"),
                holder.description.getText().toString());

        // Showing the step again with only the phone leaves the box empty, so validating the code
        // fails and shows the primary error.
        holder.showStateWithText(102, "0912345678");
        assertNull(holder.validateInputById(102));
        assertEquals(View.VISIBLE, holder.primaryError.getVisibility());
    }
}
