/*
 * Applies focus highlights to item views, choosing the effect from an integer focus type stored in
 * a view tag. updateFocusHighlight maps that type to one of the set*Focus methods. Each of those
 * creates a CPItemBridgeView when needed, keeps it in the view's KEY_CP_ITEM_BRIDGE_VIEW tag,
 * gives it a new CPFocusHighlightHandler and calls setFocused. The handlers change selection,
 * pivot and background, scale the item through a FocusAnimator cached in the lb_focus_animator
 * tag, and some place a frame or shadow view in a ViewGroupOverlay around the item. Per-view state
 * lives in view tags; per-handler state (saved background, overlay view, attached flag) lives in
 * handler fields.
 */
package com.zentevia.asiaplay.tv.widget.focus;

import android.animation.TimeAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;

import androidx.leanback.graphics.ColorOverlayDimmer;
import androidx.leanback.widget.ShadowOverlayContainer;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.zentevia.asiaplay.tv.utils.DimensionUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.ref.WeakReference;

/**
 * Holds only static members and nested types; it has no instance state of its own.
 */
public class CPFocusHighlightHelper {

    /**
     * True only when the KEY_CP_FOCUS_BAN_EFFECT tag holds Boolean.TRUE; a missing tag counts as
     * false.
     */
    public static boolean isFocusBanEffect(View view) {
        Boolean max = (Boolean) view.getTag(R.id.KEY_CP_FOCUS_BAN_EFFECT);
        return max != null && max;
    }

    /**
     * Turns the highlight for view on when max is true and off when it is false. A null view is
     * ignored, and any exception raised while choosing or applying the effect is printed and
     * swallowed, so a bad tag never reaches the caller.
     */
    public static void updateFocusHighlight(View view, boolean max) {
        if (view == null) {
            return;
        }
        // The ban only blocks turning the highlight on, so a view banned while highlighted can
        // still be switched off through this method.
        if (max && isFocusBanEffect(view)) {
            return;
        }
        boolean mUpdateOverdrawEffect = false;
        try {
            Object tag = view.getTag(R.id.KEY_FOCUS_TYPE);
            // A missing KEY_FOCUS_TYPE tag gives 0, which matches no case and falls to the default
            // zoom-in effect. A tag that is not an Integer throws ClassCastException, the catch
            // below absorbs it, and no effect is applied.
            int focusType = tag != null ? (Integer) tag : 0;
            // EditText is forced to -1 whatever its tag says, so text fields get no highlight. The
            // flag also stays false, so any stored pre-draw listener is removed below.
            if (view instanceof EditText) {
                focusType = -1;
            }
            if (focusType != -1) {
                // Types 11 and 13 to 20 set mUpdateOverdrawEffect; 10, 12 and the default do not.
                // Types 17 to 20 share one handler and differ only in the pivot mode passed
                // through (5, 6, 21, 9).
                switch (focusType) {
                    case 10:
                        // no highlight
                        break;
                    case 15:
                        setBlackOrangeSandwichFocus(view, max);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 16:
                        setTransparentOrangeSandwichFocus(view, max);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 11:
                        setBlueFrameFocus(view, max);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 12:
                        setZoomInFocus(view, max);
                        break;
                    case 13:
                        setZoomInWrapRectFocus(view, max);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 14:
                        setDefaultShadowFocus(view, max);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 17:
                        setZoomInWrapShadowFocus(view, max, 5);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 18:
                        setZoomInWrapShadowFocus(view, max, 6);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 19:
                        setZoomInWrapShadowFocus(view, max, 21);
                        mUpdateOverdrawEffect = true;
                        break;
                    case 20:
                        setZoomInWrapShadowFocus(view, max, 9);
                        mUpdateOverdrawEffect = true;
                        break;
                    default:
                        setZoomInFocus(view, max);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On gain for flagged types a listener is registered, and its reference is kept in
        // KEY_CP_FOCUS_PREDRAW_LISTENER so that a later loss, or an unflagged type, can find and
        // unregister it.
        if (mUpdateOverdrawEffect && max) {
            // 確認焦點是否還在
            CPFocusHighlightHelper.LocalOnPreDrawListener newListener = new CPFocusHighlightHelper.LocalOnPreDrawListener(view);

            view.setTag(R.id.KEY_CP_FOCUS_PREDRAW_LISTENER, newListener);
            view.getViewTreeObserver().addOnPreDrawListener(newListener);
        } else {
            // Runs on loss and for unflagged types. A null tag means no listener was stored, so
            // there is nothing to remove.
            ViewTreeObserver.OnPreDrawListener oldListener = (ViewTreeObserver.OnPreDrawListener) view.getTag(R.id.KEY_CP_FOCUS_PREDRAW_LISTENER);
            if (oldListener != null) {
                view.getViewTreeObserver().removeOnPreDrawListener(oldListener);
                view.setTag(R.id.KEY_CP_FOCUS_PREDRAW_LISTENER, null);
            }
        }
    }

    /**
     * Pre-draw hook tied to one view through a weak reference, so the listener does not keep the
     * view alive. On each frame while the view has focus it calls clearHighlight on the view's
     * bridge. Once focus is gone, or no bridge is stored, it unregisters itself and clears the
     * tag.
     */
    public static class LocalOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        public WeakReference<View> viewRef;

        public LocalOnPreDrawListener(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public boolean onPreDraw() {
            View view = viewRef.get();
            // If the view has been collected, the listener stays registered but does nothing.
            if (view != null) {
                // 確認焦點是否還在
                // 確認 item-bridge view
                if (view.hasFocus()) {
                    CPItemBridgeView itemBridgeView = (CPItemBridgeView) view.getTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW);
                    if (itemBridgeView != null) {
                        itemBridgeView.clearHighlight();
                    } else {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        view.setTag(R.id.KEY_CP_FOCUS_PREDRAW_LISTENER, null);
                    }
                } else {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    view.setTag(R.id.KEY_CP_FOCUS_PREDRAW_LISTENER, null);
                }
            }
            // Returning true lets every frame draw; the listener only does side work and never
            // cancels drawing.
            return true;
        }
    }

    ///////////////////// FOCUS_TYPE_BLACK_ORANGE_SANDWICH /////////////////////
    public static void setBlackOrangeSandwichFocus(View view, boolean max) {
        // Same pattern as the other set*Focus methods. On gain it creates a bridge if the tag is
        // empty. Only when the bridge is not yet focused does it install a new handler, store the
        // bridge and mark it focused, so repeated gains do not stack handlers. On loss it calls
        // setFocused(false) on an existing bridge and leaves it in the tag for reuse.
        CPItemBridgeView holder = (CPItemBridgeView) view.getTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW);
        if (max) {
            if (holder == null) {
                holder = new CPItemBridgeView(view);
            }
            if (!holder.isFocused()) {
                setBlackOrangeSandwichHighlight(holder);
                view.setTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW, holder);
                holder.setFocused(max);
            }
        } else {
            if (holder != null) {
                holder.setFocused(max);
            }
        }
    }

