/*
 * Builds and drives a developer settings popup. The constructor inflates the layout, finds each
 * view, wires focus and click handling through FocusTool, and adds one radio button per billing
 * pause state. It then calls setUpViews, which fills in build and device information, installs
 * listeners and preloads each control from DevelopController, RegionIdentifier and
 * DeviceRecognizer. Each listener stores the chosen value in a nullable field and records in
 * pendingChanges whether that control now differs from the stored value. updateConfirmState turns
 * the confirm button on while any entry is true. On confirm, applySettings persists every non-null
 * choice, and when something was stored the app resets and exits three seconds later, so the
 * settings are read on the next start.
 */
package com.zentevia.asiaplay.tv.develop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.commonlib.util.LegacyLocalChangeHelper;
import com.zentevia.asiaplay.commonlib.util.LocaleUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.device.DeviceRecognizer;
import com.zentevia.asiaplay.tv.network.NetworkConnectivityHelper;
import com.zentevia.asiaplay.tv.payment3.GpBillingConnectionManager;
import com.zentevia.asiaplay.tv.profile.ProfileCache;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.KeyboardHelper;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as both the click listener and the focus listener for most controls in the popup, so
 * onClick dispatches on view id and onFocusChange applies one shared focus effect.
 */
public class CPDevelopWindow implements View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = CPDevelopWindow.class.getSimpleName();
    /**
     * Held weakly so the popup does not keep the context alive; setConfirmEnabled checks for null
     * before using it for resources.
     */
    public WeakReference<Context> contextRef;
    /**
     * show2 reads this each time and does nothing once the anchor has been collected.
     */
    public WeakReference<View> anchorRef;
    public PopupWindow popupWindow;

    public TextView applicationIdText;
    public TextView versionsText;
    public TextView buildTypeText, productFlavorText, firebaseProjectText;
    public TextView manufacturerText, modelText;
    public EditText emulationManufacturerEdit, emulationModelEdit, emulationOperatorIdEdit;
    public EditText otherOptionKeyEdit, otherOptionValueEdit;
    public EditText fakeVersionCodeEdit;
    public TextView cancelButton, confirmButton, resetButton;

    public RadioGroup hostEnvironmentGroup, regionGroup, languageGroup;
    public SwitchCompat stethoSwitch;
    public RadioGroup billingPauseStateGroup;
    public SwitchCompat blockAutoRestoreSwitch;

    /**
     * The fields from here to fakeVersionCode hold the user's choices; null means nothing was
     * chosen, and applySettings then leaves the stored value as it is.
     */
    public ApiHostEnvironment.HostEnvironment hostEnvironment;
    public String region;
    public Locale language;
    public GpBillingConnectionManager.PauseState pauseState;
    /**
     * Boxed Boolean, so null (switch never toggled) can be told apart from an explicit false.
     */
    public Boolean autoRestoreBg;
    public Boolean stethoEnabled;
    /**
     * Stays null until the fake version field is edited; an empty string means the stored value is
     * to be cleared, while null means it is left untouched.
     */
    public String fakeVersionCode = null;

    /**
     * Keyed by the id of the view that produced the change; true means that control differs from
     * its stored value. An empty map or all-false values leave confirm disabled.
     */
    public Map<Integer, Boolean> pendingChanges = new HashMap<>();

    public CPDevelopWindow(Context context, View anchor) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) anchor.getRootView();
        // Passing the root view with attachToRoot false lets layout parameters resolve against it
        // without adding the content to the anchor's hierarchy.
        View contentView = inflater.inflate(R.layout.layout_cp_develop_window, container, false);

        // The last argument makes the popup focusable, so it receives D-pad and key input while it
        // is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The width is fixed by a dimension resource, while the height still wraps the content.
        int windowWidth = context.getResources().getDimensionPixelSize(R.dimen.develop_window_width);
        popupWindow.setWidth(windowWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        applicationIdText = contentView.findViewById(R.id.develop_window_application_id);
        versionsText = contentView.findViewById(R.id.develop_window_versions);
        buildTypeText = contentView.findViewById(R.id.develop_window_build_type);
        productFlavorText = contentView.findViewById(R.id.develop_window_product_flavor);
        firebaseProjectText = contentView.findViewById(R.id.develop_window_firebase_project);
        manufacturerText = contentView.findViewById(R.id.develop_window_manufacturer);
        modelText = contentView.findViewById(R.id.develop_window_model);

        emulationManufacturerEdit = contentView.findViewById(R.id.develop_window_settings_emulation_device_manufacturer_edit);
        emulationModelEdit = contentView.findViewById(R.id.develop_window_settings_emulation_device_model_edit);
        emulationOperatorIdEdit = contentView.findViewById(R.id.develop_window_settings_emulation_operator_id_edit);
        otherOptionKeyEdit = contentView.findViewById(R.id.develop_window_settings_other_options_key_edit);
        otherOptionValueEdit = contentView.findViewById(R.id.develop_window_settings_other_options_value_edit);
        fakeVersionCodeEdit = contentView.findViewById(R.id.develop_window_fake_version_code_edit);

        // Text fields get this window as both click and focus listener; a click opens the soft
        // keyboard in onClick.
        FocusTool.setupFocus(emulationManufacturerEdit, -1, true, this, this);
        FocusTool.setupFocus(emulationModelEdit, -1, true, this, this);
        FocusTool.setupFocus(emulationOperatorIdEdit, -1, true, this, this);
        FocusTool.setupFocus(otherOptionKeyEdit, -1, true, this, this);
        FocusTool.setupFocus(otherOptionValueEdit, -1, true, this, this);
        FocusTool.setupFocus(fakeVersionCodeEdit, -1, true, this, this);

        hostEnvironmentGroup = contentView.findViewById(R.id.develop_window_settings_host_environment_group);
        regionGroup = contentView.findViewById(R.id.develop_window_settings_region_group);
        languageGroup = contentView.findViewById(R.id.develop_window_settings_language_group);
        for (int i = 0; i < hostEnvironmentGroup.getChildCount(); i++) {
            View child = hostEnvironmentGroup.getChildAt(i);
            // Radio children get no click listener here, so RadioGroup handles checking and
            // reports it through the group's checked-change listener.
            FocusTool.setupFocus(child, 12, true, null, this);
        }
        for (int i = 0; i < regionGroup.getChildCount(); i++) {
            View child = regionGroup.getChildAt(i);
            FocusTool.setupFocus(child, 12, true, null, this);
        }
        for (int i = 0; i < languageGroup.getChildCount(); i++) {
            View child = languageGroup.getChildAt(i);
            FocusTool.setupFocus(child, 12, true, null, this);
        }

        stethoSwitch = contentView.findViewById(R.id.develop_window_settings_stetho_switch);
        FocusTool.setupFocus(stethoSwitch, 12, true, this, this);

        billingPauseStateGroup = contentView.findViewById(R.id.develop_window_settings_billing_pause_state_group);
        // One radio button is created for each PauseState value, so adding an enum constant adds a
        // row without any layout change.
        GpBillingConnectionManager.PauseState[] pauseStates = GpBillingConnectionManager.PauseState.values();
        Resources resources = context.getResources();
        String recordValue = DevelopController.getRecordValue();
        for (GpBillingConnectionManager.PauseState state : pauseStates) {
            RadioButton radioButton = new RadioButton(context);
            // A generated id lets RadioGroup.check and findViewById address these buttons, which
            // have no layout id.
            radioButton.setId(View.generateViewId());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.develop_window_content_text_size));
            radioButton.setTextColor(resources.getColor(R.color.gray_ff3a3a3a));
            radioButton.setText(state.getDisplayName());
            // The enum itself is stored as the tag; onPauseStateChanged and reloadSettings read it
            // back instead of mapping ids.
            radioButton.setTag(state);
            radioButton.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            FocusTool.setupFocus(radioButton, 12, true, null, this);

            // Preselects the recorded state before the group listener exists (it is installed in
            // setUpViews), so this does not set pauseState or add a pending change.
            if (TextUtils.equals(recordValue, state.name())) {
                radioButton.setChecked(true);
            }

            billingPauseStateGroup.addView(radioButton);
        }

        blockAutoRestoreSwitch = contentView.findViewById(R.id.develop_window_settings_block_auto_restore_bg_switch);
        FocusTool.setupFocus(blockAutoRestoreSwitch, 12, true, this, this);

        cancelButton = contentView.findViewById(R.id.develop_window_button_cancel);
        confirmButton = contentView.findViewById(R.id.develop_window_button_confirm);
        resetButton = contentView.findViewById(R.id.develop_window_button_reset);
        FocusTool.setupFocus(cancelButton, 12, true, this, this);
        FocusTool.setupFocus(confirmButton, 12, true, this, this);
        FocusTool.setupFocus(resetButton, 12, true, this, this);

        // Preset buttons fill the emulation fields through onClick; each needs this window as
        // click listener for that to happen.
        View deviceOptionReset = contentView.findViewById(R.id.develop_window_settings_device_option_reset);
        View deviceOptionZte = contentView.findViewById(R.id.develop_window_settings_device_option_zte);
        View deviceOptionFiberhome = contentView.findViewById(R.id.develop_window_settings_device_option_fiberhome);
        View deviceOptionNorderia = contentView.findViewById(R.id.develop_window_settings_device_option_norderia);
        View deviceOptionFirstmedia = contentView.findViewById(R.id.develop_window_settings_device_option_firstmedia);
        View deviceOptionMitv = contentView.findViewById(R.id.develop_window_settings_device_option_mitv);
        FocusTool.setupFocus(deviceOptionReset, 12, true, this, this);
        FocusTool.setupFocus(deviceOptionZte, 12, true, this, this);
        FocusTool.setupFocus(deviceOptionFiberhome, 12, true, this, this);
        FocusTool.setupFocus(deviceOptionNorderia, 12, true, this, this);
        FocusTool.setupFocus(deviceOptionFirstmedia, 12, true, this, this);
        FocusTool.setupFocus(deviceOptionMitv, 12, true, this, this);

        // These references must be set before setUpViews, because the listeners it triggers call
        // updateConfirmState, which reads contextRef in setConfirmEnabled.
        contextRef = new WeakReference<>(context);
        anchorRef = new WeakReference<>(anchor);
        setUpViews();
    }

    /**
     * For example, with a stored flag of true, unchecking gives true != false, so the entry
     * becomes true and confirm turns on; checking it again sets the entry back to false.
     */
    private void onBlockAutoRestoreChanged(CompoundButton buttonView, boolean isChecked) {
        autoRestoreBg = isChecked;
        boolean enabled = DevelopController.isRecordEnabled();
        pendingChanges.put(blockAutoRestoreSwitch.getId(), enabled != autoRestoreBg);
        updateConfirmState();
    }

    private void onHostEnvironmentChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio id to an environment. PROD disables the region choices and every
        // other environment enables them. An unmatched id, such as -1 after clearCheck, keeps the
        // previous value.
        switch (checkedId) {
            case R.id.develop_window_settings_host_environment_prod:
                hostEnvironment = ApiHostEnvironment.HostEnvironment.PROD;
                setRegionEnabled(false);
                break;
            case R.id.develop_window_settings_host_environment_sit:
                hostEnvironment = ApiHostEnvironment.HostEnvironment.SIT;
                setRegionEnabled(true);
                break;
            case R.id.develop_window_settings_host_environment_vip:
                hostEnvironment = ApiHostEnvironment.HostEnvironment.VIP;
                setRegionEnabled(true);
                break;
            case R.id.develop_window_settings_host_environment_uat:
                hostEnvironment = ApiHostEnvironment.HostEnvironment.UAT;
                setRegionEnabled(true);
                break;
            case R.id.develop_window_settings_host_environment_uat_rc:
                hostEnvironment = ApiHostEnvironment.HostEnvironment.UAT_RC;
                setRegionEnabled(true);
                break;
        }

        ApiHostEnvironment.HostEnvironment defaultHostEnvironment = DevelopController.getHostEnvironment();
        // Enum constants are compared by identity; a choice equal to the current environment
        // records false.
        pendingChanges.put(hostEnvironmentGroup.getId(), defaultHostEnvironment != hostEnvironment);
        updateConfirmState();
    }

    private void onRegionChanged(RadioGroup group, int checkedId) {
        // Ids that match no case leave region at its previous value.
        switch (checkedId) {
            case R.id.develop_window_settings_region_tw:
                region = "TW";
                break;
            case R.id.develop_window_settings_region_sg:
                region = "SG";
                break;
            case R.id.develop_window_settings_region_id:
                region = "ID";
                break;
        }

        // Compared with the current region as strings, so picking the region already in use
        // records no change.
        boolean isDefaultRegion = TextUtils.equals(RegionIdentifier.getRegion(), region);
        pendingChanges.put(regionGroup.getId(), !isDefaultRegion);
        updateConfirmState();
    }

    private void onLanguageChanged(RadioGroup group, int checkedId) {
        // Indonesian is built with the code in, which matches the in-or-id test that setUpViews
        // uses to preselect this option.
        switch (checkedId) {
            case R.id.develop_window_settings_language_en:
                language = Locale.US;
                break;
            case R.id.develop_window_settings_language_zhtw:
                language = Locale.TAIWAN;
                break;
            case R.id.develop_window_settings_language_id:
                language = new Locale("in", "ID");
                break;
        }

        if (language != null) {
            // Only the language part is compared. With a default locale of zh_CN, choosing TAIWAN
            // gives zh == zh and records no change, although the country differs.
            boolean isDefaultLanguage =
                    TextUtils.equals(Locale.getDefault().getLanguage(), language.getLanguage());
            pendingChanges.put(languageGroup.getId(), !isDefaultLanguage);
        } else {
            // Reached after reloadSettings clears the group with language already null.
            // getLanguage returns a string, not null, so this comparison is false and the entry is
            // set to true.
            boolean isDefaultLanguage =
                    TextUtils.equals(Locale.getDefault().getLanguage(), null);
            pendingChanges.put(languageGroup.getId(), !isDefaultLanguage);
        }
        updateConfirmState();
    }

    private void onStethoChanged(CompoundButton buttonView, boolean isChecked) {
        stethoEnabled = isChecked;
        // The baseline is DevelopController.getRecordedFlag(), the same value setUpViews uses to
        // set the switch.
        boolean defaultEnabled = DevelopController.getRecordedFlag();
        pendingChanges.put(stethoSwitch.getId(), defaultEnabled != stethoEnabled);
        updateConfirmState();
    }

    private void onPauseStateChanged(RadioGroup group, int checkedId) {
        // After clearCheck the id is -1 and no view is found, so neither pauseState nor
        // pendingChanges changes.
        RadioButton view = billingPauseStateGroup.findViewById(checkedId);

        if (view != null) {
            try {
                // The tag is the PauseState set when the button was built. Any failure in this
                // block is printed and swallowed, leaving pauseState and the entry as they were.
                pauseState = (GpBillingConnectionManager.PauseState) view.getTag();
                String recordValue = DevelopController.getRecordValue();
                // A choice equal to the recorded value, for example picking the button that
                // reloadSettings just checked, records false.
                boolean isDefaultPauseState = TextUtils.equals(recordValue, pauseState.name());
                pendingChanges.put(billingPauseStateGroup.getId(), !isDefaultPauseState);
                updateConfirmState();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void updateConfirmState() {
        // Stops at the first true entry. An empty map falls through to the disabled state.
        for (Map.Entry<Integer, Boolean> entry : pendingChanges.entrySet()) {
            if (entry.getValue()) {
                setConfirmEnabled(true);
                return;
            }
        }
        setConfirmEnabled(false);
    }

    /**
     * Each setText fires that field's TextWatcher, so pendingChanges is recalculated for all five
     * fields.
     */
    public final void resetEmulatedDevice() {
        emulationManufacturerEdit.setText(DeviceRecognizer.getDeviceManufacturer());
        emulationModelEdit.setText(DeviceRecognizer.getDeviceModel());
        emulationOperatorIdEdit.setText("");
        otherOptionKeyEdit.setText("");
        otherOptionValueEdit.setText("");
    }

    /**
     * Reset button handler. It restores controls to the defaults given by DevelopController and
     * marks the nullable fields as untouched, so a following confirm stores only what the user
     * picks again.
     */
    public final void reloadSettings() {
        emulationManufacturerEdit.setText(DeviceRecognizer.getDeviceManufacturer());
        emulationModelEdit.setText(DeviceRecognizer.getDeviceModel());
        emulationOperatorIdEdit.setText("");
        otherOptionKeyEdit.setText("");
        otherOptionValueEdit.setText("");

        //Default environment
        if (DevelopController.getDefaultHostEnvironment() == ApiHostEnvironment.HostEnvironment.PROD) {
            // Each check call runs onHostEnvironmentChanged, which sets hostEnvironment and the
            // region enablement. An environment that matches no radio clears the group.
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_prod);
        } else if (DevelopController.getDefaultHostEnvironment() == ApiHostEnvironment.HostEnvironment.UAT_RC) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_uat_rc);
        } else if (DevelopController.getDefaultHostEnvironment() == ApiHostEnvironment.HostEnvironment.UAT) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_uat);
        } else if (DevelopController.getDefaultHostEnvironment() == ApiHostEnvironment.HostEnvironment.VIP) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_vip);
        } else if (DevelopController.getDefaultHostEnvironment() == ApiHostEnvironment.HostEnvironment.SIT) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_sit);
        } else {
            hostEnvironmentGroup.clearCheck();
        }

        //Default language
        language = null;
        // language is nulled first, so the onLanguageChanged call fired by clearCheck takes its
        // null branch.
        languageGroup.clearCheck();
        region = null;
        fakeVersionCodeEdit.setText("");
        // Must come after the setText above: that setText runs the fake version watcher, which
        // sets fakeVersionCode to an empty string. Left that way, applySettings would clear the
        // stored value.
        fakeVersionCode = null;

        //Default PauseState
        try {
            // valueOf throws for a null or unknown recorded name, which sends control to the catch
            // block below.
            pauseState = GpBillingConnectionManager.PauseState.valueOf(DevelopController.getRecordValue());
            for (int i = 0; i < billingPauseStateGroup.getChildCount(); i++) {
                View child = billingPauseStateGroup.getChildAt(i);
                if (child != null) {
                    GpBillingConnectionManager.PauseState tmp = (GpBillingConnectionManager.PauseState) child.getTag();
                    if (TextUtils.equals(tmp.name(), pauseState.name())) {
                        // Checking a button runs onPauseStateChanged; because the button matches
                        // the recorded value, its entry is set to false.
                        billingPauseStateGroup.check(child.getId());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An unparseable recorded state is erased, the selection is cleared, and this
            // control's entry is removed so it cannot keep confirm enabled.
            DevelopController.setRecordValue(null);
            billingPauseStateGroup.clearCheck();
            pauseState = null;
            pendingChanges.remove(billingPauseStateGroup.getId());
            updateConfirmState();
        }
    }

    public final void setConfirmEnabled(boolean enabled) {
        // The enabled style is orange with white text and restores focusability and both
        // listeners, so confirm can be reached and clicked.
        if (enabled) {
            if (null != contextRef.get()) {
                confirmButton.setBackgroundResource(R.drawable.rect_corner_2dp_solid_orange_fff26f21);
                confirmButton.setTextColor(Color.WHITE);
            }
            FocusTool.setupFocus(confirmButton, 12, true, this, this);
        } else {
            if (null != contextRef.get()) {
                confirmButton.setBackgroundResource(R.drawable.rect_corner_2dp_solid_gray_ff999999);
                // Resources.getColor with a theme argument is used from API 23 on; older releases
                // use the one-argument form.
                int size = Build.VERSION.SDK_INT;
                if (size >= Build.VERSION_CODES.M) {
                    confirmButton.setTextColor(contextRef.get().getResources().getColor(R.color.gray_ff3a3a3a, null));
                } else {
                    confirmButton.setTextColor(contextRef.get().getResources().getColor(R.color.gray_ff3a3a3a));
                }
            }
            // When disabled, the button loses focusability and its listeners, so D-pad navigation
            // skips it and clicks do nothing.
            FocusTool.setFocusableWithListeners(confirmButton, false, null, null);
        }
    }

    public void show2() {
        View view = anchorRef.get();
        if (null != view) {
            // The popup appears centred over the anchor's window only while developer mode is
            // enabled; otherwise the call is a no-op.
            if (DevelopController.isDevelopEnabled()) {
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.develop_window_button_cancel:
                dismiss();
                break;

            case R.id.develop_window_button_confirm:
                // Returns true when anything was stored or cleared. Only then is the app reset and
                // exited; otherwise the popup just closes.
                boolean isApplied = applySettings();

                if (isApplied) {
                    Toast.makeText(CPApplication.getAppContext(), "Close application to apply settings.\nPlease open application again.", Toast.LENGTH_LONG).show();
                    dismiss();

                    CPApplication.getInstance().resetIfAllowed();
                    // The new settings take effect only after the application restarts
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posted on the main looper so the toast above stays on screen for three
                    // seconds before the process ends.
                    handler.postDelayed(() -> CPDevelopWindow.exitApp(), 3000);
                } else {
                    dismiss();
                }
                break;

            case R.id.develop_window_button_reset:
                reloadSettings();
                break;

            // Clicking any text field opens the soft keyboard for it.
            case R.id.develop_window_settings_emulation_device_manufacturer_edit:
            case R.id.develop_window_settings_emulation_device_model_edit:
            case R.id.develop_window_settings_emulation_operator_id_edit:
            case R.id.develop_window_settings_other_options_key_edit:
            case R.id.develop_window_settings_other_options_value_edit:
            case R.id.develop_window_fake_version_code_edit:
                KeyboardHelper.showSoftKeyboard(v.getContext(), v);
                break;

            case R.id.develop_window_settings_device_option_reset:
                resetEmulatedDevice();
                break;

            // Preset buttons overwrite manufacturer, model and operator id in one step. An empty
            // third argument clears the operator field.
            case R.id.develop_window_settings_device_option_zte:
                fillEmulatedDevice("SEI Robotics", "B860H V5.0", "191917201006");
                break;

            case R.id.develop_window_settings_device_option_fiberhome:
                fillEmulatedDevice("FiberHome", "HG680-P", "191917201006");
                break;

            case R.id.develop_window_settings_device_option_norderia:
                fillEmulatedDevice("SDMC", "AX117 ATV", "191917201006");
                break;

            case R.id.develop_window_settings_device_option_firstmedia:
                fillEmulatedDevice("Jiuzhou", "X1-Prime-c", "079273226468");
                break;

            case R.id.develop_window_settings_device_option_mitv:
                fillEmulatedDevice("Xiaomi", "MiTV-AXSO2", "");
                break;

            case R.id.develop_window_settings_device_option_xl:
                fillEmulatedDevice("SDMC", "AX512", "");
                break;
        }
    }

    /**
     * Each setText fires the field's watcher, so pendingChanges and the confirm state follow the
     * preset.
     */
    public final void fillEmulatedDevice(String manufacturer, String model, String digitalId) {
        emulationManufacturerEdit.setText(manufacturer);
        emulationModelEdit.setText(model);
        emulationOperatorIdEdit.setText(digitalId);
    }

    /**
     * Persists the user's choices and reports whether anything was written. Cached records, the
     * legacy locale and the profile cache are cleared at most once, and only when some
     * pendingChanges entry is true. Each nullable field is then stored if set, and non-empty text
     * fields are stored directly.
     */
    public final boolean applySettings() {
        boolean isChanged = false;

        // The break ensures the clearing runs once, however many entries are true.
        for (Map.Entry<Integer, Boolean> entry : pendingChanges.entrySet()) {
            if (entry.getValue()) {
                RecordHelper.clearAll();
                LegacyLocalChangeHelper.clearLegacyLocale(contextRef.get());
                ProfileCache.getInstance().clear();
                isChanged = true;
                break;
            }
        }

        // Set whenever a host radio was checked, including by the preselection in setUpViews, so
        // this usually stores the current environment name.
        if (null != hostEnvironment) {
            DevelopController.storeEnvironmentName(hostEnvironment.toString());
            isChanged = true;
        }

        if (!TextUtils.isEmpty(region)) {
            DevelopController.recordRegionIfSupported(region);
            isChanged = true;
        }

        if (null != language) {
            DevelopController.setLocale(contextRef.get(), language);
            isChanged = true;
        }

        if (null != fakeVersionCode) {
            // For example, an empty string stores null, 0042 is parsed and stored as 42, and abc
            // throws and stores nothing, so this step leaves isChanged as it was.
            if (TextUtils.isEmpty(fakeVersionCode)) {
                DevelopController.recordValue(null);
                isChanged = true;
            } else {
                try {
                    int intValue = Integer.parseInt(fakeVersionCode);
                    DevelopController.recordValue(Integer.toString(intValue));
                    isChanged = true;
                } catch (Exception exception) {
                    // Not a number: the stored value stays unchanged
                }
            }
        }

        // Any non-empty field is stored. Because setUpViews prefills manufacturer and model, these
        // are normally written on every confirm.
        String manufacturer = emulationManufacturerEdit.getText().toString();
        if (!TextUtils.isEmpty(manufacturer)) {
            DevelopController.recordEvent(manufacturer);
            isChanged = true;
        }

        String model = emulationModelEdit.getText().toString();
        if (!TextUtils.isEmpty(model)) {
            DevelopController.recordAction(model);
            isChanged = true;
        }

        String operatorId = emulationOperatorIdEdit.getText().toString();
        if (!TextUtils.isEmpty(operatorId)) {
            DevelopController.recordEntry(operatorId);
            isChanged = true;
        }

        String key = otherOptionKeyEdit.getText().toString();
        String value = otherOptionValueEdit.getText().toString();
        // A key or a value alone is ignored; both must be non-empty for the pair to be stored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            DevelopController.recordPair(key, value);
            isChanged = true;
        }

        if (null != stethoEnabled) {
            DevelopController.setFlag(stethoEnabled);
            isChanged = true;
        }

        if (null != pauseState) {
            // NotPause is stored as null rather than by name. reloadSettings then fails valueOf on
            // that null and clears the group.
            if (pauseState == GpBillingConnectionManager.PauseState.NotPause) {
                DevelopController.setRecordValue(null);
            } else {
                DevelopController.setRecordValue(pauseState.name());
            }
            isChanged = true;
        }

        if (null != autoRestoreBg) {
            DevelopController.setRecordFlag(autoRestoreBg);
            isChanged = true;
        }

        return isChanged;
    }

    public void dismiss() {
        // Guarded so cancel or confirm while the popup is hidden does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static void exitApp() {
        // Ends the process immediately. Settings saved by applySettings are read again on the next
        // launch.
        System.exit(0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each registered view gets the same visual focus feedback from CPFocusEffectHelper.
        CPFocusEffectHelper.processFocusEffect(v, hasFocus);
    }

    public final void setRegionEnabled(boolean enabled) {
        // Only enablement changes; the checked region and the region field are kept.
        for (int i = 0; i < regionGroup.getChildCount(); i++) {
            View childAt = regionGroup.getChildAt(i);
            childAt.setEnabled(enabled);
        }
    }

    /**
     * Called once from the constructor. It fills the read-only build and device texts, then
     * installs listeners before prefilling most controls, so the prefill itself runs the change
     * logic and seeds pendingChanges and the value fields.
     */
    public final void setUpViews() {
        applicationIdText.setText("com.zentevia.asiaplay.xl.tv");
        versionsText.setText("APP: 3.0.50_411");
        versionsText.append(", PlayerSDK: 2.16.1");
        PackageManager packageManager = versionsText.getContext().getPackageManager();
        // LEANBACK is appended only on devices that report the leanback system feature.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            String s = "LEANBACK";
            String html = "<b>" + s + "</b>";
            versionsText.append(", " + Html.fromHtml(html));
        }
        buildTypeText.setText("release");
        productFlavorText.setText("xl");
        firebaseProjectText.setText(FirebaseApp.getInstance().getOptions().getProjectId() + " ("
                + FirebaseApp.getInstance().getOptions().getGcmSenderId() + ")");
        manufacturerText.setText(Build.MANUFACTURER);
        modelText.setText(Build.MODEL);

        // Network information shares the application id line, separated by spaces.
        applicationIdText.append("          " + NetworkConnectivityHelper.getNetworkDescription());

        emulationManufacturerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The entry is true only when the field differs from the stored manufacturer and
                // at least one of the two is non-empty. For example, stored A with typed B gives
                // true, while two empty strings give false.
                boolean hasInitialValue = !TextUtils.isEmpty(s) || !TextUtils.isEmpty(DeviceRecognizer.getManufacturer());
                boolean isDefaultManufacturer = TextUtils.equals(s, DeviceRecognizer.getManufacturer());
                pendingChanges.put(emulationManufacturerEdit.getId(), hasInitialValue && !isDefaultManufacturer);
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs after the watcher is attached, so this prefill records false for this field.
        emulationManufacturerEdit.setText(DeviceRecognizer.getManufacturer());

        emulationModelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the manufacturer field, with the stored model as baseline.
                boolean hasInitialValue = !TextUtils.isEmpty(s) || !TextUtils.isEmpty(DeviceRecognizer.getModel());
                boolean isDefaultModel = TextUtils.equals(s, DeviceRecognizer.getModel());
                pendingChanges.put(emulationModelEdit.getId(), hasInitialValue && !isDefaultModel);
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        emulationModelEdit.setText(DeviceRecognizer.getModel());

        emulationOperatorIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule, with the recorded value from getRecordedSecondary as baseline.
                boolean hasInitialValue = !TextUtils.isEmpty(s) || !TextUtils.isEmpty(DevelopController.getRecordedSecondary());
                boolean isDefaultOperatorId = TextUtils.equals(s, DevelopController.getRecordedSecondary());
                pendingChanges.put(emulationOperatorIdEdit.getId(), hasInitialValue && !isDefaultOperatorId);
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        emulationOperatorIdEdit.setText(DevelopController.getRecordedSecondary());

        otherOptionKeyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Key and value each keep their own entry, and each checks the other field, so the
                // pair counts as a change only while both fields hold text.
                boolean hasInitialValue = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(otherOptionValueEdit.getText().toString());
                pendingChanges.put(otherOptionKeyEdit.getId(), hasInitialValue);
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        otherOptionValueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the key watcher. For example, clearing the value sets this entry false
                // on the next edit, but the key entry keeps its last result until the key is
                // edited.
                boolean hasInitialValue = !TextUtils.isEmpty(s) && !TextUtils.isEmpty(otherOptionKeyEdit.getText().toString());
                pendingChanges.put(otherOptionValueEdit.getId(), hasInitialValue);
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Installed before the check below, so the preselection runs onHostEnvironmentChanged.
        // This sets hostEnvironment and whether region choices are enabled. If no predicate
        // matches, nothing is checked and hostEnvironment stays null.
        hostEnvironmentGroup.setOnCheckedChangeListener((group, checkedId) -> onHostEnvironmentChanged(group, checkedId));
        if (DevelopController.isProdEnvironment()) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_prod);
        } else if (DevelopController.isUatRcEnvironment()) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_uat_rc);
        } else if (DevelopController.isUatEnvironment()) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_uat);
        } else if (DevelopController.isVipEnvironment()) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_vip);
        } else if (DevelopController.isSitEnvironment()) {
            hostEnvironmentGroup.check(R.id.develop_window_settings_host_environment_sit);
        }


        // Both listeners are attached before the preselection below, so region and language are
        // filled from the current state and later persisted by applySettings.
        regionGroup.setOnCheckedChangeListener((group, checkedId) -> onRegionChanged(group, checkedId));
        languageGroup.setOnCheckedChangeListener((group, checkedId) -> onLanguageChanged(group, checkedId));

        if (RegionIdentifier.isTaiwan()) {
            regionGroup.check(R.id.develop_window_settings_region_tw);
        } else if (RegionIdentifier.isIndonesia()) {
            regionGroup.check(R.id.develop_window_settings_region_id);
        } else if (RegionIdentifier.isSingapore()) {
            regionGroup.check(R.id.develop_window_settings_region_sg);
        }

        Locale locale = Locale.getDefault();
        boolean isLegacyChinese = LocaleUtils.isTaiwanChinese();
        // Taiwan Chinese is tested first. The other tests use contains on the language code, so in
        // and id both select Indonesian. A language matching none of these leaves the group
        // unchecked and language null.
        if (isLegacyChinese) {
            languageGroup.check(R.id.develop_window_settings_language_zhtw);
        } else if (locale.getLanguage().contains("in") || locale.getLanguage().contains("id")) {
            languageGroup.check(R.id.develop_window_settings_language_id);
        } else if (locale.getLanguage().contains("en")) {
            languageGroup.check(R.id.develop_window_settings_language_en);
        }

        stethoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onStethoChanged(buttonView, isChecked));
        // setChecked fires onStethoChanged only when it changes the switch state. If the recorded
        // flag matches the switch's initial state, stethoEnabled stays null.
        stethoSwitch.setChecked(DevelopController.getRecordedFlag());

        billingPauseStateGroup.setOnCheckedChangeListener((group, checkedId) -> onPauseStateChanged(group, checkedId));

        blockAutoRestoreSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onBlockAutoRestoreChanged(buttonView, isChecked));
        // Same pattern as the switch above: autoRestoreBg is set only if this call flips the
        // switch.
        blockAutoRestoreSwitch.setChecked(DevelopController.isRecordEnabled());

        // Prefilled before the watcher is installed, so loading the stored value neither marks a
        // change nor sets fakeVersionCode. Parsing normalises the text, so a stored 007 is shown
        // as 7; a non-numeric stored value leaves the field empty.
        String recordedDeviceId = DevelopController.getRecordedDeviceId();
        if (!TextUtils.isEmpty(recordedDeviceId)) {
            try {
                int intValue = Integer.parseInt(recordedDeviceId);
                fakeVersionCodeEdit.setText(Integer.toString(intValue));
            } catch (Exception exception) {
                // Not a number: the field stays empty
            }
        }

        fakeVersionCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text that differs from the stored value writes the entry, so this watcher
                // never resets it to false. Every edit, including an empty one, is copied to
                // fakeVersionCode for applySettings.
                boolean isDefaultFakeId = TextUtils.equals(s, DevelopController.getRecordedDeviceId());
                if (!isDefaultFakeId) {
                    pendingChanges.put(fakeVersionCodeEdit.getId(), true);
                }
                fakeVersionCode = s.toString();
                updateConfirmState();
            }
        });
    }
}
