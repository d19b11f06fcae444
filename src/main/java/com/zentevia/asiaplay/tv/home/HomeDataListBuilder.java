/*
 * Inflates one home row (a title, a subtitle and a horizontal RecyclerView) and keeps references
 * to its views for the handler that fills it. The constructor picks the coming-soon group layout
 * or the plain row layout from the list's package type, then calls bindViews to look up the child
 * views. If the context, inflater or inflated root is missing it stops early and leaves the view
 * fields null, which is why the setters and the handler's getters test for null. onVisible and
 * resetImpressions do nothing here; the impression-tracking subclass supplies them.
 */
package com.zentevia.asiaplay.tv.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.modelutils.GenericCurationPackageUtils;
import com.zentevia.asiaplay.commonlib.widget.HorizontalListGroupLayout;
import com.zentevia.asiaplay.xl.tv.R;

/**
 * Helper class to initialize views and controls of the home data list
 */
public class HomeDataListBuilder {
    public HorizontalListGroupLayout groupLayout;
    public RelativeLayout rootView;
    public RecyclerView recyclerView;
    public TextView subtitleView;
    public TextView titleView;

    public HomeListInfo listInfo;
    public Context context;
    public LayoutInflater inflater;
    public final String tag = HomeDataListBuilder.class.getSimpleName();

    public HomeDataListBuilder(Context context, HomeListInfo listInfo) {
        // A null context returns before anything is set, so context, inflater, listInfo and every
        // view field stay null.
        if (context == null) return;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;
        setListInfo(listInfo);

        // The package type test here, in bindViews and in refreshGroupLayout must agree, because
        // only the group layout contains the group container.
        if (listInfo != null && GenericCurationPackageUtils.isComingSoonStyle(listInfo.packageType)) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.layout_home_page_program_group_row_container, null, false);
        } else {
            rootView = (RelativeLayout) inflater.inflate(R.layout.layout_home_page_program_row_container, null, false);
        }

        if (rootView == null) return;
        // bindViews can be overridden and runs here, before any subclass field initializers have
        // run.
        bindViews();
    }

    public void releaseAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    public void refreshGroupLayout() {
        if (listInfo != null && GenericCurationPackageUtils.isComingSoonStyle(listInfo.packageType)) {
            // groupLayout is assigned only for coming-soon rows, so the same style test must guard
            // this call.
            groupLayout.refreshLayout();
        }
    }

    public void bindViews() {
        if (rootView == null) return;
        titleView = rootView.findViewById(R.id.layout_home_page_program_row_main_title);
        // Both texts start empty, so the row shows no text until setTitle or setSubtitle supplies
        // a value.
        titleView.setText("");
        subtitleView = rootView.findViewById(R.id.layout_home_page_program_row_main_sub_title);
        subtitleView.setText("");
        recyclerView = rootView.findViewById(R.id.layout_home_page_program_row_content_container);

        if (listInfo != null && GenericCurationPackageUtils.isComingSoonStyle(listInfo.packageType)) {
            groupLayout = rootView.findViewById(R.id.layout_home_page_program_group_container);
        }
    }

    /**
     * Override the original model provided subtitle
     *
     * @param subtitle
     */
    public HomeDataListBuilder setSubtitle(final String subtitle) {
        // A null subtitle leaves the current text as it is; the builder is returned either way so
        // calls can be chained.
        if (subtitleView == null || subtitle == null) return this;
        subtitleView.setText(subtitle);
        return this;
    }

    /**
     * Override the original model provided title
     *
     * @param title
     */
    public HomeDataListBuilder setTitle(final String title) {
        // A null title leaves the current text; the builder is returned either way for chaining.
        if (titleView == null || title == null) return this;
        titleView.setText(title);
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public HorizontalListGroupLayout getGroupLayout() {
        return groupLayout;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Work to do when a list is present on the screen
     */
    public void onVisible() {

    }

    /**
     * Reset the impression count
     */
    public void resetImpressions() {

    }

    /**
     * A null listInfo is ignored, so an earlier value is kept instead of being cleared.
     */
    public HomeDataListBuilder setListInfo(HomeListInfo listInfo) {
        if (listInfo != null) {
            this.listInfo = listInfo;
        }

        return this;
    }
}