    /**
     * A new handler is built on each call, so its savedBackground starts as null.
     */
    public static void setBlackOrangeSandwichHighlight(CPItemBridgeView holder) {
        holder.setFocusHighlight(new CPItemFocusBlackOrangeSandwichFrameHighlight());
    }

    /**
     * Swaps the item background to R.drawable.gradient_focus while selected and puts the earlier
     * background back afterwards. No scaling and no overlay are involved.
     */
    public static class CPItemFocusBlackOrangeSandwichFrameHighlight implements CPFocusHighlightHandler {
        public Drawable savedBackground;

        @Override
        public void onFocusChanged(View viewHolder, boolean max) {
            // The selected state follows max, so state-based drawables inside the item also react.
            viewHolder.setSelected(max);

            // The pivot is set to the integer centre only once the view has been measured; for
            // example, a 101-px width gives pivotX 50. An unmeasured view keeps its previous
            // pivot.
            if (viewHolder.getMeasuredWidth() > 0) {
                viewHolder.setPivotX(viewHolder.getMeasuredWidth() / 2);
            }
            if (viewHolder.getMeasuredHeight() > 0) {
                viewHolder.setPivotY(viewHolder.getMeasuredHeight() / 2);
            }

            try {
                if (max) {
                    viewHolder.setBackgroundResource(R.drawable.gradient_focus);
                } else {
                    // Depends on onFocusGained having stored the original background. If it never
                    // ran, savedBackground is null and setBackground(null) leaves the view with no
                    // background.
                    viewHolder.setBackground(savedBackground);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFocusLost(View viewHolder) {

        }

        @Override
        public void onFocusGained(View viewHolder) {
            // Stored so the loss branch of onFocusChanged can put it back. If this ran after the
            // gradient had been set, the gradient would be captured instead.
            savedBackground = viewHolder.getBackground();
        }
    }

    ///////////////// FOCUS_TYPE_TRANSPARENT_ORANGE_SANDWICH ////////////////////
    public static void setTransparentOrangeSandwichFocus(View view, boolean max) {
        // Same flow as setBlackOrangeSandwichFocus; only the installed handler differs.
        CPItemBridgeView holder = (CPItemBridgeView) view.getTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW);
        if (max) {
            if (holder == null) {
                holder = new CPItemBridgeView(view);
            }
            if (!holder.isFocused()) {
                setTransparentOrangeSandwichHighlight(holder);
                view.setTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW, holder);
                holder.setFocused(max);
            }
        } else {
            if (holder != null) {
                holder.setFocused(max);
            }
        }
    }

    public static void setTransparentOrangeSandwichHighlight(CPItemBridgeView holder) {
        holder.setFocusHighlight(new CPItemFocusTransparentOrangeSandwichFrameHighlight());
    }

    /**
     * Same as the black-orange handler, except that gain uses
     * R.drawable.gradient_focus_transparent.
     */
    public static class CPItemFocusTransparentOrangeSandwichFrameHighlight implements CPFocusHighlightHandler {
        public Drawable savedBackground;

        @Override
        public void onFocusChanged(View viewHolder, boolean max) {
            viewHolder.setSelected(max);

            if (viewHolder.getMeasuredWidth() > 0) {
                viewHolder.setPivotX(viewHolder.getMeasuredWidth() / 2);
            }
            if (viewHolder.getMeasuredHeight() > 0) {
                viewHolder.setPivotY(viewHolder.getMeasuredHeight() / 2);
            }

            try {
                if (max) {
                    viewHolder.setBackgroundResource(R.drawable.gradient_focus_transparent);
                } else {
                    viewHolder.setBackground(savedBackground);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFocusLost(View viewHolder) {

        }

        @Override
        public void onFocusGained(View viewHolder) {
            savedBackground = viewHolder.getBackground();
        }
    }

    /**
     * Zoom-only effect used by type 12 and as the default: zoom index 3, no dimming, pivot mode 0
     * (centre). Unlike the sandwich methods, it accepts a null view and returns early.
     */
    public static void setZoomInFocus(View view, boolean max) {
        if (view == null) return;
        CPItemBridgeView holder = (CPItemBridgeView) view.getTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW);
        if (max) {
            if (holder == null) {
                holder = new CPItemBridgeView(view);
            }
            if (!holder.isFocused()) {
                setZoomInHighlight(holder, 3, false, 0);
                view.setTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW, holder);
                holder.setFocused(max);
            }
        } else {
            if (holder != null) {
                holder.setFocused(max);
            }
        }
    }

