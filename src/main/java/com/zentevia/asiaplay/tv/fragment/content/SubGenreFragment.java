/*
 * Fragment for a sub-genre screen that shows a side menu of curation children next to a content
 * grid, built from a curation detail loaded by GridContentProgramViewModel. It reads a list of
 * curation IDs from the ContentModel extras. The first ID selects the menu child and the optional
 * second one is the banner ID. The fetch starts in onViewCreated, and the observer then configures
 * SubGenreMenuPresenter and SubGenreContentPresenter. Option clicks swap the first ID and rebuild
 * through reloadContent. Keys and back go to the content presenter first, then to the menu
 * presenter.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.grid.SubGenreContentPresenter;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.presenter.SubGenreMenuPresenter;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.viewmodel.GridContentProgramViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SubGenreFragment extends ContentMenuFragment implements MultipleFragmentInStack, IActionNotifyReceiver {

    public final String logTag = getClass().getSimpleName();
    public GridContentProgramViewModel gridViewModel;
    /**
     * Index 0 holds the curation whose child is highlighted and index 1, when present, the banner
     * ID; written by parsing and option clicks, read by the fetch and observer.
     */
    public ArrayList<String> curationIds = new ArrayList<>();
    /**
     * Source of the most recent action notification; assigned but not read in this class.
     */
    public IActionNotifyReceiver.ActionNotifySource actionNotifySource = null;

    /**
     * A null model throws NullPointerException; otherwise it is stored in the arguments under
     * "EXTRA_CONTENT_MODEL".
     */
    public static SubGenreFragment newInstance(ContentModel contentModel) {
        Objects.requireNonNull(contentModel);

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CONTENT_MODEL", contentModel);

        SubGenreFragment fragment = new SubGenreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // model.extras is read after super.onCreate, which must have set the inherited model.
        curationIds.clear();
        curationIds.addAll(parseCurationIds(model.extras));

        gridViewModel = new ViewModelProvider(this).get(GridContentProgramViewModel.class);
        // Observer is bound to this fragment as lifecycle owner.
        gridViewModel.getCurationDetail().observe(this, mCurationDetailObserver);
    }

    @Override
    public void onBeforeFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onFocusChangeApplied(View v, boolean hasFocus) {

    }

    @Override
    public void onAfterFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Long presses try the grid first and reach the menu only if the grid left them unhandled.
        if (presenter != null) {
            handled = presenter.onKeyLongPress(keyCode, event);
        }

        if (!handled) {
            handled = menuPresenter.onKeyLongPress(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (presenter != null) {
            handled = presenter.onKeyDown(keyCode, event);
        }

        if (!handled) {
            handled = menuPresenter.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onBackPressed() {
        boolean backKeyConsumed = false;

        if (presenter != null) {
            // The grid gets the first chance at back, then the menu.
            backKeyConsumed = presenter.handleBack();
        }

        if (!backKeyConsumed) {
            backKeyConsumed = menuPresenter.onBackPressed();
        }

        return backKeyConsumed;
    }

    @Override
    public void setupContent() {
        CPLog.debugValue(
                logTag,
                "initContentViews"
        );

        // The fragment is the action receiver, so grid focus reports land in onActionNotify.
        presenter = new SubGenreContentPresenter();
        ((SubGenreContentPresenter) presenter).createView(
                this,
                container,
                this
        );
        ((SubGenreContentPresenter) presenter).setActionReceiver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CPLog.debugValue(
                logTag,
                "onViewCreated"
        );

        super.onViewCreated(
                view,
                savedInstanceState
        );

        // Fetch is issued after the superclass view setup; results flow into
        // mCurationDetailObserver.
        updateGridData();
    }

    public final void updateGridData() {
        gridViewModel.retrieveCurationDetail(curationIds);
    }

    @Override
    public void reloadContent(ContentModel contentModel) {
        CPLog.debugValue(
                logTag,
                "refreshContent"
        );
        Objects.requireNonNull(contentModel);

        // New model replaces the old one, and curationIds is rebuilt from its extras.
        this.model = contentModel;

        curationIds.clear();
        curationIds.addAll(parseCurationIds(this.model.extras));

        // Existing presenter and view are kept; only missing pieces are created.
        if (presenter == null) {
            presenter = new SubGenreContentPresenter();
        }

        if (!presenter.isViewCreated()) {
            presenter.createView(this, container, this);
        }

        // Old grid views are dropped here and re-added by attachView in the observer after the
        // fetch.
        container.removeAllViews();
        updateGridData();
    }

    @Override
    public void setupMenu() {
        menuPresenter = new SubGenreMenuPresenter();
        ((SubGenreMenuPresenter) menuPresenter).setActionReceiver(this);
        menuPresenter.setupMenu(getActivity(), menuContainer, this);
    }

    @Override
    public void onMenuDismissed() {
        CPLog.debugValue(
                logTag,
                "onMenuToDeliverOver"
        );

        // Returns focus to the grid once the menu is dismissed.
        presenter.focusContent();
    }

    @Override
    public void onOptionClicked(MenuOptionModel optionModel) {
        CPLog.debugValue(
                logTag,
                "onMenuItemSelected model id = " + optionModel.optionId + ", type = " + optionModel.optionType + ", dataId = " + optionModel.id + ", dataTitle = " + optionModel.title
        );

        // No reload once the activity is destroyed.
        if (PageLifeUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        // optionId 36864 closes this fragment; any other option switches curation.
        if (optionModel.optionId == 36864) {
            removeSelf();
        } else {
            // Replaces just index 0 so a banner ID at index 1 is kept; an empty list is swapped
            // for a new list holding the clicked ID.
            if (!CollectionUtils.isEmpty(curationIds)) {
                curationIds.set(0, optionModel.id);
            } else {
                curationIds = new ArrayList<>();
                curationIds.add(optionModel.id);
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            // A copy is required because reloadContent clears curationIds before reading these
            // extras back.
            params.put("curationIdList", new ArrayList<>(curationIds));

            ContentModel contentModel = new ContentModel.Builder()
                    .setClassName(SubGenreContentPresenter.class)
                    .setExtras(params)
                    .build();

            reloadContent(contentModel);
        }
    }

    @Override
    public void onOptionFocused(MenuOptionModel optionModel) {
        CPLog.debugValue(
                logTag,
                "onMenuItemHovered model id = " + optionModel.optionId + ", type = " + optionModel.optionType
        );
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (presenter != null) {
            handled = presenter.onKeyUp(keyCode, event);
        }

        if (!handled) {

            handled = menuPresenter.onKeyUp(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onActionNotify(IActionNotifyReceiver.ActionNotifyInfo info) {
        if (info == null) {
            return;
        }
        this.actionNotifySource = info.source;
        // Stores the reporting view into the inherited focusedView; null info leaves both fields
        // unchanged.
        this.focusedView = info.view;
    }

    public final Observer<GqlCurationDetail> mCurationDetailObserver = new Observer<GqlCurationDetail>() {
        @Override
        public void onChanged(GqlCurationDetail gqlCurationDetail) {
            // The log flag reads true for a null detail, which is then ignored.
            CPLog.debugValue(
                    logTag,
                    "mCurationDetailObserver data is empty " + (gqlCurationDetail == null)
            );

            if (gqlCurationDetail != null) {
                // Index stays 0 if no child matches curationIds[0]; children [a, b, c] with
                // curationIds [c] gives index 2.
                int selectChildIndex = 0;
                if (!CollectionUtils.isEmpty(gqlCurationDetail.children)) {
                    // Find index of selected curation children by curation id
                    String targetCurationId = curationIds.get(0);

                    for (int i = 0; i < gqlCurationDetail.children.size(); ++i) {
                        if (TextUtils.equals(gqlCurationDetail.children.get(i).id, targetCurationId)) {
                            selectChildIndex = i;
                            break;
                        }
                    }
                }

                String menuTitle = gqlCurationDetail.title;
                String selectedOptDataTitle = "";
                // One option per child, built with 29184 and "TYPE_SUB_GENRE"; the child index
                // chosen above picks the selected option.
                ArrayList<MenuOptionModel> seeAllOptions = MenuOptionModelGenerator.fromCurationDetails(gqlCurationDetail.children,
                        29184, "TYPE_SUB_GENRE");
                if (!CollectionUtils.isEmpty(seeAllOptions)) {
                    // Select initial menu index.
                    MenuOptionModel selectedOption = seeAllOptions.get(selectChildIndex);
                    // The selected title becomes the grid keyword, and the keyword stays empty
                    // when there are no options.
                    if (selectedOption != null) {
                        menuPresenter.setSelectedOptionId(selectedOption.optionId);
                        selectedOptDataTitle = selectedOption.title;
                    }

                    // Fill menu options.
                    ((SubGenreMenuPresenter) menuPresenter).setMenuOptions(seeAllOptions);
                }

                // Fill content items.
                String selectedOptDataId = CollectionUtils.isEmpty(gqlCurationDetail.children) ? "" : gqlCurationDetail.children.get(selectChildIndex).id;
                // With curationIds [c, y] the banner ID is "y", otherwise empty.
                String bannerId = curationIds.size() > 1 ? curationIds.get(1) : "";

                ((SubGenreContentPresenter) presenter).setTitle(menuTitle);
                ((SubGenreContentPresenter) presenter).setKeyword(selectedOptDataTitle);
                ((SubGenreContentPresenter) presenter).setCurationPath(selectedOptDataId, bannerId);
                ((SubGenreContentPresenter) presenter).updateFilter(gqlCurationDetail.filter, bannerId);
                ((SubGenreContentPresenter) presenter).attachView(container);
            }
        }
    };

    /**
     * Null params, a missing key or a non-ArrayList value give an empty list; non-String items are
     * dropped, so ["a", null, "b"] yields ["a", "b"].
     */
    public ArrayList<String> parseCurationIds(HashMap<String, ?> params) {
        ArrayList<String> ids = new ArrayList<>();
        if (params == null) {
            return ids;
        }

        Object target = params.get("curationIdList");

        if (target instanceof ArrayList) {
            for (int i = 0; i < ((ArrayList<?>) target).size(); i++) {
                Object object = ((ArrayList<?>) target).get(i);

                if (object instanceof String) {
                    CPLog.debugValue(
                            logTag,
                            "configCurationIds id = " + object
                    );
                    ids.add((String) object);
                }
            }
        }

        return ids;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a "SubGenrePage" page view each time the fragment resumes.
        AnalyticsTracker.getInstance().trackPageView(getActivity(), "SubGenrePage");
    }
}
