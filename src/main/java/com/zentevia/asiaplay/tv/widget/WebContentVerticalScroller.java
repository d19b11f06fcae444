/*
 * Drives up and down arrow indicators for a ScrollView showing web content: the arrows, their
 * groups and an indicator are shown only when the scroll view's content is taller than its space,
 * and this is checked again whenever the first child's layout changes. A D-pad key-down scrolls by
 * 40 pixels and gives the matching arrow and group other colours, and key-up restores the normal
 * ones. Highlighting doubles both arrows to twice the resource size and tints them, while
 * resetting restores the size and removes the tint. The Context is held through a WeakReference,
 * and every styling method returns without doing anything once it has been cleared.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.ref.WeakReference;

/**
 * Up and down scroll arrows for a vertically scrolling web content view.
 */
public class WebContentVerticalScroller {
    public final String tag = WebContentVerticalScroller.class.getSimpleName();
    public ScrollView scrollView;
    public ViewGroup upGroup;
    public ImageView upArrow;
    public ViewGroup downGroup;
    public ImageView downArrow;
    public View indicator;
    public ViewGroup container;
    public WeakReference<Context> contextRef;

    public WebContentVerticalScroller(Context context, ViewGroup container, ScrollView scrollView,
                                      ViewGroup upGroup, ImageView upArrow,
                                      ViewGroup downGroup, ImageView downArrow,
                                      View indicator) {
        // Held weakly so that this object does not keep the Context alive; styling stops once the
        // Context is collected.
        this.contextRef = new WeakReference(context);
        this.container = container;
        this.scrollView = scrollView;
        this.upGroup = upGroup;
        this.upArrow = upArrow;
        this.downGroup = downGroup;
        this.downArrow = downArrow;
        this.indicator = indicator;
        // The listener is attached only if the scroll view already has its child when this
        // constructor runs; a child added later is not watched.
        if (scrollView != null)
            if (scrollView.getChildAt(0) != null) {
                scrollView.getChildAt(0).addOnLayoutChangeListener(layoutChangeListener);
            }
    }

    /**
     * Because this is a field initializer, it is assigned before the constructor body runs, so the
     * registration there never passes null.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {


        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            applyVisibility(WebContentVerticalScroller.this, canScroll() ? View.VISIBLE : View.GONE);
        }
    };

    public boolean canScroll() {
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            if (child != null) {
                int height = child.getMeasuredHeight();
                CPLog.debugValue(tag, "canScroll child.getMeasuredHeight " + height);
                CPLog.debugValue(tag, "canScroll scroller.getMeasuredHeight " + scrollView.getMeasuredHeight());
                CPLog.debugValue(tag, "canScroll scroller.getPaddingTop " + scrollView.getPaddingTop());
                CPLog.debugValue(tag, "canScroll scroller.getPaddingBottom " + scrollView.getPaddingBottom());
                // The view can scroll when the child plus vertical padding exceeds the viewport:
                // measured height 500 with padding 20 and 20 and a 470 child gives 500 < 510, so
                // true; a 460 child gives 500 < 500, false.
                if (scrollView.getMeasuredHeight() < height + scrollView.getPaddingTop() + scrollView.getPaddingBottom()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * scrollView must be non-null here; a negative dy scrolls up, and key codes other than up and
     * down are ignored.
     */
    public void onDirectionKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            pressArrow(upGroup, upArrow);
            scrollView.smoothScrollBy(0, -40);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            pressArrow(downGroup, downArrow);
            scrollView.smoothScrollBy(0, 40);
        }
    }

    public void onDirectionKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            releaseArrow(upGroup, upArrow);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            releaseArrow(downGroup, downArrow);
        }
    }

    public static void applyVisibility(WebContentVerticalScroller scrollerUtil, int visibility) {
        scrollerUtil.setArrowsVisibility(visibility);
    }

    public final void setArrowsVisibility(int visibility) {
        if (upGroup != null) {
            upGroup.setVisibility(visibility);
        }
        if (upArrow != null) {
            upArrow.setVisibility(visibility);
        }
        if (downGroup != null) {
            downGroup.setVisibility(visibility);
        }
        if (downArrow != null) {
            downArrow.setVisibility(visibility);
        }
        if (indicator != null) {
            indicator.setVisibility(visibility);
        }
        // Hiding with GONE frees the arrows' space, so the container, the content child and the
        // scroll view are all asked to lay out again.
        if (container != null)
            container.requestLayout();
        if (scrollView != null) {
            if (scrollView.getChildAt(0) != null)
                scrollView.getChildAt(0).requestLayout();
            scrollView.requestLayout();
        }
    }

    public void setArrowsHighlighted(boolean isHighlighted) {
        if (isHighlighted) {
            highlightArrow(upGroup, upArrow);
            highlightArrow(downGroup, downArrow);
        } else {
            resetArrow(upGroup, upArrow);
            resetArrow(downGroup, downArrow);
        }
    }

    public final void highlightArrow(ViewGroup group, ImageView arrow) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        try {
            if (group != null) {
                group.setBackgroundColor(contextRef.get().getResources().getColor(R.color.gray_ff3a3a3a));
            }

            if (arrow != null) {
                arrow.setColorFilter(contextRef.get().getResources().getColor(R.color.orange_fff26f21), PorterDuff.Mode.SRC_IN);
                // Doubles the arrow size from the dimension resource; resetArrow sets it back to
                // one times that size.
                arrow.getLayoutParams().width = 2 * contextRef.get().getResources().getDimensionPixelSize(R.dimen.web_content_arrow_image_size);
                arrow.getLayoutParams().height = 2 * contextRef.get().getResources().getDimensionPixelSize(R.dimen.web_content_arrow_image_size);
                arrow.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pressArrow(ViewGroup group, ImageView arrow) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        try {
            // Only visible views are restyled, so arrows hidden because the content fits keep
            // their look.
            if (group != null && group.getVisibility() == View.VISIBLE) {
                group.setBackgroundColor(contextRef.get().getResources().getColor(R.color.gray_ff1f1f1f));
            }

            if (arrow != null && arrow.getVisibility() == View.VISIBLE) {
                arrow.setColorFilter(contextRef.get().getResources().getColor(R.color.orange_tap_ffd4570c), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releaseArrow(ViewGroup group, ImageView arrow) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        try {
            if (group != null && group.getVisibility() == View.VISIBLE) {
                // Restores the same background and tint that highlightArrow sets, but leaves the
                // arrow size unchanged.
                group.setBackgroundColor(contextRef.get().getResources().getColor(R.color.gray_ff3a3a3a));
            }

            if (arrow != null && arrow.getVisibility() == View.VISIBLE) {
                arrow.setColorFilter(contextRef.get().getResources().getColor(R.color.orange_fff26f21), PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetArrow(ViewGroup group, ImageView arrow) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        try {
            if (group != null) {
                // Here the group gets the colour as a background resource, while the other methods
                // set a resolved colour value.
                group.setBackgroundResource(R.color.gray_ff999999);
            }

            if (arrow != null) {
                arrow.clearColorFilter();
                arrow.getLayoutParams().width = contextRef.get().getResources().getDimensionPixelSize(R.dimen.web_content_arrow_image_size);
                arrow.getLayoutParams().height = contextRef.get().getResources().getDimensionPixelSize(R.dimen.web_content_arrow_image_size);
                arrow.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToTop() {
        // Jumps to the top at once, unlike the smooth scrolling done for key presses.
        scrollView.scrollTo(0, 0);
    }
}
