/*
 * Static helpers that configure views for remote-control navigation, each of which does nothing or
 * returns a neutral answer on a null view. setupFocus is setFocusableWithListeners plus the effect
 * tag, so views set up either way end with the same focusability and listeners. handleEditTextKey
 * and getChildDrawingOrder return the values that a key handler and a RecyclerView drawing-order
 * callback expect.
 */
package com.zentevia.asiaplay.tv.utils;

import android.app.Activity;
import android.graphics.Outline;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.xl.tv.R;

/**
 * Wiring of views for D-pad focus: focusability, click and focus listeners, the focus effect type
 * read by CPFocusEffectHelper, next-focus links and the keys an EditText keeps for itself.
 */
public class FocusTool {

    /**
     * Stores the focus effect type (the KEY_CP_ENHANCED_FOCUS_EFFECT tag that
     * CPFocusEffectHelper.processFocusEffect dispatches on: -1 none, 12 zoom, 14 shadow, 15 and 16
     * orange frames, 99 quick view) and then sets focusability and both listeners.
     */
    public static void setupFocus(View view, int focusType, boolean focusable,
                                  View.OnClickListener clickListener,
                                  View.OnFocusChangeListener focusListener) {
        if (view == null) {
            return;
        }
        // The tag is stored before the listeners, so a focus listener that reads it already sees
        // the new type; the int is stored boxed as an Integer.
        view.setTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT, focusType);
        setFocusableWithListeners(view, focusable, clickListener, focusListener);
    }

    /**
     * Sets focusability and the click and focus listeners, leaving the focus effect type as it is.
     * Null listeners remove the ones set before. A view made focusable is enabled too, so one that
     * starts disabled (e.g. the profile's tickets) takes clicks once it is set up.
     */
    public static void setFocusableWithListeners(View view, boolean focusable,
                                                 View.OnClickListener clickListener,
                                                 View.OnFocusChangeListener focusListener) {
        if (view == null) {
            return;
        }
        if (focusable) {
            // The view is enabled only when it is made focusable; turning focusability off leaves
            // its enabled state as it was.
            view.setEnabled(true);
        }
        view.setFocusable(focusable);
        // Setting a non-null click listener also makes the view clickable.
        view.setOnClickListener(clickListener);
        view.setOnFocusChangeListener(focusListener);
    }

    /**
     * Rounds the view's outline to the given radius in pixels (a negative radius keeps the outline
     * the view has) and clips the view to its outline or not.
     */
    public static void setFocusCornerRadius(View view, final int radius, boolean clipToOutline) {
        if (view == null) {
            return;
        }
        if (radius >= 0) {
            // The outline reads the view's current width and height on each call, so it follows
            // later resizes; for example, radius 16 on a 200 x 100 view gives a rounded rect from
            // (0,0) to (200,100). Radius 0 gives square corners.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });
        }
        // Clipping is applied even when the radius is negative, using whatever outline the view
        // already had.
        view.setClipToOutline(clipToOutline);
    }

    /**
     * Sets where D-pad focus goes from the view: up, right, down, left. View.NO_ID (-1) leaves that
     * direction to the default focus search.
     */
    public static void setNextFocusIds(View view, int upId, int rightId, int downId, int leftId) {
        if (view == null) {
            return;
        }
        view.setNextFocusUpId(upId);
        view.setNextFocusRightId(rightId);
        view.setNextFocusDownId(downId);
        view.setNextFocusLeftId(leftId);
    }

    /**
     * Moves focus to the view while its activity is alive; a view that already has focus keeps it.
     */
    public static void requestFocus(Activity activity, View view) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || view == null) {
            return;
        }
        // The boolean result is not used; a view that cannot take focus simply stays unfocused.
        view.requestFocus();
    }

    /**
     * Left and right move the cursor inside the text while there is text on that side, and are then
     * consumed (true); at either end they are left to focus navigation (false), as is every other
     * key.
     */
    public static boolean handleEditTextKey(EditText editText, int keyCode) {
        if (editText == null || editText.getText() == null) {
            return false;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        int length = editText.getText().length();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // With a selection, Left collapses it to one place before its start and Right to one
            // place after its end: "abc" with 1..2 selected goes to 0 on Left or 3 on Right. With
            // the cursor at 3 in "abc", Right finds no room and returns false.
            if (Math.min(start, end) > 0) {
                editText.setSelection(Math.min(start, end) - 1);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (Math.max(start, end) < length) {
                editText.setSelection(Math.max(start, end) + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Drawing order for a RecyclerView.ChildDrawingOrderCallback: the focused child is drawn last,
     * so it stands above its neighbours; the children after it move up one place.
     */
    public static int getChildDrawingOrder(RecyclerView recyclerView, View focusedChild, int childCount, int i) {
        // indexOfChild gives -1 for a child that is not in this RecyclerView, which, like a null
        // focus, keeps the natural order.
        int focusedIndex = (recyclerView != null && focusedChild != null) ? recyclerView.indexOfChild(focusedChild) : -1;
        if (focusedIndex < 0) {
            return i;
        }
        // A trace with childCount 5 and focusedIndex 1 maps i = 0,1,2,3,4 to 0,2,3,4,1, so every
        // child is drawn once and the focused one last.
        if (i == childCount - 1) {
            return focusedIndex;
        }
        return i < focusedIndex ? i : i + 1;
    }
}
