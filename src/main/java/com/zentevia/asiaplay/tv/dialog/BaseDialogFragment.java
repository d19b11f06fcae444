/*
 * Base for the app's dialog fragments. It shows itself under a tag chosen by each subclass and
 * builds a frameless dialog whose Back and key events are sent back to the fragment. The public
 * showing flag records whether the dialog is up: showDialog sets it, and dismissDialog,
 * removeFromManager and onDetach clear it. dismissDialog checks the flag, so a second dismissal
 * does nothing.
 */
package com.zentevia.asiaplay.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentevia.asiaplay.xl.tv.R;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public boolean showing = false;

    public BaseDialogFragment() {
    }

    /**
     * If a BaseDialogFragment is already registered under the same tag, it is removed first, so
     * one tag holds one dialog. The flag is set before the commit, so isShown reports true even
     * before the fragment is attached. With preferImmediate the commit tolerates state that has
     * already been saved instead of throwing.
     */
    public void showDialog(FragmentManager fragmentManager, boolean preferImmediate) {
        final String tag = this.getDialogTag();
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f instanceof BaseDialogFragment) ((BaseDialogFragment) f).removeFromManager();
        showing = true;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        if (preferImmediate) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window setup runs only while the fragment is added, not detached, and has a
        // context.
        if (this.canShow()) {
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setSoftInputMode(34);
            } else {
                // When there is no dialog window to adjust, the fragment stops acting as a dialog.
                setShowsDialog(false);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(2, R.style.DialogNoFrame);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.showing = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        class OnCreateDialog extends Dialog {
            OnCreateDialog(Context context, int themeResId) {
                super(context, themeResId);
            }

            @Override
            public void onBackPressed() {
                handleBackPressed();
            }

            @Override
            public boolean onSearchRequested() {
                // Returning true consumes the search key without starting a search.
                return true;
            }
        }

        // This fragment is the key listener, so subclasses receive every key in onKey before the
        // dialog's own handling. Back reaches handleBackPressed only when onKey does not consume
        // it.
        Dialog dialog = new OnCreateDialog(this.getActivity(), this.getTheme());
        dialog.setOnKeyListener(this);
        return dialog;
    }

    public void dismissDialog() {
        // Returns early when the dialog is not showing, so repeated calls dismiss it only once.
        if(!this.showing) return;
        this.showing = false;

        super.dismiss();
    }

    public final void removeFromManager() {
        // With no fragment manager nothing changes, not even the flag.
        if (this.getFragmentManager() == null) return;
        this.showing = false;
        if (this.getDialog() != null) this.getDialog().dismiss();
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public abstract String getDialogTag();

    public boolean canShow() {
        return this.isAdded() && !this.isDetached() && getActivity() != null;
    }

    public boolean isShown() {
        return this.showing;
    }

    /**
     * Called when the dialog is closed without one of its buttons, by Back, just before it is
     * dismissed.
     */
    public void onDismissed() {
    }

    public void handleBackPressed() {
        this.onDismissed();
        this.dismissDialog();
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager, false);
    }
}
