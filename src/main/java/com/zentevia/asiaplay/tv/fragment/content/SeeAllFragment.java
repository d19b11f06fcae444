/*
 * A TV screen fragment that pairs a side menu of curation children with a content grid, both
 * driven by one curation detail fetched through GridContentProgramViewModel. Curation IDs come
 * from the ContentModel extras under "curationIdList". The first ID picks the selected child and
 * the second, if present, is passed as a banner ID. onCreate parses the IDs and registers the
 * observer, and onViewCreated starts the fetch. The observer then fills SeeAllMenuPresenter and
 * SeeAllContentPresenter. Clicking a menu option rewrites the first ID and reloads through
 * reloadContent. Key and back events go to the content presenter first and fall back to the menu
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
import com.zentevia.asiaplay.tv.content.presenter.grid.SeeAllContentPresenter;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;
import com.zentevia.asiaplay.tv.menu.model.MenuOptionModelGenerator;
import com.zentevia.asiaplay.tv.menu.presenter.SeeAllMenuPresenter;
import com.zentevia.asiaplay.tv.utils.CollectionUtils;
import com.zentevia.asiaplay.tv.viewmodel.GridContentProgramViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SeeAllFragment extends ContentMenuFragment implements MultipleFragmentInStack, IActionNotifyReceiver {

    public final String logTag = getClass().getSimpleName();
    public GridContentProgramViewModel gridViewModel;
    /**
     * Shared by the fetch, the observer and option clicks: index 0 is the curation whose child is
     * selected, index 1 (optional) is the banner ID.
     */
    public ArrayList<String> curationIds = new ArrayList<>();
    /**
     * Last source reported through onActionNotify; only written here.
     */
    public IActionNotifyReceiver.ActionNotifySource actionNotifySource = null;

    /**
     * Throws NullPointerException on a null model; the model travels in the arguments Bundle under
     * "EXTRA_CONTENT_MODEL".
     */
    public static SeeAllFragment newInstance(ContentModel contentModel) {
        Objects.requireNonNull(contentModel);

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CONTENT_MODEL", contentModel);

        SeeAllFragment fragment = new SeeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads model.extras after super.onCreate, so the inherited model must already be set by
        // then.
        curationIds.clear();
        curationIds.addAll(parseCurationIds(model.extras));

        gridViewModel = new ViewModelProvider(this).get(GridContentProgramViewModel.class);
        // The fragment is the lifecycle owner, so the observer is tied to this fragment's
        // lifecycle.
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

        // Content presenter gets the long press first; the menu presenter only sees it when the
        // content did not consume it.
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
            // Back is offered to the content grid first, then to the menu.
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

        // Creates the grid presenter and registers this fragment as its action receiver so focus
        // changes reach onActionNotify.
        presenter = new SeeAllContentPresenter();
        ((SeeAllContentPresenter) presenter).createView(
                this,
                container,
                this
        );
        ((SeeAllContentPresenter) presenter).setActionReceiver(this);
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

        // Fetch starts after the superclass view setup; its result arrives in
        // mCurationDetailObserver.
        updateGridData();
    }

    @Override
    public void reloadContent(ContentModel contentModel) {
        CPLog.debugValue(
                logTag,
                "refreshContent"
        );
        Objects.requireNonNull(contentModel);

        // Replaces the model and re-parses its extras, so curationIds now mirrors the new model's
        // "curationIdList".
        this.model = contentModel;

        curationIds.clear();
        curationIds.addAll(parseCurationIds(this.model.extras));

        // A presenter is created or given a view only when missing, so repeated reloads reuse the
        // same presenter.
        if (presenter == null) {
            presenter = new SeeAllContentPresenter();
        }

        if (!presenter.isViewCreated()) {
            presenter.createView(this, container, this);
        }

        // Clears the old grid; the observer calls attachView to put the content back once new data
        // arrives.
        container.removeAllViews();

        updateGridData();
    }

    public final void updateGridData() {
        gridViewModel.retrieveCurationDetail(curationIds);
    }

    @Override
    public void setupMenu() {
        menuPresenter = new SeeAllMenuPresenter();
        ((SeeAllMenuPresenter) menuPresenter).setActionReceiver(this);
        menuPresenter.setupMenu(getActivity(), menuContainer, this);
    }

    @Override
    public void onMenuDismissed() {
        CPLog.debugValue(
                logTag,
                "onMenuToDeliverOver"
        );

        // Hands focus back to the content grid when the menu closes.
        presenter.focusContent();
    }

    @Override
    public void onOptionClicked(MenuOptionModel optionModel) {
        CPLog.debugValue(
                logTag,
                "onMenuItemSelected model id = " + optionModel.optionId + ", type = " + optionModel.optionType + ", dataId = " + optionModel.id + ", dataTitle = " + optionModel.title
        );

        // Skips all work once the hosting activity is destroyed.
        if (PageLifeUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        // An option with optionId 36864 removes this fragment instead of switching curation.
        if (optionModel.optionId == 36864) {
            removeSelf();
        } else {
            // Only the first ID changes, so a banner ID at index 1 survives a menu switch; with no
            // IDs a fresh one-element list replaces the field.
            if (!CollectionUtils.isEmpty(curationIds)) {
                curationIds.set(0, optionModel.id);
            } else {
                curationIds = new ArrayList<>();
                curationIds.add(optionModel.id);
            }

            HashMap<String, Object> params = new HashMap<>();
            // Passes a copy: reloadContent clears curationIds before parsing these extras, and
            // sharing the same list would leave nothing to parse.
            params.put("curationIdList", new ArrayList<>(curationIds));

            ContentModel contentModel = new ContentModel.Builder()
                    .setClassName(SeeAllContentPresenter.class)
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
        // Records which view reported the action, for the inherited focusedView field; null info
        // is ignored.
        this.focusedView = info.view;
    }

    public final Observer<GqlCurationDetail> mCurationDetailObserver = new Observer<GqlCurationDetail>() {
        @Override
        public void onChanged(GqlCurationDetail gqlCurationDetail) {
            // Logs true when the emitted detail is null, and a null detail changes nothing.
            CPLog.debugValue(
                    logTag,
                    "mCurationDetailObserver data is empty " + (gqlCurationDetail == null)
            );

            if (gqlCurationDetail != null) {
                // Defaults to the first child when no child ID matches curationIds[0]; e.g.
                // children [a, b, c] with curationIds [b, x] gives index 1.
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
                // Builds one menu option per child with the 29440 and "TYPE_SEE_ALL" arguments;
                // the child index is reused to pick the selected option.
                ArrayList<MenuOptionModel> seeAllOptions = MenuOptionModelGenerator.fromCurationDetails(gqlCurationDetail.children,
                        29440, "TYPE_SEE_ALL");
                if (!CollectionUtils.isEmpty(seeAllOptions)) {
                    // Select initial menu index.
                    MenuOptionModel selectedOption = seeAllOptions.get(selectChildIndex);
                    // The selected option's title becomes the grid keyword; it stays empty when no
                    // options are built.
                    if (selectedOption != null) {
                        menuPresenter.setSelectedOptionId(selectedOption.optionId);
                        selectedOptDataTitle = selectedOption.title;
                    }

                    // Fill menu options.
                    ((SeeAllMenuPresenter) menuPresenter).setMenuOptions(seeAllOptions);
                }

                // Fill content items.
                String selectedOptDataId = CollectionUtils.isEmpty(gqlCurationDetail.children)
                        ? "" : gqlCurationDetail.children.get(selectChildIndex).id;
                // With curationIds [b, x] the banner ID is "x"; with a single ID it is empty.
                String bannerId = curationIds.size() > 1 ? curationIds.get(1) : "";

                ((SeeAllContentPresenter) presenter).setTitle(menuTitle);
                ((SeeAllContentPresenter) presenter).setKeyword(selectedOptDataTitle);
                ((SeeAllContentPresenter) presenter).setCurationPath(selectedOptDataId, bannerId);
                ((SeeAllContentPresenter) presenter).updateFilter(gqlCurationDetail.filter, bannerId);
                ((SeeAllContentPresenter) presenter).attachView(container);
            }
        }
    };

    /**
     * Returns an empty list for null params or when "curationIdList" is missing or not an
     * ArrayList, and skips non-String elements; e.g. ["a", 5, "b"] gives ["a", "b"].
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

        // Sends a "SeeAllPage" page view on every resume, including returns from other screens.
        AnalyticsTracker.getInstance().trackPageView(getActivity(), "SeeAllPage");
    }
}
