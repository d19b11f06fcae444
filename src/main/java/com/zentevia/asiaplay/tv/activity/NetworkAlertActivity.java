/*
 * Shows a network-unavailable alert screen with one focused OK button, and closes it when the user
 * dismisses it or when a broadcast reports that the network is back. A receiver is registered in
 * onCreate and unregistered in onDestroy. It listens for the action string taken from
 * NetworkStatus.AVAILABLE, and when that arrives the screen finishes unless the activity is
 * already destroyed. Both the OK button and Back set RESULT_OK before closing.
 */
package com.zentevia.asiaplay.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.NetworkStatus;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

public class NetworkAlertActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    public TextView okButton;
    /**
     * Matches the action by comparing it with the AVAILABLE label, the same string
     * NewBaseFragmentActivity broadcasts when connectivity returns. Exceptions are only printed,
     * so a failing finish cannot crash the receiver.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && TextUtils.equals(intent.getAction(), NetworkStatus.AVAILABLE.getLabel())) {
                    if (!PageLifeUtils.isActivityDestroyed(NetworkAlertActivity.this)) {
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs from onCreate and again from onNewIntent, so each arrival focuses the OK button again
     * and calls ServiceGenerator.reset again.
     */
    public final void setupViews() {
        okButton = findViewById(R.id.activity_network_alert_ok);
        FocusTool.setFocusableWithListeners(okButton, true, this, this);
        FocusTool.requestFocus(this, okButton);
        ServiceGenerator.reset();
    }

    /**
     * A registration failure is printed and the alert still opens; the screen then closes only
     * through OK or Back.
     */
    public void registerNetworkReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NetworkStatus.AVAILABLE.getLabel());
            registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so the
     * catch keeps onDestroy from failing.
     */
    public void unregisterNetworkReceiver() {
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_network_alert_ok: {
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_alert);
        registerNetworkReceiver();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setupViews();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        CPFocusEffectHelper.processFocusEffect(v, hasFocus);
    }

    /**
     * Returns true without calling super, so the search key only writes a debug log on this screen
     * and starts no system search.
     */
    @Override
    public boolean onSearchRequested() {
        CPLog.debugValue("Search", "NetworkAlertActivity::onSearchRequested");
        return true;
    }
}
