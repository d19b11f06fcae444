/*
 * Attaches focus effects and a delayed quick view popup to views, keeping per-view state in view
 * tags. On focus change, processFocusEffect or dispatchFocusEffect maps a type number to an
 * applyFocusEffect method, which records the type and calls
 * CPFocusHighlightHelper.updateFocusHighlight. scheduleQuickView also stores a CPFocusEffectInfo
 * on the view and posts a message to its handler. Two seconds later, if the view still has focus,
 * showQuickView inflates or reuses a PopupWindow, fills it through the bind methods and places it
 * near the view using screen metrics held in static fields. Losing focus cancels the message,
 * dismisses the popup and drops the info tag.
 */
package com.zentevia.asiaplay.tv.widget.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zentevia.asiaplay.cloud.models.GenericPersonModel;
import com.zentevia.asiaplay.cloud.models.GenericPostersModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericCastAndCrewType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.develop.DevelopController;
import com.zentevia.asiaplay.tv.model2.LiveProgramInfoWrap;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.utils.CountryCodeNameMapping;
import com.zentevia.asiaplay.tv.utils.DimensionUtils;
import com.zentevia.asiaplay.tv.utils.LiveStreamingUtils;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.android.flexbox.FlexboxLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * app(cp)的focus特效.
 */
public class CPFocusEffectHelper {

    /**
     * Read once when the class loads; when true, processFocusEffect and
     * requestFocusOrTriggerFocusEffect log verbose traces.
     */
    public static final boolean debugMode = DevelopController.isDevelopEnabled();
    private static final String TAG = "CPFocusEffectHelper";
    /**
     * Display size in pixels, shared by every view. initScreenMetrics fills it and showQuickView
     * reads it to keep the popup on screen; both values stay 0 until the first successful load.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set only after a WindowManager was found, so a failed load is retried on the next call.
     */
    public static boolean screenMetricsLoaded = false;

    /**
     * A view counts as having an effect when it has any focus-change listener, or when either the
     * enhanced-type tag or the CPFocusEffectInfo tag is set. requestFocusOrTriggerFocusEffect uses
     * this to decide whether to replay the effect.
     */
    public static boolean hasCpFocusEffect(View view) {
        if (view != null) {
            if (view.getOnFocusChangeListener() != null) {
                return true;
            }

            // True when at least one of the two tags is non-null.
            return !((view.getTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT) == null) && (view.getTag(R.id.KEY_CP_FOCUS_EFFECT) == null));
        }

