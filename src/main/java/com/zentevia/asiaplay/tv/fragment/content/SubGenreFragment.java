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

/**
 * Same flow as the see-all screen, with sub-genre presenters, option base 29184 and type
 * "TYPE_SUB_GENRE". Keys and back presses go to the content presenter first, then to the menu
 * presenter.
 */
public class SubGenreFragment extends ContentMenuFragment implements MultipleFragmentInStack, IActionNotifyReceiver {

    public final String logTag = getClass().getSimpleName();
    public GridContentProgramViewModel gridViewModel;
    public ArrayList<String> curationIds = new ArrayList<>();
    public IActionNotifyReceiver.ActionNotifySource actionNotifySource = null;

    /**
     * Stores the model in the arguments bundle so it survives re-creation. A null model fails
     * immediately.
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

        // Clearing before refilling stops a repeated onCreate from duplicating ids.
        curationIds.clear();
        curationIds.addAll(parseCurationIds(contentModel.params));

        // Scoped to this fragment, so the observation ends when the fragment is destroyed.
        gridViewModel = new ViewModelProvider(this).get(GridContentProgramViewModel.class);
        gridViewModel.getCurationDetail().observe(this, mCurationDetailObserver);
    }

    @Override
    public void onMenuFocusChanged(View v, boolean hasFocus) {

    }

    @Override
    public void onContentFocusChanged(View v, boolean hasFocus) {

    }

    @Override
    public void onTitleFocusChanged(View v, boolean hasFocus) {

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

        if (contentPresenter != null) {
            handled = contentPresenter.onKeyLongPress(keyCode, event);
        }

        if (!handled) {
            handled = menuPresenter.onKeyLongPress(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (contentPresenter != null) {
            handled = contentPresenter.onKeyDown(keyCode, event);
        }

        if (!handled) {
            handled = menuPresenter.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onBackPressed() {
        boolean backKeyConsumed = false;

        if (contentPresenter != null) {
            backKeyConsumed = contentPresenter.onBackPressed();
        }

        if (!backKeyConsumed) {
            backKeyConsumed = menuPresenter.onBackPressed();
        }

        return backKeyConsumed;
    }

    @Override
    public void initContentViews() {
        CPLog.debugValue(
                logTag,
                "initContentViews"
        );

        contentPresenter = new SubGenreContentPresenter();
        ((SubGenreContentPresenter) contentPresenter).initialize(
                this,
                contentContainer,
                this
        );
        ((SubGenreContentPresenter) contentPresenter).setActionNotifyReceiver(this);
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

        // Fetching after super.onViewCreated means the containers and presenters already exist
        // when results arrive.
        updateGridData();
    }

    public final void updateGridData() {
        gridViewModel.retrieveCurationDetail(curationIds);
    }

    @Override
    public void refreshContent(ContentModel contentModel) {
        CPLog.debugValue(
                logTag,
                "refreshContent"
        );
        Objects.requireNonNull(contentModel);

        // The new model replaces the old one, and the id list is rebuilt from its params.
        this.contentModel = contentModel;

        curationIds.clear();
        curationIds.addAll(parseCurationIds(this.contentModel.params));

        if (contentPresenter == null) {
            contentPresenter = new SubGenreContentPresenter();
        }

        if (!contentPresenter.isInitialized()) {
            contentPresenter.initialize(this, contentContainer, this);
        }

        // Existing grid views are removed before the new fetch so old items do not linger.
        contentContainer.removeAllViews();
        updateGridData();
    }

    @Override
    public void initMenuViews() {
        menuPresenter = new SubGenreMenuPresenter();
        ((SubGenreMenuPresenter) menuPresenter).setActionNotifyReceiver(this);
        menuPresenter.attachMenuView(getActivity(), menuContainer, this);
    }

    @Override
    public void onMenuToDeliverOver() {
        CPLog.debugValue(
                logTag,
                "onMenuToDeliverOver"
        );

        contentPresenter.deliverOver();
    }

    @Override
    public void onMenuItemSelected(MenuOptionModel optionModel) {
        CPLog.debugValue(
                logTag,
                "onMenuItemSelected model id = " + optionModel.id + ", type = " + optionModel.type + ", dataId = " + optionModel.dataId + ", dataTitle = " + optionModel.dataTitle
        );

        if (PageLifeUtils.isActivityDestroyed(getActivity())) {
            return;
        }

        // This option id confirms the selection and leaves the curation ids untouched.
        if (optionModel.id == 36864) {
            onOkOptionSelected();
        } else {
            // Only the first id is replaced, so a second (banner) id carries over to the new
            // request.
            if (!CollectionUtils.isEmpty(curationIds)) {
                curationIds.set(0, optionModel.dataId);
            } else {
                curationIds = new ArrayList<>();
                curationIds.add(optionModel.dataId);
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            // The params hold the same list object as curationIds. refreshContent clears that list
            // before reading these params back, so the parse sees an empty list.
            params.put("curationIdList", curationIds);

            ContentModel contentModel = new ContentModel.Builder()
                    .setPresenterClass(SubGenreContentPresenter.class)
                    .setParams(params)
                    .build();

            refreshContent(contentModel);
        }
    }

    @Override
    public void onMenuItemHovered(MenuOptionModel optionModel) {
        CPLog.debugValue(
                logTag,
                "onMenuItemHovered model id = " + optionModel.id + ", type = " + optionModel.type
        );
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (contentPresenter != null) {
            handled = contentPresenter.onKeyUp(keyCode, event);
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
        // Recorded only; nothing in this class reads it.
        this.actionNotifySource = info.source;
        this.actionNotifyData = info.data;
    }

    public final Observer<GqlCurationDetail> mCurationDetailObserver = new Observer<GqlCurationDetail>() {
        @Override
        public void onChanged(GqlCurationDetail gqlCurationDetail) {
            CPLog.debugValue(
                    logTag,
                    "mCurationDetailObserver data is empty " + (gqlCurationDetail == null)
            );

            if (gqlCurationDetail != null) {
                // Stays 0 when no child id equals the first curation id.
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
                ArrayList<MenuOptionModel> seeAllOptions = MenuOptionModelGenerator.generateOptions(gqlCurationDetail.children,
                        29184, "TYPE_SUB_GENRE");
                if (!CollectionUtils.isEmpty(seeAllOptions)) {
                    // Select initial menu index.
                    MenuOptionModel selectedOption = seeAllOptions.get(selectChildIndex);
                    if (selectedOption != null) {
                        menuPresenter.selectOption(selectedOption.id);
                        selectedOptDataTitle = selectedOption.dataTitle;
                    }

                    // Fill menu options.
                    ((SubGenreMenuPresenter) menuPresenter).setMenuOptions(seeAllOptions);
                }

                // Fill content items.
                String selectedOptDataId = gqlCurationDetail.children.get(selectChildIndex).id;
                // The optional second id serves as the banner id for both the curation and filter
                // calls.
                String bannerId = curationIds.size() > 1 ? curationIds.get(1) : "";

                ((SubGenreContentPresenter) contentPresenter).setTitle(menuTitle);
                ((SubGenreContentPresenter) contentPresenter).setSelectedTitle(selectedOptDataTitle);
                ((SubGenreContentPresenter) contentPresenter).setCurationId(selectedOptDataId, bannerId);
                ((SubGenreContentPresenter) contentPresenter).setFilter(gqlCurationDetail.filter, bannerId);
                ((SubGenreContentPresenter) contentPresenter).showContent(contentContainer);
            }
        }
    };

    /**
     * Returns only the String elements of an ArrayList stored under "curationIdList", and never
     * null. Example: ["x", null, "y"] becomes ["x", "y"].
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

        // Logged on each resume, including returns from deeper screens.
        AnalyticsTracker.getInstance().trackPageView(getActivity(), "SubGenrePage");
    }
}
