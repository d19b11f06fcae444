/*
 * Stacks the two binding steps as fragments. onCreate pushes the number entry, built from the
 * BLOCKING extra, and showOtpEntry pushes the code entry for the number the code was sent to. The
 * BLOCKING extra defaults to false, so a plain launch without it opens the skippable form.
 * handlePoll and accept both return false for every input while this screen is up.
 */
package com.zentevia.asiaplay.tv.activity;

import android.os.Bundle;

import com.zentevia.asiaplay.tv.fragment.BindingMobileActivationFragment;
import com.zentevia.asiaplay.tv.fragment.BindingMobileRegistrationFragment;
import com.zentevia.asiaplay.tv.task.ToDoTask;

/**
 * Hosts mobile binding: the number entry (registration) and then the OTP entry (activation), which
 * finishes the activity once the number is bound.
 */
public class BindingMobileActivity extends NewBaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocking hides the skip option, so the number has to be bound.
        boolean blocking = getIntent().getBooleanExtra("BLOCKING", false);
        pushFragment(new BindingMobileRegistrationFragment().newInstance(blocking));
    }

    /**
     * The OTP was sent to mobileNumber: shows its entry.
     */
    public void showOtpEntry(String mobileNumber) {
        pushFragment(new BindingMobileActivationFragment().newInstance(mobileNumber));
    }

    @Override
    public boolean handlePoll(Object owner) {
        return false;
    }

    @Override
    public boolean accept(ToDoTask toDoTask) {
        return false;
    }
}
