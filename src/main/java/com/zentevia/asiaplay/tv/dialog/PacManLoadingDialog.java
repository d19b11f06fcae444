/*
 * Shows one shared loading dialog with a frame animation and a line of text. getInstance creates
 * it lazily behind a static WeakReference using double-checked locking. showInFragment and
 * showInActivity show it through a FragmentManager, logging and ignoring failures, and
 * dismissInstance closes it. show does nothing while the dialog is already shown, dismiss stops
 * the animation first, and onDetach drops the static reference so the next getInstance builds a
 * new dialog. setMessage stores text and can post a redraw to the UI thread.
 */
package com.zentevia.asiaplay.tv.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.ref.WeakReference;

public class PacManLoadingDialog extends BaseDialogFragment  {
    public String message;
    public View rootView;
    public ImageView animationView;
    public AnimationDrawable animation;
    public TextView wordingView;
    /**
     * Weakly held, so the dialog can be collected when nothing else references it; onDetach also
     * clears it.
     */
    public static WeakReference<PacManLoadingDialog> instance;
    public static PacManLoadingDialog getInstance() {
        if (instance == null || instance.get() == null) {
            synchronized (PacManLoadingDialog.class) {
                if (instance == null || instance.get() == null) {
                    instance = new WeakReference<>(new PacManLoadingDialog());
                }
            }
        }
        return instance.get();
    }
    public static void showInFragment(Fragment fragment) {
        if (PageLifeUtils.isFragmentDestroyed(fragment)) {
            return;
        }
        // Without a parent FragmentManager there is nowhere to show the dialog.
        if (fragment.getParentFragmentManager() == null) {
            return;
        }
        try {
            PacManLoadingDialog dialog = getInstance();
            dialog.show(fragment.getParentFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void dismissInstance() {
        try {
            // Any failure, including a null instance or a dialog never added, is logged and
            // ignored. No instance is made here: one dismissed before it was shown stays marked
            // dismissed and would never close once shown.
            instance.get().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showInActivity(Activity activity) {
        if (PageLifeUtils.isActivityDestroyed(activity)) {
            return;
        }
        try {
            // An activity that is not a FragmentActivity has no support FragmentManager, so
            // nothing is shown.
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
                PacManLoadingDialog dialog = getInstance();
                dialog.show(fragmentManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void show(final FragmentManager manager) {
        // The shown check keeps the dialog from being added twice when several callers ask for it;
        // the method is synchronized on the instance.
        if (!isShown()) {
            CPLog.debugValue("PacMan", "show");
            super.show(manager);
        }
    }

    @Override
    public synchronized void dismiss() {
        CPLog.debugValue("PacMan", "dismiss");
        // animation exists only after onCreateView; stopping it first leaves nothing running once dismissed.
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
        }
        super.dismiss();
    }

    public void setMessage(String message, boolean updateView) {
        this.message = message;
        // With updateView false only the field changes, and the stored text is used by the next
        // updateMessage call.
        if (updateView) {
            Activity activity = getActivity();
            if (PageLifeUtils.isActivityDestroyed(activity)) {
                return;
            }
            // runOnUiThread lets setMessage be called from any thread, since view changes must
            // happen on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateMessage();
                }
            });
        }
    }

    public final void updateMessage() {
        // A null or empty message falls back to the loading string, which is also stored back in
        // the field.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.loading);
        }
        wordingView.setText(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pacman_dialog_animation_loading, container, false);
        // Every view creation resets message to the loading string, replacing any text set before
        // the view existed.
        message = getString(R.string.loading);
        animationView = rootView.findViewById(R.id.pacman_dialog_animation);
        // The ImageView's background must be an AnimationDrawable for this cast; the animation
        // starts as soon as the view is created.
        animation = (AnimationDrawable) animationView.getBackground();
        animation.start();
        wordingView = rootView.findViewById(R.id.pacman_dialog_wording);
        updateMessage();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing and nulling the reference makes getInstance create a fresh dialog rather than
        // hand back a detached one.
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is handled on release and always dismisses; other keys, and key presses, return
        // false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String getDialogTag() {
        return PacManLoadingDialog.class.getName();
    }
}