        return false;
    }

    public static void clearFocusEffect(View view) {
        removeFocusEffect(view);
    }

    /**
     * Gives a short label for log lines: the id in hex when the view has one, else its hash code;
     * null for a null view.
     */
    public static String describeView(View view) {
        if (view != null) {
            if (view.getId() == View.NO_ID) {
                return "(hashCode: " + view.hashCode() + ")";
            }

            return "(id: " + Integer.toHexString(view.getId()) + ")";
        }

        return null;
    }

    /**
     * Undoes what a focus-in may have set up: the highlight is switched off, any pending or shown
     * quick view is dropped and the per-view info is released.
     */
    public static void removeFocusEffect(View view) {
        if (view != null) {
            CPFocusHighlightHelper.updateFocusHighlight(view, false);
            // Must run before releaseFocusEffectInfo, because it finds the handler and popup
            // through the info tag that the release clears. In the other order the pending message
            // would not be removed.
            dismissQuickView(view);
            releaseFocusEffectInfo(view);
        }
    }

    public static void requestFocusIfNonNull(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Stores the chosen type on the view and asks CPFocusHighlightHelper to apply it. Every
     * applyFocusEffect method ends here, with -1 meaning no effect.
     */
    public static void setFocusType(View focusView, int type) {
        focusView.setTag(R.id.KEY_FOCUS_TYPE, type);

        CPFocusHighlightHelper.updateFocusHighlight(focusView, true);
    }

    /**
     * processFocusEffect and requestFocusOrTriggerFocusEffect later dispatch the type stored here.
     * A null view is ignored, as in the three setters below.
     */
    public static void setEnhancedFocusType(View view, int type) {
        if (view == null)
            return;

        view.setTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT, type);
    }

    /**
     * Read by scheduleQuickView, which falls back to 14 when this is unset and also derives the
     * popup position from it.
     */
    public static void setAdvanceFocusType(View view, int type) {
        if (view == null)
            return;

        view.setTag(R.id.KEY_CP_ENHANCED_FOCUS_ADVANCE_EFFECT, type);
    }

    /**
     * Read by scheduleQuickView and passed to showQuickView to pick the layout; an unset value
     * becomes -1, which showQuickView treats like 0.
     */
    public static void setQuickViewType(View view, int type) {
        if (view == null)
            return;

        view.setTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT_QUICK_VIEW_TYPE, type);
    }

    /**
     * A quick view is scheduled only for views carrying this program; without it,
     * scheduleQuickView applies the focus effect and stops.
     */
    public static void setProgramCache(View view, GenericProgramModel codeModel) {
        if (view == null)
            return;

        view.setTag(R.id.KEY_PROGRAM_CACHE, codeModel);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  FocusEffect
    //
    ////////////////////////////////////////////////////////////////////////////////////////////
    public static void processFocusEffect(View view, boolean focusIn) {
        // Entry point for focus changes: reads the enhanced type tag, possibly null, and lets
        // dispatchFocusEffect choose the effect, or remove it when focusIn is false.
        if (view == null)
            return;

        if (debugMode) {
            CPLog.verboseValue(TAG, "processFocusEffect " + describeView(view) + " " + focusIn);
        }

        Integer focusType = (Integer) view.getTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT);

        dispatchFocusEffect(view, focusIn, focusType);
    }

    /**
     * Applies the advance focus effect and schedules the quick view of the cached program.
     *
     * @param lifecycle lifecycle the quick view observer is registered on, may be null
     * @param view      the focused view
     * @param offsetX
     * @param offsetY
     */
    public static void scheduleQuickView(Lifecycle lifecycle,
                                         View view,
                                         float offsetX,
                                         float offsetY) {
        if (view == null)
            return;

        Context context = view.getContext();

        if (context == null)
            return;

        // The ban check comes first, so a banned view gets neither the focus effect nor a quick
        // view.
        if (isFocusHighlightActive(view))
            return;

        Integer advanceFocusType = (Integer) view.getTag(R.id.KEY_CP_ENHANCED_FOCUS_ADVANCE_EFFECT);

        // An unset advance type gives the applyFocusEffect14 effect and then maps to position 0
        // below.
        if (advanceFocusType == null)
            advanceFocusType = 14;

        // The effect is applied at once; only the popup waits for the delay.
        dispatchFocusEffect(view, true, advanceFocusType);

        // the quick view needs a cached program
        if (view.getTag(R.id.KEY_PROGRAM_CACHE) == null)
            return;

        GenericProgramModel codeModel = (GenericProgramModel) view.getTag(R.id.KEY_PROGRAM_CACHE);

        // Optional; passed on so that the episode layout can switch to live colors in
        // applyLiveStyle.
        LiveProgramInfoWrap liveProgramInfo = view.getTag(R.id.KEY_LIVE_PROGRAM_INFO_CACHE) != null
                ? (LiveProgramInfoWrap) view.getTag(R.id.KEY_LIVE_PROGRAM_INFO_CACHE) : null;

        int quickViewType = view.getTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT_QUICK_VIEW_TYPE) != null
                ? (Integer) view.getTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT_QUICK_VIEW_TYPE) : -1;

        // Loaded here, before the message is posted, so that showQuickView finds the screen size
        // already set when it clamps the popup.
        initScreenMetrics(context);

        // Reuses the view's info if present, so repeated calls share one handler and one popup.
        CPFocusEffectInfo cpInfo = getOrCreateFocusInfo(view);
        // Overwrites any earlier lifecycle. A null lifecycle, as passed by dispatchFocusEffect for
        // type 99, means showQuickView registers no destroy observer.
        cpInfo.lifecycle = lifecycle;

        int position;

        // Picks where the popup sits relative to the view for computeAnchorPosition: types 17 and
        // 20 give 5, 18 gives 6 and any other type gives 0. For example, an unset advance type
        // becomes 14 and so position 0.
        if (advanceFocusType == 17 || advanceFocusType == 20) {
            position = 5;
        } else if (advanceFocusType == 18) {
            position = 6;
        } else {
            position = 0;
        }

        QuickViewPopupInfo quickViewPopupInfo = new QuickViewPopupInfo(cpInfo,
                offsetX, offsetY,
                codeModel,
                liveProgramInfo,
                quickViewType,
                position);

        // Message.obtain takes a message from the shared pool. The payload captures now everything
        // showQuickView will need.
        Message msg = Message.obtain();
        msg.what = 0x03;
        msg.obj = quickViewPopupInfo;

        // Drops any quick view still pending for this view, so a view never has two pending quick
        // views and only the latest data is shown.
        cpInfo.handler.removeMessages(0x03);
        // The popup appears 2000 ms after this call. CPEffectHandler checks focus again at that
        // point, and dismissQuickView, reached on focus out through removeFocusEffect, cancels the
        // message if focus leaves earlier.
        cpInfo.handler.sendMessageDelayed(msg, 2000L);
    }

    /**
     * Returns CPFocusHighlightHelper.isFocusBanEffect. When it is true, scheduleQuickView and each
     * apply method return without touching the view.
     */
    public static boolean isFocusHighlightActive(View view) {
        return CPFocusHighlightHelper.isFocusBanEffect(view);
    }

    /**
     * Records -1 as the focus type. Types 14, 17, 18 and 20 also fall back to this when the view
     * is an EditText.
     */
    public static void applyNoFocusEffect(View focusView) {
        if (focusView == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        setFocusType(focusView, -1);
    }

    /**
     * dispatchFocusEffect also uses this for type 0 and for a null type. The apply methods share
     * one pattern: ignore a null view, a view without context or a banned view, load the screen
     * metrics, then store the type.
     */
    public static void applyFocusEffect12(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        initScreenMetrics(context);

        setFocusType(focusView, 12);
    }

    public static void applyFocusEffect14(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        // Text fields get no effect under this type; applyNoFocusEffect stores -1 instead of 14.
        if (focusView instanceof EditText) {
            applyNoFocusEffect(focusView);
            return;
        }

        initScreenMetrics(context);

        setFocusType(focusView, 14);
    }

    /**
     * Same pattern as applyFocusEffect12, with type 15; EditText is not excluded here.
     */
    public static void applyFocusEffect15(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        initScreenMetrics(context);

        setFocusType(focusView, 15);
    }

    /**
     * Same pattern, with type 16 and no EditText exclusion.
     */
    public static void applyFocusEffect16(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        initScreenMetrics(context);

        setFocusType(focusView, 16);
    }

    /**
     * Same as applyFocusEffect14, with type 17; scheduleQuickView maps this type to position 5.
     */
    public static void applyFocusEffect17(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        if (focusView instanceof EditText) {
            applyNoFocusEffect(focusView);
            return;
        }

        initScreenMetrics(context);

        setFocusType(focusView, 17);
    }

    /**
     * Same as applyFocusEffect14, with type 18; scheduleQuickView maps this type to position 6.
     */
    public static void applyFocusEffect18(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        if (focusView instanceof EditText) {
            applyNoFocusEffect(focusView);
            return;
        }

        initScreenMetrics(context);

        setFocusType(focusView, 18);
    }

    /**
     * Same pattern, with type 19 and no EditText exclusion.
     */
    public static void applyFocusEffect19(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        initScreenMetrics(context);

        setFocusType(focusView, 19);
    }

    /**
     * Same as applyFocusEffect14, with type 20; like 17, scheduleQuickView maps it to position 5.
     */
    public static void applyFocusEffect20(View focusView) {
        if (focusView == null)
            return;

        Context context = focusView.getContext();

        if (context == null)
            return;

        if (isFocusHighlightActive(focusView))
            return;

        if (focusView instanceof EditText) {
            applyNoFocusEffect(focusView);
            return;
        }

        initScreenMetrics(context);

        setFocusType(focusView, 20);
    }

    // dispatch the focus effect by its type
    public static void dispatchFocusEffect(View view, boolean hasFocus, Integer focusType) {
        if (view == null)
            return;

        if (hasFocus) {

            // A view with no type tag gets the default, which case 0 sends to applyFocusEffect12.
            if (focusType == null)
                focusType = 0;

            // A value with no case, such as 13, matches nothing and leaves the view unchanged on
            // focus in.
            switch (focusType) {
                case -1:
                    // no focus effect
                    applyNoFocusEffect(view);
                    break;
                case 0:
                    applyFocusEffect12(view);
                    break;
                case 12:
                    applyFocusEffect12(view);
                    break;
                case 14:
                    applyFocusEffect14(view);
                    break;
                case 15:
                    applyFocusEffect15(view);
                    break;
                case 16:
                    applyFocusEffect16(view);
                    break;
                case 17:
                    applyFocusEffect17(view);
                    break;
                case 18:
                    applyFocusEffect18(view);
                    break;
                case 19:
                    applyFocusEffect19(view);
                    break;
                case 20:
                    applyFocusEffect20(view);
                    break;
                // Type 99 runs the full quick view path with no lifecycle and zero offsets;
                // scheduleQuickView then applies the advance effect itself.
                case 99:
                    scheduleQuickView(null, view, 0, 0);
                    break;
            }
        } else {
            // Any type, null included, is torn down the same way on focus out.
            removeFocusEffect(view);
        }
    }

    /**
     * string "*abc **123*  *的他*  **你的他什+麼* *"
     * lead char "*"
     */
    public static Spannable buildAsteriskStyledText(String msg, int style) {
        //空间当间隔
        msg += " ";

        // The appended space keeps a trailing '*' from being lost. split drops trailing empty
        // strings, so "a*b*" alone would give [a, b] and b would look unpaired, while "a*b* "
        // gives [a, b, " "].
        String[] startRelatedIndex = msg.split("\\*");

        String replaceMsg = "";

        // an unpaired trailing '*' is kept in the text
        for (int i = 0; i < startRelatedIndex.length; i++) {

            // Odd pieces lie between asterisks. The last piece sits at an odd index only when the
            // count of '*' is odd, so only then is its opening '*' put back; "a*b" gives pieces
            // [a, "b "] and text "a*b ".
            if ((i % 2 == 1) && (i >= (startRelatedIndex.length - 1))) {
                replaceMsg += "*" + startRelatedIndex[i];
            } else {
                replaceMsg += startRelatedIndex[i];
            }

        }

        // The spans below walk the same pieces with a running index into replaceMsg, so their
        // ranges must match how the loop above joined them.
        SpannableString sstr = new SpannableString(replaceMsg);
        int index = 0;
        int length;

        // text between a pair of '*' is bold italic, the rest gets the given style
        for (int i = 0; i < startRelatedIndex.length; i++) {

            // Worked example: "a*b*c" becomes "abc " from [a, b, "c "], with the given style on
            // 0-1, BOLD_ITALIC on 1-2 (the b) and the given style on 2-4.
            if (i % 2 == 1) {
                if (i < (startRelatedIndex.length - 1)) {
                    length = startRelatedIndex[i].length();
                    index += length;
                    sstr.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), index - length, index, 0);
                } else {
                    // The unpaired last piece is one character longer in replaceMsg because of its
                    // restored '*'. For "a*b" the index moves from 1 to 4, and the span 1-4 covers
                    // "*b " in the given style.
                    length = startRelatedIndex[i].length();
                    index += (length + 1);
                    sstr.setSpan(new StyleSpan(style), index - length - 1, index, 0);
                }
            } else {
                // Text outside asterisks takes the caller's style, which is Typeface.NORMAL from
                // bindSynopsis. An empty piece, as from "**", gets an empty span.
                int itemLength = startRelatedIndex[i].length();
                index += itemLength;
                sstr.setSpan(new StyleSpan(style), index - itemLength, index, 0);
            }
        }

        return sstr;
    }

    /**
     * Creates the per-view state on first use and stores it in the KEY_CP_FOCUS_EFFECT tag, so
     * hasCpFocusEffect sees it and later calls reuse it. The no-argument Handler constructor binds
     * the handler to the calling thread's Looper, so this must run on a thread that has one, such
     * as the UI thread.
     */
    public static CPFocusEffectInfo getOrCreateFocusInfo(View view) {
        CPFocusEffectInfo cpInfo = (CPFocusEffectInfo) view.getTag(R.id.KEY_CP_FOCUS_EFFECT);

        if (cpInfo == null) {
            cpInfo = new CPFocusEffectInfo(view);
            cpInfo.handler = new CPEffectHandler();

            view.setTag(R.id.KEY_CP_FOCUS_EFFECT, cpInfo);
        }

        // The observer is created here but added to a lifecycle only in showQuickView.
        if (cpInfo.lifeObserver == null)
            cpInfo.lifeObserver = new MainUILifeObserver(cpInfo);

        return cpInfo;
    }

    /**
     * Detaches the destroy observer and removes the info tag. It neither dismisses the popup nor
     * cancels the message, which is why removeFocusEffect calls dismissQuickView first.
     */
    public static void releaseFocusEffectInfo(View view) {
        if (view != null) {
            CPFocusEffectInfo cpInfo = (CPFocusEffectInfo) view.getTag(R.id.KEY_CP_FOCUS_EFFECT);

            if (cpInfo != null) {

                if ((cpInfo.lifecycle != null)
                        && (cpInfo.lifeObserver != null)) {
                    cpInfo.lifecycle.removeObserver(cpInfo.lifeObserver);
                }

            }

            // Cleared even when no info existed, so the next scheduleQuickView starts with a new
            // info, handler and popup.
            view.setTag(R.id.KEY_CP_FOCUS_EFFECT, null);
        }

    }

    /**
     * synchronized guards the load-once flag when calls come from several threads. After the first
     * successful load, later calls return at once and the values are not refreshed.
     */
    public static synchronized void initScreenMetrics(Context context) {

        if (screenMetricsLoaded) {
            return;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The flag stays false here, so a later call tries again.
        if (wm == null) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        screenMetricsLoaded = true;
    }

    /**
     * Moves focus to the view. When the view already has focus, requestFocus is skipped and the
     * effect is replayed by hand, since the view would see no new focus change.
     */
    public static void requestFocusOrTriggerFocusEffect(View view) {
        if (view != null) {

            if (debugMode) {
                CPLog.verboseValue(TAG, "requestFocusOrTriggerFocusEffect " + describeView(view)
                        + " hasFous: " + view.hasFocus()
                        + " isFocusable: " + view.isFocusable()
                        + " useCPFocusable: " + hasCpFocusEffect(view));
            }

            // Get focus effect when already focused
            if (view.hasFocus()) {

                if (hasCpFocusEffect(view)) {
                    // Removing first drops any old highlight, pending quick view and info, so the
                    // dispatch below starts from a fresh state.
                    removeFocusEffect(view);

                    dispatchFocusEffect(view, true, (Integer) view.getTag(R.id.KEY_CP_ENHANCED_FOCUS_EFFECT));
                }

            } else {
                // An unfocused view only requests focus here; the effect then comes from whatever
                // handles its focus change. A focused view without a CP effect gets nothing.
                view.requestFocus();
            }
        }
    }

    /**
     * Both binders run before the check, so each updates its own view. The container is shown when
     * either the season count or the highlight message is visible, and hidden otherwise.
     */
    public static void bindSeasonAndHighlight(QuickViewViewHolder viewHolder, final GenericProgramModel codeModel, Context context) {
        if (viewHolder.seriesSeasonInfoContainer == null)
            return;

        boolean hasAmount = bindSeasonCount(viewHolder, codeModel, context);
        boolean hasHighlightMessage = bindHighlightMessage(viewHolder, codeModel, context);

        if (hasAmount || hasHighlightMessage)
            viewHolder.seriesSeasonInfoContainer.setVisibility(View.VISIBLE);
        else
            viewHolder.seriesSeasonInfoContainer.setVisibility(View.GONE);
    }

    /**
     * Returns whether the message text is visible; an empty or null message hides it. It assumes
     * the layout has notificationText.
     */
    public static boolean bindHighlightMessage(QuickViewViewHolder viewHolder, final GenericProgramModel codeModel, Context context) {
        String notification = codeModel.highlightMessage;

        if (!TextUtils.isEmpty(notification)) {
            viewHolder.notificationText.setText(notification);
            viewHolder.notificationText.setVisibility(View.VISIBLE);
            return true;
        } else {
            viewHolder.notificationText.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Maps each country code to a localized name, drops codes with no name and joins the rest with
     * " / ". For codes X, Y and Z where only Y has no name, the text is X's name, " / ", then Z's
     * name. An empty result or a null code list hides the view.
     */
    public static void bindCountryCodes(QuickViewViewHolder viewHolder, final GenericProgramModel codeModel, Context context) {
        if (viewHolder.countryText == null)
            return;

        List<String> countryCodes = codeModel.countryCodes;
        String countryName = null;

        if (countryCodes != null) {
            ArrayList<String> list = new ArrayList<>();
            for (String code : countryCodes) {
                CharSequence name = CountryCodeNameMapping.getCountryName(context, code);

                if (!TextUtils.isEmpty(name))
                    list.add(name.toString());
            }

            countryName = TextUtils.join(" / ", list);

        }


        if (!TextUtils.isEmpty(countryName)) {
            viewHolder.countryText.setText(countryName);
            viewHolder.countryText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.countryText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the layout has both icons. The audio icon shows only when the audio list
     * holds the exact string "5.1"; the resolution icon is shown for any program.
     */
    public static void bindAudioIcon(QuickViewViewHolder viewHolder, final GenericProgramModel codeModel) {
        if (viewHolder.audioIcon == null || viewHolder.resolutionIcon == null)
            return;

        List<String> audios = codeModel.audios;

        if (audios != null && audios.contains("5.1"))
            viewHolder.audioIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.audioIcon.setVisibility(View.GONE);

        viewHolder.resolutionIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds comma-separated names, so two directors "A" and "B" give "A, B". Each label and its
     * title are shown together when their list is non-empty and hidden otherwise, and views the
     * layout lacks are skipped.
     */
    public static void bindCastAndCrew(QuickViewViewHolder viewHolder, final GenericProgramModel codeModel) {
        StringBuilder directors = new StringBuilder();
        StringBuilder actors = new StringBuilder();

        List<GenericPersonModel> list = GenericModelUtils.getPersonsByType(codeModel, GenericCastAndCrewType.DIRECTOR);

        if (list != null && list.size() > 0) {
            for (GenericPersonModel model : list) {
                if (directors.length() > 0)
                    directors.append(", ");

                directors.append(model.name);
            }
        }

        list = GenericModelUtils.getPersonsByType(codeModel, GenericCastAndCrewType.CAST);

        if (list != null && list.size() > 0) {
            for (GenericPersonModel model : list) {
                if (actors.length() > 0)
                    actors.append(", ");

                actors.append(model.name);
            }
        }

        if (viewHolder.directorText != null) {
            if (directors.length() > 0) {
                viewHolder.directorText.setText(directors.toString());
                viewHolder.directorText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.directorText.setVisibility(View.GONE);
            }
        }

        if (viewHolder.directorTitleText != null) {
            if (directors.length() > 0) {
                viewHolder.directorTitleText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.directorTitleText.setVisibility(View.GONE);
            }
        }

        if (viewHolder.castText != null) {
            if (actors.length() > 0) {
                viewHolder.castText.setText(actors.toString());
                viewHolder.castText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.castText.setVisibility(View.GONE);
            }
        }

        if (viewHolder.castTitleText != null) {
            if (actors.length() > 0) {
                viewHolder.castTitleText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.castTitleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The synopsis may mark text with asterisks; buildAsteriskStyledText makes those parts bold
     * italic and the rest normal.
     */
    public static void bindSynopsis(QuickViewViewHolder viewHolder, GenericProgramModel codeModel) {
        if (viewHolder.synopsisText == null)
            return;

        if (!TextUtils.isEmpty(codeModel.synopsis)) {
            viewHolder.synopsisText.setText(buildAsteriskStyledText(codeModel.synopsis, Typeface.NORMAL));
            viewHolder.synopsisText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.synopsisText.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the medium poster with Glide, cross-fading it in, showing the placeholder while
     * loading and on error, and skipping the memory cache. Without a URL the placeholder is set
     * directly.
     */
    public static void bindPoster(QuickViewViewHolder viewHolder, GenericProgramModel codeModel, Context context) {
        if (viewHolder.posterImage == null)
            return;

        GenericPostersModel postersModel = codeModel.posters;
        if (postersModel != null && !TextUtils.isEmpty(postersModel.mediumUrl)) {
            Glide.with(context)
                    .load(codeModel.posters.mediumUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.vector_poster_placeholder)
                    .error(R.drawable.vector_poster_placeholder)
                    .centerInside()
                    .skipMemoryCache(true)
                    .into(viewHolder.posterImage);
        } else {
            viewHolder.posterImage.setImageResource(R.drawable.vector_poster_placeholder);
        }
    }

    public static void bindTitle(QuickViewViewHolder viewHolder, GenericProgramModel codeModel) {
        if (viewHolder.nameText == null)
            return;

        if (TextUtils.isEmpty(codeModel.title)) {
            viewHolder.nameText.setVisibility(View.GONE);
        } else {
            viewHolder.nameText.setText(codeModel.title);
            viewHolder.nameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The string is formatted before the check but shown only for a positive duration; zero or
     * less hides the view.
     */
    public static void bindDuration(QuickViewViewHolder viewHolder, GenericProgramModel codeModel, Context context) {
        if (viewHolder.durationText == null)
            return;

        String duration = DurationTimeUtils.formatDuration(context, codeModel.playDuration);

        if (codeModel.playDuration > 0) {
            viewHolder.durationText.setText(duration);
            viewHolder.durationText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.durationText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the layout has the count view, the program is a series and
     * totalChildren is positive. A count of exactly 1 uses Item_TotalSeason; for example, 3
     * formats Item_TotalSeasons with 3. For a non-series program the count view's visibility is
     * not touched.
     */
    public static boolean bindSeasonCount(QuickViewViewHolder viewHolder, GenericProgramModel codeModel, Context context) {
        if (viewHolder.seriesSeasonAmountText != null && GenericModelUtils.isSeries(codeModel)) {
            if (codeModel.totalChildren > 0) {
                String seasonText;
                if (codeModel.totalChildren == 1) {
                    seasonText = String.format(context.getString(R.string.Item_TotalSeason), codeModel.totalChildren);
                } else {
                    seasonText = String.format(context.getString(R.string.Item_TotalSeasons), codeModel.totalChildren);
                }

                viewHolder.seriesSeasonAmountText.setText(seasonText);
                viewHolder.seriesSeasonAmountText.setVisibility(View.VISIBLE);

                return true;
            } else {
                viewHolder.seriesSeasonAmountText.setVisibility(View.GONE);
            }
        }

        return false;
    }

    /**
     * The score text comes from GenericModelUtils.getImdbScoreText, and the whole score container
     * is shown or hidden with it.
     */
    public static void bindImdbScore(QuickViewViewHolder viewHolder, GenericProgramModel codeModel) {
        if (viewHolder.imdbInfoContainer == null)
            return;

        String imdbRating = GenericModelUtils.getImdbScoreText(codeModel);

        if (!TextUtils.isEmpty(imdbRating)) {
            viewHolder.imdbInfoContainer.setVisibility(View.VISIBLE);
            viewHolder.imdbScoreText.setText(imdbRating);
        } else {
            viewHolder.imdbInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A year of 0 or below hides the view.
     */
    public static void bindReleaseYear(QuickViewViewHolder viewHolder, GenericProgramModel codeModel) {
        if (viewHolder.yearText == null)
            return;

        int year = codeModel.releaseYear;

        if (year > 0) {
            viewHolder.yearText.setText(String.valueOf(year));
            viewHolder.yearText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yearText.setVisibility(View.GONE);
        }
    }

    /**
     * In the Singapore region the rating starts a new flex line through setWrapBefore(true);
     * elsewhere it stays on the current line. The view's layout params must be FlexboxLayout
     * params.
     */
    public static void bindRating(QuickViewViewHolder viewHolder, GenericProgramModel codeModel) {
        if (viewHolder.ratingText == null)
            return;

        if (!TextUtils.isEmpty(codeModel.ratingMessage)) {
            FlexboxLayout.LayoutParams ratingLayoutParams = (FlexboxLayout.LayoutParams) viewHolder.ratingText.getLayoutParams();

            if (RegionIdentifier.isSingapore()) {
                viewHolder.ratingText.setText(codeModel.ratingMessage);
                ratingLayoutParams.setWrapBefore(true);
            } else {
                viewHolder.ratingText.setText(codeModel.ratingMessage);
                ratingLayoutParams.setWrapBefore(false);
            }

            viewHolder.ratingText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ratingText.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels a pending quick view and dismisses a shown one. Nulling popupWindow makes the next
     * showQuickView inflate a new layout, and the info tag itself is kept.
     */
    public static void dismissQuickView(View view) {
        if (view == null)
            return;

        CPFocusEffectInfo cpInfo = (CPFocusEffectInfo) view.getTag(R.id.KEY_CP_FOCUS_EFFECT);

        if (cpInfo != null) {
            cpInfo.handler.removeMessages(0x03);

            if (cpInfo.popupWindow != null) {
                cpInfo.popupWindow.dismiss();
                cpInfo.popupWindow = null;
            }
        }
    }

    /**
     * Turns a popup size into a measure spec: WRAP_CONTENT becomes UNSPECIFIED so the content
     * picks its own size, and any other value becomes an EXACTLY spec of that many pixels.
     * showQuickView uses it with an exact width and a WRAP_CONTENT height.
     */
    public static int makeMeasureSpecFor(int length) {
        int mode = View.MeasureSpec.EXACTLY;

        if (length == ViewGroup.LayoutParams.WRAP_CONTENT)
            mode = View.MeasureSpec.UNSPECIFIED;

        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(length), mode);
    }

    /**
     * Returns the popup's top-left screen point. The anchor's size includes its scale, so a scaled
     * focused view is measured as drawn. The clamp below lets the shadow margin hang off a screen
     * edge so that the card itself meets the edge.
     */
    public static float[] computeAnchorPosition(View anchor, float offsetX, float offsetY,
                                                int screenWidth, int screenHeight,
                                                int width, int height,
                                                int position, int margin) {

        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        float[] size = new float[]{anchor.getWidth() * anchor.getScaleX(), anchor.getHeight() * anchor.getScaleY()};

        float[] dl = new float[2];

        // Worked example for position 0: an anchor at x 100, y 200 with scaled size 300 by 150, a
        // 500 by 400 popup and zero offsets give x = 100 - (500 - 300) / 2 = 0 and y = 200 - (400
        // - 150) / 2 = 75.
        if (position == 0) {
            // centered over the anchor
            dl[0] = anchorLocation[0] + offsetX - (width - size[0]) / 2F;
            dl[1] = anchorLocation[1] + offsetY - (height - size[1]) / 2F;

        } else if (position == 5) {
            // left edge outside the anchor, vertically centered
            dl[0] = anchorLocation[0] + offsetX - margin;
            dl[1] = anchorLocation[1] + offsetY - (height - size[1]) / 2F;

        } else if (position == 6) {
            // right edge aligned to the anchor, vertically centered
            dl[0] = anchorLocation[0] + offsetX - (width - size[0]) + margin;
            dl[1] = anchorLocation[1] + offsetY - (height - size[1]) / 2F;

        } else {
            dl[0] = anchorLocation[0] + offsetX - margin;
            dl[1] = anchorLocation[1] + offsetY - margin;
        }

        // For example, with screenWidth 1920, width 500, margin 7 and a computed x of 1500, 1500 +
        // 500 exceeds 1920, so x becomes 1920 - 500 + 7 = 1427; a negative x becomes -7.
        if (dl[0] < 0) {
            dl[0] = 0 - margin;
        } else if (dl[0] + width > screenWidth) {
            dl[0] = screenWidth - width + margin;
        }

        // Same clamp vertically, against screenHeight.
        if (dl[1] < 0) {
            dl[1] = 0 - margin;
        } else if (dl[1] + height > screenHeight) {
            dl[1] = screenHeight - height + margin;
        }

        return dl;
    }

    /**
     * Runs on the handler after the delay. It gives up when the anchor or context is gone, the
     * activity is destroyed, the program is null or the popup is already showing. Otherwise it
     * binds the program into the popup, measures it and shows it at the computed point.
     */
    public static void showQuickView(CPFocusEffectInfo cpInfo, float offsetX, float offsetY,
                                     GenericProgramModel codeModel,
                                     LiveProgramInfoWrap liveProgramInfo,
                                     int quickViewType, int position) {

        View anchor = cpInfo.anchorView;

        if (anchor == null)
            return;

        Context context = anchor.getContext();

        if (context == null)
            return;

        // Skipped for a destroyed activity, whose window can no longer host the popup.
        if (context instanceof Activity) {
            boolean activityDestroyed = PageLifeUtils.isActivityDestroyed((Activity) context);

            if (activityDestroyed)
                return;
        }

        // when codeModel is null, do not show QuickView
        if (codeModel == null)
            return;

        // A popup that is already visible is left as it is, with its old data.
        if ((cpInfo.popupWindow != null) && cpInfo.popupWindow.isShowing())
            return;

        // re-register the observer on the lifecycle
        if ((cpInfo.lifecycle != null) && (cpInfo.lifeObserver != null)) {
            // remove the observer first
            cpInfo.lifecycle.removeObserver(cpInfo.lifeObserver);
            // Once added, MainUILifeObserver dismisses the popup when this lifecycle reaches
            // ON_DESTROY.
            cpInfo.lifecycle.addObserver(cpInfo.lifeObserver);
        }

        // Of these two values, only the width is used, widened by the shadow margin; the height
        // comes from measuring.
        int quickViewWidth = context.getResources().getDimensionPixelSize(R.dimen.quick_view_width);
        int quickViewHeight = context.getResources().getDimensionPixelSize(R.dimen.quick_view_height);

        View view = null;

        // The layout is chosen only when no popup exists yet. A popup kept from an earlier call
        // keeps the layout it was inflated with and is only rebound.
        if (cpInfo.popupWindow == null) {

            try {
                if (quickViewType == 0) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_program_quick_view, null);
                } else if (quickViewType == 1) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_episode_quick_view, null);
                } else if (quickViewType == -1) {
                    // no type given: fall back to the program layout
                    quickViewType = 0;
                    view = LayoutInflater.from(context).inflate(R.layout.layout_program_quick_view, null);
                }
            } catch (Exception e) {
                // If inflating the chosen layout throws, the program layout is tried once more,
                // outside the try.
                view = LayoutInflater.from(context).inflate(R.layout.layout_program_quick_view, null);
            }

            // The last argument makes the popup not focusable, so the anchor keeps key focus while
            // the popup shows.
            cpInfo.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            cpInfo.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // quickViewViewHolder object
        QuickViewViewHolder viewHolder = new QuickViewViewHolder(cpInfo.popupWindow.getContentView());

        // bind data
        bindQuickViewModel(context, viewHolder, codeModel, liveProgramInfo, quickViewType);

        // shadow size
        int margin = (int) Math.ceil(DimensionUtils.dpToPx(context, 6.7F));

        // The window is widened by the margin on both sides, and the same margin pads the content,
        // so the card keeps quick_view_width while the shadow drawable fills the margin.
        cpInfo.popupWindow.setWidth(quickViewWidth + margin * 2);
        viewHolder.rootView.setBackgroundResource(R.drawable.shadow);
        viewHolder.rootView.setPadding(margin, margin, margin, margin);

        // Measuring by hand gives the size before the popup is shown, which computeAnchorPosition
        // needs to centre and clamp it.
        cpInfo.popupWindow.getContentView().measure(makeMeasureSpecFor(cpInfo.popupWindow.getWidth()),
                makeMeasureSpecFor(cpInfo.popupWindow.getHeight()));

        int width = cpInfo.popupWindow.getContentView().getMeasuredWidth();
        int height = cpInfo.popupWindow.getContentView().getMeasuredHeight();

        // calc anchor view positions
        float[] dls = computeAnchorPosition(anchor, offsetX, offsetY, screenWidth, screenHeight, width, height, position, margin);

        // Without a window token nothing is shown, and the popup stays in cpInfo for a later call.
        if (anchor.getWindowToken() != null) {
            // enabled窗口要支持window高于点击view位置时, ClippingEnabled, 要写false.这样window扩展为满屏显示
            cpInfo.popupWindow.setClippingEnabled(false);
            cpInfo.popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, (int) Math.ceil(dls[0]), (int) Math.ceil(dls[1]));
        }
    }

    /**
     * Picks binders by program kind. The duration view is hidden first because only the movie
     * branch and the episode layout bind it, and a reused popup would otherwise keep an earlier
     * duration. A program of none of these kinds gets no binding beyond that hide.
     */
    public static void bindQuickViewModel(Context context,
                                          QuickViewViewHolder viewHolder,
                                          final GenericProgramModel codeModel,
                                          LiveProgramInfoWrap liveProgramInfo,
                                          int quickViewType) {
        if (codeModel == null || context == null)
            return;

        viewHolder.durationText.setVisibility(View.GONE);

        if (GenericModelUtils.isEpisode(codeModel)) {

            // Type 1 is the episode layout chosen in showQuickView; it binds fewer fields and may
            // switch to live colors first. With any other type, an episode is bound like a series.
            if (quickViewType == 1) {
                applyLiveStyle(viewHolder, liveProgramInfo, context);

                bindPoster(viewHolder, codeModel, context);
                bindTitle(viewHolder, codeModel);
                bindDuration(viewHolder, codeModel, context);
                bindCastAndCrew(viewHolder, codeModel);
                bindSynopsis(viewHolder, codeModel);
            } else {
                bindPoster(viewHolder, codeModel, context);
                bindTitle(viewHolder, codeModel);
                bindSeasonAndHighlight(viewHolder, codeModel, context);
                bindImdbScore(viewHolder, codeModel);
                bindAudioIcon(viewHolder, codeModel);
                bindCountryCodes(viewHolder, codeModel, context);
                bindReleaseYear(viewHolder, codeModel);
                bindRating(viewHolder, codeModel);
                bindCastAndCrew(viewHolder, codeModel);
                bindSynopsis(viewHolder, codeModel);
            }

        } else if (GenericModelUtils.isSeries(codeModel)) {
            bindPoster(viewHolder, codeModel, context);
            bindTitle(viewHolder, codeModel);
            bindSeasonAndHighlight(viewHolder, codeModel, context);
            bindImdbScore(viewHolder, codeModel);
            bindAudioIcon(viewHolder, codeModel);
            bindCountryCodes(viewHolder, codeModel, context);
            bindReleaseYear(viewHolder, codeModel);
            bindRating(viewHolder, codeModel);
            bindCastAndCrew(viewHolder, codeModel);
            bindSynopsis(viewHolder, codeModel);
        } else if (GenericModelUtils.isSeason(codeModel)) {
            bindPoster(viewHolder, codeModel, context);
            bindTitle(viewHolder, codeModel);
            bindSeasonAndHighlight(viewHolder, codeModel, context);
            bindImdbScore(viewHolder, codeModel);
            bindAudioIcon(viewHolder, codeModel);
            bindCountryCodes(viewHolder, codeModel, context);
            bindReleaseYear(viewHolder, codeModel);
            bindRating(viewHolder, codeModel);
            bindCastAndCrew(viewHolder, codeModel);
            bindSynopsis(viewHolder, codeModel);
        } else if (GenericModelUtils.isMovie(codeModel)) {
            // Among the program-layout branches, only movies bind the duration.
            bindPoster(viewHolder, codeModel, context);
            bindTitle(viewHolder, codeModel);
            bindSeasonAndHighlight(viewHolder, codeModel, context);
            bindImdbScore(viewHolder, codeModel);
            bindDuration(viewHolder, codeModel, context);
            bindAudioIcon(viewHolder, codeModel);
            bindCountryCodes(viewHolder, codeModel, context);
            bindReleaseYear(viewHolder, codeModel);
            bindRating(viewHolder, codeModel);
            bindCastAndCrew(viewHolder, codeModel);
            bindSynopsis(viewHolder, codeModel);
        }

    }

    /**
     * When LiveStreamingUtils reports status 1, the container turns white and the title and
     * synopsis turn black. Nothing is reset otherwise, so colors set earlier on the same views
     * stay.
     */
    public static void applyLiveStyle(QuickViewViewHolder viewHolder, LiveProgramInfoWrap liveProgramInfo, Context context) {
        boolean isLive = (liveProgramInfo != null) && (LiveStreamingUtils.getLiveStreamingStatus(liveProgramInfo) == 1);

        if (isLive) {
            viewHolder.containerView.setBackgroundResource(R.color.white_ffffffff);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.black_ff000000));
            viewHolder.synopsisText.setTextColor(context.getResources().getColor(R.color.black_ff000000));
        }
    }

    //<editor-fold desc="Focus event">
    public static class MainUILifeObserver implements LifecycleObserver {
        /**
         * Weak, so the lifecycle that holds this observer does not keep the info, its popup and
         * its anchor view alive.
         */
        public WeakReference<CPFocusEffectInfo> infoRef;

        public MainUILifeObserver(CPFocusEffectInfo info) {
            infoRef = new WeakReference<>(info);
        }

        /**
         * When the registered owner is destroyed, dismisses any popup and unregisters itself.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroyed(LifecycleOwner owner) {
            CPFocusEffectInfo popupInfo = infoRef.get();

            if (popupInfo != null) {

                if (popupInfo.popupWindow != null) {
                    popupInfo.popupWindow.dismiss();
                    popupInfo.popupWindow = null;
                }
                owner.getLifecycle().removeObserver(this);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreated(LifecycleOwner owner) {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop(LifecycleOwner owner) {
        }

    }

    /**
     * Runs on the Looper it was created on and acts only on the quick view message; other codes
     * pass straight to the base class.
     */
    public static class CPEffectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x03: {
                    QuickViewPopupInfo popupInfo = (QuickViewPopupInfo) msg.obj;

                    if (popupInfo != null && popupInfo.focusInfo != null && popupInfo.focusInfo.anchorView != null) {
                        // The quick view is shown only if the anchor still has focus when the
                        // delay ends; otherwise the message is dropped.
                        if (popupInfo.focusInfo.anchorView.hasFocus()) {
                            CPFocusEffectHelper.showQuickView(popupInfo.focusInfo,
                                    popupInfo.offsetX, popupInfo.offsetY,
                                    popupInfo.codeModel, popupInfo.liveProgramInfo,
                                    popupInfo.quickViewType, popupInfo.position);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Per-view state kept in the KEY_CP_FOCUS_EFFECT tag: the popup, the handler that delays it,
     * the destroy observer and the lifecycle it is registered on. anchorView is the view itself,
     * used for placement and for the focus check.
     */
    public static class CPFocusEffectInfo {
        public PopupWindow popupWindow;
        public CPEffectHandler handler;
        public MainUILifeObserver lifeObserver;
        public Lifecycle lifecycle;
        public View anchorView;

        public CPFocusEffectInfo(View view) {
            this.anchorView = view;
        }
    }

    /**
     * Snapshot of scheduleQuickView's arguments, carried as the message payload to showQuickView.
     */
    public static class QuickViewPopupInfo {
        public CPFocusEffectInfo focusInfo;
        public float offsetX;
        public float offsetY;
        public GenericProgramModel codeModel;
        public LiveProgramInfoWrap liveProgramInfo;
        public int quickViewType;
        public int position;

        public QuickViewPopupInfo(CPFocusEffectInfo cpFocusInfo,
                                  float offsetX,
                                  float offsetY,
                                  GenericProgramModel codeModel,
                                  LiveProgramInfoWrap liveProgramInfo,
                                  int quickViewType, int alignType) {
            this.focusInfo = cpFocusInfo;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.codeModel = codeModel;
            this.liveProgramInfo = liveProgramInfo;
            this.quickViewType = quickViewType;
            // The constructor's alignType becomes position, the value computeAnchorPosition
            // switches on.
            this.position = alignType;
        }
    }

    /**
     * Looks up the quick view children on each showQuickView call. A field stays null when the
     * inflated layout has no view with that id, which is why most binders check their view first.
     */
    public static class QuickViewViewHolder {
        public View rootView;
        public View containerView;

        public ImageView posterImage;

        public TextView nameText;

        public TextView seriesSeasonAmountText;
        public TextView notificationText;
        public ViewGroup seriesSeasonInfoContainer;

        public ViewGroup imdbInfoContainer;
        public TextView imdbScoreText;

        public ImageView resolutionIcon;
        public ImageView audioIcon;

        public TextView yearText;
        public TextView countryText;
        public TextView ratingText;
        public TextView durationText;

        public TextView directorTitleText;
        public TextView directorText;
        public TextView castTitleText;
        public TextView castText;
        public TextView synopsisText;

        public QuickViewViewHolder(View view) {
            this.rootView = view;
            containerView = view.findViewById(R.id.quick_view_container);
            posterImage = view.findViewById(R.id.quick_view_program_poster);

            nameText = view.findViewById(R.id.quick_view_program_name);

            seriesSeasonAmountText = view.findViewById(R.id.quick_view_program_series_season_amount);
            notificationText = view.findViewById(R.id.quick_view_program_series_season_notification);
            seriesSeasonInfoContainer = view.findViewById(R.id.quick_view_program_series_season_info_container);

            imdbInfoContainer = view.findViewById(R.id.quick_view_program_imdb_info);
            imdbScoreText = view.findViewById(R.id.quick_view_program_imdb_score);

            resolutionIcon = view.findViewById(R.id.quick_view_program_resolution);
            audioIcon = view.findViewById(R.id.quick_view_program_audio_sound);

            yearText = view.findViewById(R.id.quick_view_program_year);
            countryText = view.findViewById(R.id.quick_view_program_country);
            ratingText = view.findViewById(R.id.quick_view_program_rating);
            durationText = view.findViewById(R.id.quick_view_program_duration);

            directorTitleText = view.findViewById(R.id.quick_view_program_director_title);
            directorText = view.findViewById(R.id.quick_view_program_director);

            castTitleText = view.findViewById(R.id.quick_view_program_cast_title);
            castText = view.findViewById(R.id.quick_view_program_cast);

            synopsisText = view.findViewById(R.id.quick_view_program_synopsis_text);
        }
    }
    //</editor-fold>

}
