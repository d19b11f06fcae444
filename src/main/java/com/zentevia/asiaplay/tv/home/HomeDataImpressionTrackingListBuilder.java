/*
 * Extends the home row builder so a row reports one list-level "MovieListImpression" analytics
 * event once at least half of it is on screen. The check runs when the row becomes visible, when
 * the handler loads items, and on every scroll in the root view's tree after its first layout.
 * impressionCount latches after the first report until resetImpressions clears it, so onVisible
 * re-arms reporting each time the row is shown. releaseAdapter also takes the scroll hook off the
 * view tree.
 */
package com.zentevia.asiaplay.tv.home;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;

public class HomeDataImpressionTrackingListBuilder extends HomeDataListBuilder {
    /**
     * Counts how many times the visibility test has passed since the last reset; only the step
     * from 0 to 1 reports, so later scrolls stay silent until resetImpressions runs.
     */
    public int impressionCount = 0;
    public ViewTreeObserver.OnScrollChangedListener scrollListener = () -> onScrolled();

    public HomeDataImpressionTrackingListBuilder(Context context, HomeListInfo listInfo) {
        super(context, listInfo);
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        if (rootView != null)
            rootView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        if (rootView != null) {
            // bindViews runs from the superclass constructor, before this class's field
            // initializers have assigned scrollListener, so the scroll hook is added from the
            // first layout pass instead; the callback removes itself, so it registers the hook
            // once per bindViews call.
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    rootView.removeOnLayoutChangeListener(this);
                    rootView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                }
            });
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        resetImpressions();
        trackImpression();
    }

    public void trackImpression() {
        if (listInfo == null)
            return;
        final boolean shouldTrackImpression = shouldTrackImpression(rootView, recyclerView);
        if (shouldTrackImpression) {
            CPLog.debugValue(getClass().getSimpleName(), "impressionProcess UniqueIdentity = " + listInfo.uniqueId + ", title = " + listInfo.title + ", keyName = " + listInfo.keyName + ", arguments = " + listInfo.arguments);
            AnalyticsEventProperties.Builder analyticsEventPropertiesBuilder = new AnalyticsEventProperties.Builder();
            // Curation1 is the first argument when one exists and is non-empty; otherwise keyName
            // is used, e.g. empty arguments with keyName k give k.
            if (listInfo.arguments != null && listInfo.arguments.size() > 0 && !TextUtils.isEmpty(listInfo.arguments.get(0))) {
                analyticsEventPropertiesBuilder.withCuration1(listInfo.arguments.get(0));
            } else {
                analyticsEventPropertiesBuilder.withCuration1(listInfo.keyName);
            }
            AnalyticsTracker.getInstance().trackEvent(context, "MovieListImpression", analyticsEventPropertiesBuilder.build());
        }
    }

    public boolean shouldTrackImpression(final View container, final RecyclerView recyclerView) {
        if (impressionCount > 0) {
            return false;
        } else {
            Rect scrollBounds = new Rect();
            // getLocalVisibleRect is false when no part of the container is on screen, and
            // otherwise fills scrollBounds with the visible part in the container's own
            // coordinates.
            boolean hasPair = container != null && container.getLocalVisibleRect(scrollBounds);
            if (hasPair && recyclerView != null) {
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                    int visibleHeight = scrollBounds.bottom - scrollBounds.top;
                    // Uses integer half: a container measured at 301 px needs at least 150 px
                    // visible, so bounds with top 0 and bottom 160 pass.
                    if (visibleHeight >= container.getMeasuredHeight() / 2) {
                        // A zero measured height means the list has not been laid out yet, so
                        // nothing is counted and a later scroll or load can still report.
                        if (recyclerView.getMeasuredHeight() > 0) {
                            impressionCount++;
                            if (impressionCount == 1)
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void onScrolled() {
        trackImpression();
    }

    @Override
    public void resetImpressions() {
        this.impressionCount = 0;
    }
}
