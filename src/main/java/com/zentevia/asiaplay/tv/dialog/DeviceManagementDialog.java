/*
 * Shows a TV dialog that lists the user's devices in a horizontal row and lets one be logged out.
 * showDevices stores the limit and the list, then either shows the dialog or rebinds the adapter;
 * onCreateView binds the views, onActivityCreated builds the adapter, and onResume refreshes it
 * and focuses the first logout button. A logout click first checks the access token. A confirm
 * dialog then deletes the device through UserDeviceService, shrinks the shared devices list and
 * recomputes underBarVisible, which also decides whether Back may close the dialog. A failed token
 * check opens an error dialog that calls finishAffinity, and dismiss calls registerDeviceIfNeeded
 * and empties the list.
 */
package com.zentevia.asiaplay.tv.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.callback.CompatibleCallback;
import com.zentevia.asiaplay.cloud.model.CheckTokenValue;
import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.commonlib.SpacingLinearItemDecoration;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.device.UserDeviceService;
import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.tv.utils.ErrorHandler;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.widget.FocusLinearLayoutManager;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceManagementDialog extends BaseDialogFragment implements View.OnFocusChangeListener, View.OnClickListener {
    public View rootView;
    /**
     * Holds the very list object passed to showDevices, not a copy, and the adapter is given the
     * same object, so a removal here is seen by the adapter and dismiss empties the caller's list
     * as well.
     */
    public List<GenericDeviceModel> devices = new ArrayList<>();
    public RecyclerView recyclerView;
    public DeviceAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * The default of 5 applies until showDevices sets it; it is formatted into the description and
     * compared with the item count after each deletion.
     */
    public int deviceLimit = 5;
    /**
     * Starts false in onCreate and becomes true only after a deletion leaves the count at or below
     * deviceLimit; it drives both the under bar and whether Back dismisses.
     */
    public boolean underBarVisible;
    public View underBarContainer;
    public static DeviceManagementDialog newInstance() {
        return new DeviceManagementDialog();
    }
    /**
     * Sets the limit and list before showing, so bindViews and onActivityCreated read the new values; when
     * already showing, only the list is rebound, and the description text keeps the old limit.
     */
    public void showDevices(FragmentManager fragmentManager, List<GenericDeviceModel> devices, int deviceLimit) {
        this.deviceLimit = deviceLimit;
        this.devices = devices;
        if (isShown()) {
            refreshAdapter();
        } else {
            show(fragmentManager);
        }
    }

    public void showDevicesIn(FragmentActivity activity, List<GenericDeviceModel> devices, int deviceLimit) {
        showDevices(activity.getSupportFragmentManager(), devices, deviceLimit);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reset on every creation, so a freshly created dialog hides the under bar and ignores
        // Back until a deletion brings the count within the limit.
        underBarVisible = false;
    }

    public void refreshAdapter() {
        // Before onActivityCreated builds the adapter there is nothing to refresh; it picks up the current
        // devices itself.
        if (adapter != null) {
            adapter.setItems(devices);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView and underBarContainer are already bound by bindViews.
        adapter = new DeviceAdapter();
        adapter.setItems(devices);
        recyclerView.setAdapter(adapter);
        // A horizontal, non-reversed FocusLinearLayoutManager lays the devices out left to right.
        layoutManager = new FocusLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.device_management_item_list_spacing);
        SpacingLinearItemDecoration decoration = new SpacingLinearItemDecoration(getActivity(), spacing);
        recyclerView.addItemDecoration(decoration);
        // Because onCreate has just set underBarVisible to false, the bar starts hidden on every
        // creation.
        underBarContainer.setVisibility(underBarVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.popup_device_dialog, container, false);
        bindViews();
        return rootView;
    }

    public void bindViews() {
        Resources res = getResources();
        TextView tvMainTitle = rootView.findViewById(R.id.popup_device_dialog_main_title);
        TextView tvSecondTitle = rootView.findViewById(R.id.popup_device_dialog_second_title);
        TextView tvThirdTitle = rootView.findViewById(R.id.popup_device_dialog_third_title);
        // The description is formatted with deviceLimit as it stands when the view is created, so
        // the limit must be set before show.
        tvSecondTitle.setText(res.getString(R.string.DeviceManagement_Description, deviceLimit));

        recyclerView = rootView.findViewById(R.id.popup_device_dialog_device_recyclerView);
        underBarContainer = rootView.findViewById(R.id.popup_device_dialog_under_bar_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
        FragmentActivity activity = getActivity();
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }
        // Focus goes to the first row's logout button; findViewHolderForAdapterPosition(0) returns null when that row is not laid
        // out yet, and then no focus is requested.
        if (adapter.getItemCount() > 0) {
            // The cast holds because onCreateViewHolder only ever returns a DeviceViewHolder.
            DeviceViewHolder holder = (DeviceViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                FocusTool.requestFocus(activity, holder.logoutView);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only the logout button is restyled: white text on orange while focused, and gray text on
        // a gray-bordered background otherwise.
        if (view.getId() == R.id.item_device_management_logout) {
            TextView textView = (TextView) view;
            if (b) {
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundColor(getResources().getColor(R.color.orange_fff26f21));
            } else {
                textView.setTextColor(getResources().getColor(R.color.gray_ff3a3a3a));
                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rect_gray_3a3a3a_border, null));
            }
        }
        // The shared focus effect is applied to every view this listener is set on, whether or not
        // it is the logout button.
        CPFocusEffectHelper.processFocusEffect(view, b);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_device_management_logout) {
            // The row's model is read from the view tag set in onBindViewHolder, so a rebound row always reports
            // its current item.
            final GenericDeviceModel model = (GenericDeviceModel) view.getTag(R.id.ITEM_DATA);
            if (model == null) {
                return;
            }
            // indexOf matches with equals and returns the first hit; the index is captured now and
            // passed on to notifyItemRemoved after the two asynchronous calls.
            final int position = devices.indexOf(model);
            if (position < 0) {
                return;
            }
            try {
                // The access token is checked before anything else. Success leads to the confirm
                // dialog, while an error callback or an exception thrown while building or queuing
                // the call shows the token error dialog.
                ServiceGenerator.getApiService().checkToken(TokenHelper.getInstance().getAccessTokenString())
                        .enqueue(new CompatibleCallback<CheckTokenValue>() {
                    @Override
                    public void onSuccess(CheckTokenValue o) {
                        showLogoutConfirm(model, position);
                    }

                    @Override
                    public void onError(int errorCode, JSONObject error, String errorDesc, Throwable ex) {
                        showTokenError();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                showTokenError();
            }
        }
    }

    /**
     * Asks for confirmation, showing the device name and model on two lines; only onNegativeClick
     * deletes. On success the row is removed from both the list and the RecyclerView, or the whole
     * dialog is dismissed when no device is left.
     */
    public final void showLogoutConfirm(final GenericDeviceModel model, final int position) {
        Message2ButtonsDialog.newInstance()
                .showWithButtons(getFragmentManager(), true, getString(R.string.DeviceLogoutTitle), model.name + "\n" + model.model,
                        getString(R.string.word_button_cancel), getString(R.string.button_logout), new IPopupDialogWith2ButtonsListener() {
                            @Override
                            public void onPositiveClick() {
                            }

                            @Override
                            public void onNegativeClick() {
                                final FragmentActivity activity = getActivity();
                                if (PageLifeUtils.isActivityDestroyed(activity)) {
                                    return;
                                }
                                // Deletion is keyed by the model's id; the callback checks the
                                // activity again because it can arrive after the page is gone.
                                UserDeviceService.deleteDevice(activity, model.id, new UserDeviceService.DeviceDeletionCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        if (PageLifeUtils.isActivityDestroyed(getActivity())) {
                                            return;
                                        }
                                        // The list is changed before the adapter is notified, so
                                        // getItemCount() already gives the new count.
                                        devices.remove(model);
                                        adapter.setItems(devices);
                                        // Example: with deviceLimit 5, deleting one of 6 devices
                                        // leaves 5, and 5 <= 5 makes the bar visible so Back
                                        // starts dismissing; deleting one of 7 leaves 6, and the
                                        // bar stays hidden.
                                        underBarVisible = adapter.getItemCount() <= deviceLimit;
                                        underBarContainer.setVisibility(underBarVisible ? View.VISIBLE : View.GONE);
                                        // Removing the last device closes the dialog instead of
                                        // notifying an empty adapter.
                                        if (devices.isEmpty()) {
                                            dismiss();
                                        } else {
                                            // Example: removing position 1 of 3 leaves 2 items;
                                            // the removed row is notified, then
                                            // notifyItemRangeChanged(1, 2) rebinds rows from
                                            // position 1 so their tags match the shifted items.
                                            adapter.notifyItemRemoved(position);
                                            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                                        }
                                    }

                                    @Override
                                    public void onError(String... erroInfo) {
                                        FragmentActivity activity = getActivity();
                                        if (PageLifeUtils.isActivityDestroyed(activity)) {
                                            return;
                                        }
                                        // A failure shows the generic error dialog, and the list
                                        // and rows are left as they were.
                                        ErrorHandler.showErrorDialog(activity, null, false, null);
                                    }
                                });
                            }
                            @Override
                            public void onDialogDismiss() {
                            }
                        }
                );
    }

    /**
     * Shows an error when the token check fails; pressing either button or dismissing the dialog
     * calls finishAffinity, provided the activity is still alive.
     */
    public final void showTokenError() {
        FragmentActivity activity = getActivity();
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }
        Message2ButtonsDialog.newInstance()
                .showWithButtons(activity.getSupportFragmentManager(),
                        false, "", activity.getString(R.string.check_token_response_failure_error),
                        "", activity.getString(R.string.word_button_ok_but_confirm_on_zh), new IPopupDialogWith2ButtonsListener() {
                            @Override
                            public void onPositiveClick() {
                                Activity activity = getActivity();
                                if (PageLifeUtils.isActivityDestroyed(activity)) {
                                    return;
                                }
                                // finishAffinity closes this activity and those below it in the
                                // task that share its affinity.
                                activity.finishAffinity();
                            }
                            @Override
                            public void onNegativeClick() {
                                Activity activity = getActivity();
                                if (PageLifeUtils.isActivityDestroyed(activity)) {
                                    return;
                                }
                                activity.finishAffinity();
                            }
                            @Override
                            public void onDialogDismiss() {
                                // Dismissing is treated like the positive button, so the
                                // activities are finished either way.
                                onPositiveClick();
                            }
                        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key releases are handled, so the press that comes before a release is not consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back only closes the dialog once the device count is within the limit
                    if (underBarVisible) {
                        dismiss();
                    }
                    // Back is consumed even when the dialog stays open, so it cannot close the
                    // dialog while too many devices remain.
                    break;
                default:
                    // Other keys return false and are left to default handling.
                    return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (!PageLifeUtils.isActivityDestroyed(activity)) {
            // registerDeviceIfNeeded runs on every dismissal while the activity is alive,
            // including the one after the last device is deleted.
            UserDeviceService.registerDeviceIfNeeded(activity);
        }

        if (devices != null) {
            // Clearing empties the list object that showDevices received, which the caller and the
            // adapter share; a new empty list then replaces it.
            devices.clear();
        }
        devices = new ArrayList<>();
        super.dismiss();
    }

    @Override
    public String getDialogTag() {
        return DeviceManagementDialog.class.getName();
    }

    /**
     * Holds one row's views; logoutView is the only focusable control and the focus target in onResume.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView logoutView;
        public DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_device_management_icon);
            nameView = itemView.findViewById(R.id.item_device_management_name);
            logoutView = itemView.findViewById(R.id.item_device_management_logout);
        }
    }

    /**
     * Binds its items list to rows; it holds whatever list setItems gives it, which in this dialog
     * is always devices.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        public List<GenericDeviceModel> items = new ArrayList<>();
        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_management, parent, false);
            return new DeviceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            if (items == null) {
                return;
            }
            GenericDeviceModel model = items.get(position);
            holder.iconView.setImageResource(R.drawable.icon_device_phone);
            holder.nameView.setText(model.name);
            // The logout button carries the adapter position and the model as tags; onClick reads
            // the model tag and finds the position with indexOf.
            holder.logoutView.setTag(R.id.ITEM_POSITION, holder.getAdapterPosition());
            holder.logoutView.setTag(R.id.ITEM_DATA, model);
            // This dialog is passed twice because it implements both View.OnFocusChangeListener
            // and View.OnClickListener, whose methods handle the logout button.
            FocusTool.setupFocus(holder.logoutView, 14, true, DeviceManagementDialog.this, DeviceManagementDialog.this);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, matching the early return in onBindViewHolder.
            return items == null ? 0 : items.size();
        }

        public void setItems(List<GenericDeviceModel> items) {
            this.items = items;
        }
    }
}
