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

/**
 * Base for tagged dialogs. The showing flag is true from showDialog until dismissal or
 * destruction, and it keeps dismissDialog from running twice.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public boolean showing = false;

    public BaseDialogFragment() {
    }

    public void showDialog(FragmentManager fragmentManager, boolean preferImmediate) {
        final String tag = this.getDialogTag();
        Fragment f = fragmentManager.f0(tag);
        // Any earlier BaseDialogFragment found here is removed from its manager before this
        // instance is added.
        if (f instanceof BaseDialogFragment) ((BaseDialogFragment) f).removeFromManager();
        // Set before the transaction, so isShown() is already true while the add is still pending.
        showing = true;
        FragmentTransaction ft = fragmentManager.l();
        ft.d(this, tag);
        // show() always passes false. Only direct callers of showDialog pick the other call.
        if (preferImmediate) {
            ft.i();
        } else {
            ft.h();
        }
    }

    @Override
    public void H0(Bundle savedInstanceState) {
        // The window setup runs only while the fragment is added, not being removed, and has a
        // context.
        if (this.canShow()) {
            if (j2() != null && j2().getWindow() != null) {
                j2().getWindow().setSoftInputMode(34);
            } else {
                p2(false);
            }
        }
        super.H0(savedInstanceState);
    }

    @Override
    public void N0(Bundle savedInstanceState) {
        super.N0(savedInstanceState);
        this.q2(2, R.style.DialogNoFrame);
    }

    @Override
    public void V0() {
        super.V0();
        this.showing = false;
    }

    @Override
    public Dialog l2(Bundle savedInstanceState) {
        class OnCreateDialog extends Dialog {
            OnCreateDialog(Context context, int themeResId) {
                super(context, themeResId);
            }

            @Override
            public void onBackPressed() {
                // Back is routed through handleBackPressed so subclasses can override it. By
                // default it dismisses.
                handleBackPressed();
            }

            @Override
            public boolean onSearchRequested() {
                // Returning true consumes the search key, so the dialog stays in front.
                return true;
            }
        }

        Dialog dialog = new OnCreateDialog(this.G(), this.k2());
        dialog.setOnKeyListener(this);
        return dialog;
    }

    public void dismissDialog() {
        // Returns early when not showing, so repeated calls are no-ops.
        if(!this.showing) return;
        this.showing = false;

        super.h2();
    }

    public final void removeFromManager() {
        // Does nothing when the fragment is not attached to a manager.
        if (this.U() == null) return;
        this.showing = false;
        if (this.j2() != null) this.j2().dismiss();
        FragmentTransaction ft = this.U().l();
        ft.l(this);
        ft.i();
    }

    @Override
    public void K0(Context context) {
        super.K0(context);
    }

    @Override
    public void S0() {
        super.S0();
    }

    @Override
    public void U0() {
        super.U0();
    }

    /**
     * The tag under which showDialog adds this fragment and looks up an earlier one.
     */
    public abstract String getDialogTag();

    public boolean canShow() {
        return this.y0() && !this.z0() && G() != null;
    }

    public boolean isShown() {
        return this.showing;
    }

    public void handleBackPressed() {
        this.dismissDialog();
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager, false);
    }
}