    /**
     * Zoom plus an overlay frame. The optional KEY_CP_OVERLAY_AREA_VIEW tag names a view whose
     * overlay receives the frame; it is used only if it is a ViewGroup.
     */
    public static void setZoomInWrapRectFocus(View view, boolean max) {
        if (view == null) return;
        CPItemBridgeView holder = (CPItemBridgeView) view.getTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW);
        if (max) {
            if (holder == null) {
                holder = new CPItemBridgeView(view);
            }
            if (!holder.isFocused()) {
                setZoomInWrapRectHighlight(holder, 3, false, 0, (View) view.getTag(R.id.KEY_CP_OVERLAY_AREA_VIEW));
                view.setTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW, holder);
                holder.setFocused(max);
            }
        } else {
            if (holder != null) {
                holder.setFocused(max);
            }
        }
    }

    /**
     * Zoom plus an overlay shadow. pivotMode is forwarded unchanged; types 14 and 17 to 20 reach
     * here with 0, 5, 6, 21 or 9.
     */
    public static void setZoomInWrapShadowFocus(View view, boolean max, int pivotMode) {
        if (view == null) return;
        CPItemBridgeView holder = (CPItemBridgeView) view.getTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW);
        if (max) {
            if (holder == null) {
                holder = new CPItemBridgeView(view);
            }
            if (!holder.isFocused()) {
                setZoomInWrapShadowHighlight(holder, 3, false, pivotMode, (View) view.getTag(R.id.KEY_CP_OVERLAY_AREA_VIEW));
                view.setTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW, holder);
                holder.setFocused(max);
            }
        } else {
            if (holder != null) {
                holder.setFocused(max);
            }
        }
    }

    /**
     * An unsupported zoomIndex makes the handler constructor throw IllegalArgumentException, which
     * the catch in updateFocusHighlight absorbs.
     */
    public static void setZoomInHighlight(CPItemBridgeView holder, int zoomIndex, boolean dimmedItem, int pivotMode) {
        holder.setFocusHighlight(new CPItemFocusZoomInHighlight(zoomIndex, dimmedItem, pivotMode));
    }

    /**
     * Returns the fraction resource id, not a fraction value; 0 means no resource.
     */
    public static int getZoomFactorFraction(int zoomIndex) {
        return getZoomFactorResId(zoomIndex);
    }

    /**
     * Index 0, or any index that getZoomFactorResId maps (1 to 4), is supported.
     */
    public static boolean isZoomIndexSupported(int zoomIndex) {
        return isZoomIndexValid(zoomIndex);
    }

    /**
     * Scales the item and shows an inflated R.layout.layout_blue_focus frame in an overlay. The
     * frame is 24 dp larger than the item and offset 12 dp up and left, so it surrounds the item.
     * The frame has its own FocusAnimator so it grows with the item. The fields record the overlay
     * used on gain, so loss removes the frame from that same overlay.
     */
    public static class CPItemFocusZoomInWrapRectFrameHighlight implements CPFocusHighlightHandler {
        public int zoomIndex;
        public int pivotMode;
        public final boolean dimEnabled;
        public ViewGroup container;
        public View frameView;
        public ViewGroup overlayParent;
        public ViewGroupOverlay overlay;
        public boolean frameAdded;

        /**
         * Validates the index at construction, so getScale only ever sees 0 to 4.
         */
        public CPItemFocusZoomInWrapRectFrameHighlight(int zoomIndex, boolean dimEnabled, int pivotMode, ViewGroup container) {
            if (!isZoomIndexSupported(zoomIndex)) {
                throw new IllegalArgumentException("Unhandled zoom index");
            }

            this.zoomIndex = zoomIndex;
            this.dimEnabled = dimEnabled;
            this.pivotMode = pivotMode;
            this.container = container;
        }

        @Override
        public void onFocusChanged(View viewHolder, boolean max) {
            viewHolder.setSelected(max);

            float mMeasuredWidth = viewHolder.getMeasuredWidth();
            float mMeasuredHeight = viewHolder.getMeasuredHeight();

            // Pivot modes: 0 is the centre; 5 is the left edge at half height; 9 is the left edge
            // at a quarter height; 6 is the right edge at half height. Any other value leaves the
            // pivot unchanged. For example, a 200×100 item in mode 9 gets pivot (0, 25).
            if (pivotMode == 0) {
                if (mMeasuredWidth > 0) {
                    viewHolder.setPivotX(mMeasuredWidth / 2);
                }

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            } else if (pivotMode == 5) {
                viewHolder.setPivotX(0);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            } else if (pivotMode == 9) {
                viewHolder.setPivotX(0);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 4);
                }
            } else if (pivotMode == 6) {
                viewHolder.setPivotX(mMeasuredWidth);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            }

            // The item's animator is created on first use from this handler's zoom and dim
            // settings, then reused from the view tag.
            FocusAnimator animator = getFocusAnimator(viewHolder);
            animator.animateToFocus(max, false);

            try {
                // The root view is the default overlay host. A root that is not a ViewGroup throws
                // ClassCastException, which is printed and ignored.
                ViewGroup parent = (ViewGroup) viewHolder.getRootView();
                if (max) {
                    ViewGroup overlayParent = parent;
                    ViewGroupOverlay renderOverlay = null;
                    // A given container takes precedence, with the root overlay as a fallback.
                    // overlayParent and overlay are remembered so that onFocusLost and the loss
                    // branch work against the same host.
                    if (container != null) {
                        renderOverlay = container.getOverlay();
                        overlayParent = container;
                        if (renderOverlay == null) {
                            renderOverlay = parent.getOverlay();
                        }
                    } else {
                        renderOverlay = parent.getOverlay();
                        overlayParent = parent;
                    }
                    this.overlayParent = overlayParent;
                    this.overlay = renderOverlay;

                    LayoutInflater inflater = LayoutInflater.from(viewHolder.getContext());
                    int[] pos = new int[2];
                    viewHolder.getLocationOnScreen(pos);
                    // Screen coordinates become container-relative when the host is not the root.
                    // For example, an item at screen (300, 200) inside a container at (100, 50)
                    // gives (200, 150).
                    if (this.overlayParent != parent) {
                        int[] layerPos = new int[2];
                        overlayParent.getLocationOnScreen(layerPos);
                        pos[0] -= layerPos[0];
                        pos[1] -= layerPos[1];
                    }

                    // The frame is inflated once per handler instance and reused across that
                    // handler's gain and loss cycles.
                    if (frameView == null) {
                        frameView = inflater.inflate(R.layout.layout_blue_focus, null);
                    }
                    View view = frameView;

                    int width = viewHolder.getWidth() + (int) DimensionUtils.dpToPx(viewHolder.getContext(), 24);
                    int height = viewHolder.getHeight() + (int) DimensionUtils.dpToPx(viewHolder.getContext(), 24);

                    // Overlay children are not laid out by their host, so the frame is measured
                    // and laid out here at exactly the item size plus 24 dp each way.
                    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

                    view.layout(0, 0, width, height);

                    // frameAdded stops a second gain without a loss from adding the same view
                    // twice. The KEY_VIEW_OVERLAY_ADD tag mirrors that flag on the item.
                    if (!frameAdded) {
                        renderOverlay.add(view);
                        frameAdded = true;
                        viewHolder.setTag(R.id.KEY_VIEW_OVERLAY_ADD, true);
                    }

                    // Shifted by half the 24-dp growth so the frame is centred on the item.
                    // Continuing the example with a dpToPx value of 12, the frame's top-left lands
                    // at (188, 138).
                    float x = pos[0] - DimensionUtils.dpToPx(viewHolder.getContext(), 12);
                    float y = pos[1] - DimensionUtils.dpToPx(viewHolder.getContext(), 12);
                    view.setX(x);
                    view.setY(y);
                    // Because the frame is anchored at its top-left, its growth does not follow
                    // the item's pivot. This is why onFocusLost scales the offset by the frame's
                    // current scale.
                    view.setPivotX(0); // relative to this (top/left)
                    view.setPivotY(0);

                    // The frame's own animator, cached on the frame view, grows it by the same
                    // zoom factor as the item.
                    FocusAnimator frameAnimator = getFocusAnimator(view);
                    frameAnimator.animateToFocus(max, false);
                } else {
                    // The frame is animated back toward unscaled and then removed from the overlay
                    // recorded on gain. If none was recorded, the root overlay is used.
                    if (frameView != null) {
                        FocusAnimator frameAnimator = getFocusAnimator(frameView);
                        frameAnimator.animateToFocus(max, false);
                    }
                    if (overlay != null) {
                        overlay.remove(frameView);
                    } else {
                        parent.getOverlay().remove(frameView);
                    }
                    frameAdded = false;
                    viewHolder.setTag(R.id.KEY_VIEW_OVERLAY_ADD, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFocusLost(View viewHolder) {
            // Keeps an attached frame aligned with the item's current position. The 12 dp offset
            // is multiplied by the frame's current scale, since the frame grows from its top-left.
            // For example, at scale 1.1 with a 12 px offset, the frame sits 13.2 px up and left of
            // the item.
            if (frameView != null && frameAdded) {
                int[] pos = new int[2];
                viewHolder.getLocationOnScreen(pos);
                if (overlayParent != null && overlayParent != viewHolder.getRootView()) {
                    int[] layerPos = new int[2];
                    overlayParent.getLocationOnScreen(layerPos);
                    pos[0] -= layerPos[0];
                    pos[1] -= layerPos[1];
                }
                float x = pos[0] - (DimensionUtils.dpToPx(viewHolder.getContext(), 12) * frameView.getScaleX());
                float y = pos[1] - (DimensionUtils.dpToPx(viewHolder.getContext(), 12) * frameView.getScaleY());
                frameView.setX(x);
                frameView.setY(y);
            }
        }

        @Override
        public void onFocusGained(View viewHolder) {
            // Passing immediate true cancels any running animation and snaps the item to level 0,
            // which is scale 1.
            try {
                FocusAnimator animator = getFocusAnimator(viewHolder);
                animator.animateToFocus(false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Caches one animator per view under the lb_focus_animator tag. The scale and dim settings
         * are therefore fixed by whichever handler first created the animator for that view, and
         * later handlers reuse it unchanged. The duration is 150 ms.
         */
        public final FocusAnimator getFocusAnimator(View view) {
            FocusAnimator animator = (FocusAnimator) view.getTag(R.id.lb_focus_animator);
            if (animator == null) {
                animator = new FocusAnimator(view, getScale(view.getResources()),
                        dimEnabled, 150);
                view.setTag(R.id.lb_focus_animator, animator);
            }
            return animator;
        }

        /**
         * Index 0 means scale 1. Otherwise the fraction resource is read with base and pbase both
         * 1, which yields the raw factor.
         */
        public final float getScale(Resources res) {
            return (zoomIndex == 0) ? 1f :
                    res.getFraction(getZoomFactorFraction(zoomIndex), 1, 1);
        }
    }

    /**
     * Same scaling and overlay flow as the wrap-rect handler, but it shows
     * R.layout.layout_rect_shadow, 13.4 dp larger (rounded up) and offset 6.7 dp. With no
     * container, it uses the overlay of the item's direct parent rather than the root's.
     */
    public static class CPItemFocusZoomInWrapShadowHighlight implements CPFocusHighlightHandler {
        public int zoomIndex;
        public int pivotMode;
        public final boolean dimEnabled;
        public ViewGroup container;
        public View shadowView;
        public ViewGroup overlayParent;
        public ViewGroupOverlay overlay;
        public boolean shadowAdded;

        public CPItemFocusZoomInWrapShadowHighlight(int zoomIndex, boolean dimEnabled, int pivotMode, ViewGroup container) {
            if (!isZoomIndexSupported(zoomIndex)) {
                throw new IllegalArgumentException("Unhandled zoom index");
            }

            this.zoomIndex = zoomIndex;
            this.dimEnabled = dimEnabled;
            this.pivotMode = pivotMode;
            this.container = container;
        }

        @Override
        public void onFocusChanged(View viewHolder, boolean max) {
            viewHolder.setSelected(max);

            float mMeasuredWidth = viewHolder.getMeasuredWidth();
            float mMeasuredHeight = viewHolder.getMeasuredHeight();

            // Same modes as the rect handler plus mode 21, which centres horizontally and puts the
            // pivot at a quarter height; for example, 200×100 gives (100, 25).
            if (pivotMode == 0) {
                if (mMeasuredWidth > 0) {
                    viewHolder.setPivotX(mMeasuredWidth / 2);
                }

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            } else if (pivotMode == 5) {
                viewHolder.setPivotX(0);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            } else if (pivotMode == 6) {
                viewHolder.setPivotX(mMeasuredWidth);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            } else if (pivotMode == 21) {
                // 順便設定上下陰影的 pivotMode;
                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 4);
                }

                if (mMeasuredWidth > 0) {
                    viewHolder.setPivotX(mMeasuredWidth / 2);
                }
            } else if (pivotMode == 9) {
                // 順便設定上下陰影的 pivotMode;
                viewHolder.setPivotX(0);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 4);
                }
            }

            FocusAnimator animator = getFocusAnimator(viewHolder);
            animator.animateToFocus(max, false);

            try {
                // The direct parent is the default host when it is a ViewGroup, otherwise the
                // root. The coordinate conversion below then applies whenever that parent is not
                // the root.
                ViewGroup parent = (ViewGroup) (viewHolder.getParent() instanceof ViewGroup ?
                        viewHolder.getParent() : viewHolder.getRootView());
                if (max) {
                    ViewGroup overlayParent = parent;
                    ViewGroupOverlay renderOverlay = null;
                    if (container != null) {
                        renderOverlay = container.getOverlay();
                        overlayParent = container;
                        if (renderOverlay == null) {
                            renderOverlay = parent.getOverlay();
                        }
                    } else {
                        renderOverlay = parent.getOverlay();
                        overlayParent = parent;
                    }
                    this.overlayParent = overlayParent;
                    this.overlay = renderOverlay;

                    LayoutInflater inflater = LayoutInflater.from(viewHolder.getContext());
                    int[] pos = new int[2];
                    viewHolder.getLocationOnScreen(pos);
                    // The position is converted to the overlay host's coordinates unless the host
                    // is the root view, matching onFocusLost.
                    if (this.overlayParent != viewHolder.getRootView()) {
                        int[] layerPos = new int[2];
                        overlayParent.getLocationOnScreen(layerPos);
                        pos[0] -= layerPos[0];
                        pos[1] -= layerPos[1];
                    }

                    if (shadowView == null) {
                        shadowView = inflater.inflate(R.layout.layout_rect_shadow, null);
                    }
                    View view = shadowView;

                    // Math.ceil keeps the growth from rounding down. For example, a dpToPx value
                    // of 26.8 adds 27 px, where a plain int cast would add 26.
                    int width = viewHolder.getWidth() + (int) Math.ceil(DimensionUtils.dpToPx(viewHolder.getContext(), 13.4f));
                    int height = viewHolder.getHeight() + (int) Math.ceil(DimensionUtils.dpToPx(viewHolder.getContext(), 13.4f));

                    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

                    view.layout(0, 0, width, height);

                    if (!shadowAdded) {
                        renderOverlay.add(view);
                        shadowAdded = true;
                        viewHolder.setTag(R.id.KEY_VIEW_OVERLAY_ADD, true);
                    }

                    // 6.7 dp is half of 13.4 dp, which centres the unscaled shadow on the item.
                    float x = pos[0] - DimensionUtils.dpToPx(viewHolder.getContext(), 6.7f);
                    float y = pos[1] - DimensionUtils.dpToPx(viewHolder.getContext(), 6.7f);
                    view.setX(x);
                    view.setY(y);
                    view.setPivotX(0); // relative to this (top/left)
                    view.setPivotY(0);

                    FocusAnimator frameAnimator = getFocusAnimator(view);
                    frameAnimator.animateToFocus(max, false);
                } else {
                    if (shadowView != null) {
                        FocusAnimator frameAnimator = getFocusAnimator(shadowView);
                        frameAnimator.animateToFocus(max, false);
                    }
                    if (overlay != null) {
                        overlay.remove(shadowView);
                    } else {
                        parent.getOverlay().remove(shadowView);
                    }
                    shadowAdded = false;
                    viewHolder.setTag(R.id.KEY_VIEW_OVERLAY_ADD, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFocusLost(View viewHolder) {
            // Keeps an attached shadow aligned with the item's current position. The 6.7 dp offset
            // is multiplied by the shadow's current scale, since the shadow grows from its
            // top-left.
            if (shadowView != null && shadowAdded) {
                int[] pos = new int[2];
                viewHolder.getLocationOnScreen(pos);
                if (overlayParent != null && overlayParent != viewHolder.getRootView()) {
                    int[] layerPos = new int[2];
                    overlayParent.getLocationOnScreen(layerPos);
                    pos[0] -= layerPos[0];
                    pos[1] -= layerPos[1];
                }
                float x = pos[0] - (DimensionUtils.dpToPx(viewHolder.getContext(), 6.7f) * shadowView.getScaleX());
                float y = pos[1] - (DimensionUtils.dpToPx(viewHolder.getContext(), 6.7f) * shadowView.getScaleY());
                shadowView.setX(x);
                shadowView.setY(y);
            }
        }

        @Override
        public void onFocusGained(View viewHolder) {
            try {
                FocusAnimator animator = getFocusAnimator(viewHolder);
                animator.animateToFocus(false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same per-view caching as the rect handler, so a view already holding an animator keeps
         * its first scale and dim settings.
         */
        public final FocusAnimator getFocusAnimator(View view) {
            FocusAnimator animator = (FocusAnimator) view.getTag(R.id.lb_focus_animator);
            if (animator == null) {
                animator = new FocusAnimator(view, getScale(view.getResources()),
                        dimEnabled, 150);
                view.setTag(R.id.lb_focus_animator, animator);
            }
            return animator;
        }

        public final float getScale(Resources res) {
            return (zoomIndex == 0) ? 1f :
                    res.getFraction(getZoomFactorFraction(zoomIndex), 1, 1);
        }
    }

    /**
     * Scale-only handler: it sets the pivot and runs the zoom animation, with no background or
     * overlay changes.
     */
    public static class CPItemFocusZoomInHighlight implements CPFocusHighlightHandler {
        public int zoomIndex;
        public int pivotMode;
        public final boolean dimEnabled;

        public CPItemFocusZoomInHighlight(int zoomIndex, boolean dimEnabled, int pivotMode) {
            if (!isZoomIndexSupported(zoomIndex)) {
                throw new IllegalArgumentException("Unhandled zoom index");
            }
            this.zoomIndex = zoomIndex;
            this.dimEnabled = dimEnabled;
            this.pivotMode = pivotMode;
        }

        @Override
        public void onFocusChanged(View viewHolder, boolean max) {
            viewHolder.setSelected(max);

            float mMeasuredWidth = viewHolder.getMeasuredWidth();
            float mMeasuredHeight = viewHolder.getMeasuredHeight();

            if (pivotMode == 0) {
                if (mMeasuredWidth > 0) {
                    viewHolder.setPivotX(mMeasuredWidth / 2);
                }

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            } else if (pivotMode == 5) {
                viewHolder.setPivotX(0);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            } else if (pivotMode == 9) {
                viewHolder.setPivotX(0);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 4);
                }
            } else if (pivotMode == 6) {
                viewHolder.setPivotX(mMeasuredWidth);

                if (mMeasuredHeight > 0) {
                    viewHolder.setPivotY(mMeasuredHeight / 2);
                }
            }

            FocusAnimator animator = getFocusAnimator(viewHolder);
            animator.animateToFocus(max, false);
        }

        @Override
        public void onFocusLost(View viewHolder) {

        }

        @Override
        public void onFocusGained(View viewHolder) {
            // Resets the item to level 0 at once; unlike the overlay handlers, this call is not
            // wrapped in a try/catch.
            FocusAnimator animator = getFocusAnimator(viewHolder);
            animator.animateToFocus(false, true);
        }

        public final FocusAnimator getFocusAnimator(View view) {
            FocusAnimator animator = (FocusAnimator) view.getTag(R.id.lb_focus_animator);
            if (animator == null) {
                animator = new FocusAnimator(view, getScale(view.getResources()),
                        dimEnabled, 150);
                view.setTag(R.id.lb_focus_animator, animator);
            }
            return animator;
        }

        public final float getScale(Resources res) {
            return (zoomIndex == 0) ? 1f :
                    res.getFraction(getZoomFactorFraction(zoomIndex), 1, 1);
        }
    }

    /**
     * Drives a focus level between 0 and 1 and maps it to a scale of 1 + (factor − 1) × level. The
     * same level also drives the leanback shadow and an optional dim colour. The TimeAnimator
     * calls onTimeUpdate on each frame, which moves from startLevel by levelDelta over durationMs.
     */
    public static class FocusAnimator implements TimeAnimator.TimeListener {
        public final View target;
        public final int durationMs;
        public final float scaleRange;
        public final ShadowOverlayContainer shadowContainer;
        public final ColorOverlayDimmer colorDimmer;
        public final TimeAnimator timeAnimator = new TimeAnimator();
        public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        /**
         * startLevel and levelDelta are captured when an animation starts. currentLevel holds the
         * last level applied, so a reversal in mid-animation continues from where the view
         * actually is.
         */
        public float startLevel;
        public float currentLevel = 0f;
        public float levelDelta;

        /**
         * scaleRange stores only the extra scale; for example, a fraction of 1.2 gives 0.2. The
         * shadow path is chosen once here: a ShadowOverlayContainer target uses its own methods,
         * and any other view goes through the ShadowOverlayHelper static helpers.
         */
        public FocusAnimator(View target, float scale, boolean dimmedEnabled, int duration) {
            this.target = target;
            this.durationMs = duration;
            this.scaleRange = scale - 1.0f;
            if (target instanceof ShadowOverlayContainer) {
                shadowContainer = (ShadowOverlayContainer) target;
            } else {
                shadowContainer = null;
            }
            this.timeAnimator.setTimeListener(this);
            // The dimmer exists only when dimming is enabled; setFocusLevel checks for null before
            // using it.
            this.colorDimmer = dimmedEnabled ? ColorOverlayDimmer.createDefault(target.getContext()) : null;
        }

        /**
         * Any running animation is stopped first. With immediate, the end level is applied at
         * once. Otherwise the animator starts only if the level would change, so a request for the
         * current state does nothing. For example, from level 0.4 toward focus, startLevel is 0.4
         * and levelDelta is 0.6.
         */
        public void animateToFocus(boolean focused, boolean immediate) {
            cancelAnimation();
            float endLevel = focused ? 1f : 0f;
            if (immediate) {
                setFocusLevel(endLevel);
            } else if (currentLevel != endLevel) {
                startLevel = currentLevel;
                levelDelta = endLevel - startLevel;
                timeAnimator.start();
            }
        }

        /**
         * Stops the time animator. currentLevel keeps the last value applied, and animateToFocus
         * uses it as the next start.
         */
        public void cancelAnimation() {
            timeAnimator.cancel();
            timeAnimator.end();
        }

        /**
         * Level 0 gives scale 1 and level 1 gives the full zoom factor, with the shadow level and
         * dim colour following the same level.
         */
        public void setFocusLevel(float level) {
            currentLevel = level;
            float scale = 1.0f + scaleRange * level;
            target.setScaleX(scale);
            target.setScaleY(scale);
            if (shadowContainer != null) {
                shadowContainer.setShadowFocusLevel(level);
            } else {
                ShadowOverlayHelper.setNoneWrapperShadowFocusLevel(target, level);
            }
            if (colorDimmer != null) {
                colorDimmer.setActiveLevel(level);
                // After setActiveLevel, the dimmer's paint colour is applied as the overlay
                // colour.
                int color = colorDimmer.getPaint().getColor();
                if (shadowContainer != null) {
                    shadowContainer.setOverlayColor(color);
                } else {
                    ShadowOverlayHelper.setNoneWrapperOverlayColor(target, color);
                }
            }
        }

        /**
         * Worked example with durationMs 150: at totalTime 75 the raw fraction is 0.5, and the
         * accelerate-decelerate curve maps 0.5 to 0.5, so going from 0 to 1 the level is 0.5. At
         * or past 150 ms the fraction is clamped to 1 and the animator is ended, so the final
         * frame lands exactly on the end level.
         */
        @Override
        public void onTimeUpdate(TimeAnimator animator, long totalTime, long deltaTime) {
            float fraction;
            if (totalTime >= durationMs) {
                fraction = 1f;
                timeAnimator.end();
            } else {
                fraction = (float) ((double) totalTime / durationMs);
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            setFocusLevel(startLevel + fraction * levelDelta);
        }
    }

    /**
     * Relies on resource ids being positive, so any index that getZoomFactorResId maps (1 to 4)
     * passes. 0 is accepted separately as no zoom.
     */
    public static boolean isZoomIndexValid(int index) {
        return index == 0 || getZoomFactorResId(index) > 0;
    }

    /**
     * Type 11: an overlay frame with no scaling. The area view tag is used the same way as in the
     * wrap methods. Like the sandwich methods, it expects a non-null view.
     */
    public static void setBlueFrameFocus(View view, boolean max) {
        // 使用 CPItemBridge 特製 holder
        CPItemBridgeView holder = (CPItemBridgeView) view.getTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW);
        if (max) {
            if (holder == null) {
                holder = new CPItemBridgeView(view);
            }
            if (!holder.isFocused()) {
                setBlueFrameHighlight(holder, (View) view.getTag(R.id.KEY_CP_OVERLAY_AREA_VIEW));
                view.setTag(R.id.KEY_CP_ITEM_BRIDGE_VIEW, holder);
                holder.setFocused(max);
            }
        } else {
            if (holder != null) {
                holder.setFocused(max);
            }
        }
    }

    /**
     * Type 14: the shadow effect with pivot mode 0, which scales about the centre.
     */
    public static void setDefaultShadowFocus(View view, boolean max) {
        setZoomInWrapShadowFocus(view, max, 0);
    }

    /**
     * A missing area view, or one that is not a ViewGroup, leaves container null, so the handler
     * falls back to the root view's overlay.
     */
    public static void setBlueFrameHighlight(CPItemBridgeView holder, View areaLayer) {
        ViewGroup container = null;
        if (areaLayer != null && areaLayer instanceof ViewGroup) {
            container = (ViewGroup) areaLayer;
        }
        CPItemFocusBlueFrameHighlight blueFrameHighlight = new CPItemFocusBlueFrameHighlight(container);
        holder.setFocusHighlight(blueFrameHighlight);
    }

    /**
     * Same container rule as setBlueFrameHighlight. An unsupported zoomIndex throws from the
     * handler constructor before anything is installed.
     */
    public static void setZoomInWrapRectHighlight(CPItemBridgeView holder, int zoomIndex, boolean dimmedItem, int pivotMode, View areaLayer) {
        ViewGroup container = null;
        if (areaLayer != null && areaLayer instanceof ViewGroup) {
            container = (ViewGroup) areaLayer;
        }
        CPItemFocusZoomInWrapRectFrameHighlight zoomInWrapRectFrameHighlight = new CPItemFocusZoomInWrapRectFrameHighlight(zoomIndex, dimmedItem, pivotMode, container);
        holder.setFocusHighlight(zoomInWrapRectFrameHighlight);
    }

    /**
     * Same container rule and zoom check as setZoomInWrapRectHighlight, for the shadow handler.
     */
    public static void setZoomInWrapShadowHighlight(CPItemBridgeView holder, int zoomIndex, boolean dimmedItem, int pivotMode, View areaLayer) {
        ViewGroup container = null;
        if (areaLayer != null && areaLayer instanceof ViewGroup) {
            container = (ViewGroup) areaLayer;
        }
        CPItemFocusZoomInWrapShadowHighlight zoomInWrapShadowHighlight = new CPItemFocusZoomInWrapShadowHighlight(zoomIndex, dimmedItem, pivotMode, container);
        holder.setFocusHighlight(zoomInWrapShadowHighlight);
    }

    /**
     * Frame-only handler with the same overlay placement as the wrap-rect handler, but without a
     * FocusAnimator, so neither the item nor the frame scales.
     */
    public static class CPItemFocusBlueFrameHighlight implements CPFocusHighlightHandler {
        public ViewGroup container;
        public View frameView;
        public ViewGroup overlayParent;
        public ViewGroupOverlay overlay;
        public boolean frameAdded;

        public CPItemFocusBlueFrameHighlight(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onFocusChanged(View viewHolder, boolean max) {
            viewHolder.setSelected(max);

            if (viewHolder.getMeasuredWidth() > 0) {
                viewHolder.setPivotX(viewHolder.getMeasuredWidth() / 2);
            }
            if (viewHolder.getMeasuredHeight() > 0) {
                viewHolder.setPivotY(viewHolder.getMeasuredHeight() / 2);
            }

            try {
                ViewGroup parent = (ViewGroup) viewHolder.getRootView();
                if (max) {
                    ViewGroup overlayParent = parent;
                    ViewGroupOverlay renderOverlay = null;
                    if (container != null) {
                        renderOverlay = container.getOverlay();
                        overlayParent = container;
                        if (renderOverlay == null) {
                            renderOverlay = parent.getOverlay();
                        }
                    } else {
                        renderOverlay = parent.getOverlay();
                        overlayParent = parent;
                    }
                    this.overlayParent = overlayParent;
                    this.overlay = renderOverlay;

                    LayoutInflater inflater = LayoutInflater.from(viewHolder.getContext());

                    if (frameView == null) {
                        frameView = inflater.inflate(R.layout.layout_blue_focus, null);
                    }
                    View view = frameView;

                    int[] pos = new int[2];
                    viewHolder.getLocationOnScreen(pos);
                    // Compared with the root view, so a container's screen offset is removed,
                    // while root-hosted frames keep screen coordinates.
                    if (this.overlayParent != parent) {
                        int[] layerPos = new int[2];
                        overlayParent.getLocationOnScreen(layerPos);
                        pos[0] -= layerPos[0];
                        pos[1] -= layerPos[1];
                    }

                    int width = viewHolder.getWidth() + (int) DimensionUtils.dpToPx(viewHolder.getContext(), 24);
                    int height = viewHolder.getHeight() + (int) DimensionUtils.dpToPx(viewHolder.getContext(), 24);

                    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

                    view.layout(0, 0, width, height);

                    if (!frameAdded) {
                        renderOverlay.add(view);
                        frameAdded = true;
                        viewHolder.setTag(R.id.KEY_VIEW_OVERLAY_ADD, true);
                    }

                    float x = pos[0] - DimensionUtils.dpToPx(viewHolder.getContext(), 12);
                    float y = pos[1] - DimensionUtils.dpToPx(viewHolder.getContext(), 12);
                    view.setX(x);
                    view.setY(y);
                } else {
                    // The frame is removed from the overlay recorded on gain, or from the root
                    // overlay if none was recorded, with no shrink animation.
                    if (overlay != null) {
                        overlay.remove(frameView);
                    } else {
                        parent.getOverlay().remove(frameView);
                    }

                    frameAdded = false;
                    viewHolder.setTag(R.id.KEY_VIEW_OVERLAY_ADD, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFocusLost(View viewHolder) {
            // Unlike the scaling handlers, it re-measures and re-lays out the frame from the
            // item's current size before moving it, so a resized item keeps a matching frame. The
            // offset stays a fixed 12 dp because the frame is never scaled.
            if (frameView != null && frameAdded) {
                int[] pos = new int[2];
                viewHolder.getLocationOnScreen(pos);
                if (overlayParent != null && overlayParent != viewHolder.getRootView()) {
                    int[] layerPos = new int[2];
                    overlayParent.getLocationOnScreen(layerPos);
                    pos[0] -= layerPos[0];
                    pos[1] -= layerPos[1];
                }
                int width = viewHolder.getWidth() + (int) DimensionUtils.dpToPx(viewHolder.getContext(), 24);
                int height = viewHolder.getHeight() + (int) DimensionUtils.dpToPx(viewHolder.getContext(), 24);

                frameView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

                frameView.layout(0, 0, width, height);

                float x = pos[0] - DimensionUtils.dpToPx(viewHolder.getContext(), 12);
                float y = pos[1] - DimensionUtils.dpToPx(viewHolder.getContext(), 12);
                frameView.setX(x);
                frameView.setY(y);
            }
        }

        /**
         * Nothing is captured or reset on gain, since this handler changes neither scale nor
         * background.
         */
        @Override
        public void onFocusGained(View viewHolder) {

        }
    }

    /**
     * Maps zoom indices 1 to 4 to leanback zoom fraction resources. Any other index, including 0
     * and negatives, returns 0. isZoomIndexValid treats 0 as unsupported except for index 0, which
     * getScale turns into scale 1 without a lookup.
     */
    public static int getZoomFactorResId(int index) {
        switch (index) {
            case 1:
                return R.fraction.lb_focus_zoom_factor_small;
            case 2:
                return R.fraction.lb_focus_zoom_factor_medium;
            case 3:
                return R.fraction.lb_focus_zoom_factor_large;
            case 4:
                return R.fraction.lb_focus_zoom_factor_xsmall;
            default:
                return 0;
        }
    }
}
