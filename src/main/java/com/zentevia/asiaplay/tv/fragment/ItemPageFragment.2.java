package com.zentevia.asiaplay.tv.fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.cloud.models.GenericMaterialModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.PageLifeUtils;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.activity.NewBaseFragmentActivity;
import com.zentevia.asiaplay.tv.analytics.AnalyticsEventProperties;
import com.zentevia.asiaplay.tv.analytics.AnalyticsPropertiesParameter;
import com.zentevia.asiaplay.tv.analytics.AnalyticsTracker;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.databinding.FragmentItemPageBinding;
import com.zentevia.asiaplay.tv.fragment.content.SubGenreFragment;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.media.MediaPaymentHandler;
import com.zentevia.asiaplay.tv.models.ProgramMediaModel;
import com.zentevia.asiaplay.tv.sso.SSOModule;
import com.zentevia.asiaplay.tv.utils.FeatureModule;
import com.zentevia.asiaplay.tv.utils.GenericItemPageHelper;
import com.zentevia.asiaplay.tv.utils.PropertiesViewItemHelper;
import com.zentevia.asiaplay.tv.viewmodel.ItemMembershipProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemProgramViewModel;
import com.zentevia.asiaplay.tv.viewmodel.ItemUserViewModel;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {
    public View rootView;
    public ImageView favoriteButton2;
    public RecyclerView genreList, genreRecommendList, clipCarousel, episodeCarousel;
    public ViewGroup episodesContainer;
    public TextView titleView, awardsTitle, durationView, durationView2, episodesTitle;
    public TextView highlightShadowView;
    public View dividerView;

    public String programId; // Product ProgramId
    public android.os.Bundle bundle;
    public View backdropOverlay;
    public FlowItemsContainerLayout flowItemsContainer, secondaryPropertiesLayout;
    public FragmentItemPageBinding binding;

    public ItemProgramViewModel programViewModel;
    public ImageView favoriteButton;
    public ViewGroup creditsContainer, castContainer, castSectionParent;
    public ItemUserViewModel userViewModel;
    public ItemMembershipProgramViewModel membershipViewModel;


    public final void setCardFocusBackground(View v, boolean hasFocus, int itemViewType) {
        try {
            if (hasFocus) {
                v.setBackgroundResource(R.color.white_alpha20_33ffffff);
            } else {
                v.setBackgroundResource(R.color.transparent_00000000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 4 is the only status whose look depends on focus; every other status uses its fixed
     * action-button style.
     */
    public final void applyTextStyle(TextView textView, boolean hasFocus, int shownStatus) {
        try {
            if (shownStatus != 4) applyActionButtonStyle(textView, shownStatus);
            else if (hasFocus) {
                textView.setBackgroundResource(R.color.white_ffffffff);
                textView.setTextColor(i0().getColor(R.color.orange_fff26f21));
            } else {
                applyActionButtonStyle(textView, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setSeasonGridFocus(View v, boolean hasFocus, int cellItemStatus) {
        try {
            // A status 2 cell keeps the same style whether or not it has focus.
            if (cellItemStatus == 2) {
                styleSeasonGridCell(v, 2);
            } else {
                if (hasFocus) {
                    v.setBackgroundResource(R.color.gray_ff525252);
                    ((TextView) v.findViewById(R.id.item_cell_season_grid_view_indicator)).setTextColor(i0().getColor(R.color.white_ffffffff));
                } else {
                    styleSeasonGridCell(v, cellItemStatus);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setSeasonRowFocus(View v, boolean hasFocus, int cellItemStatus) {
        try {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.gradient_focus_transparent);
                ((TextView) v.findViewById(R.id.item_cell_season_row_view_name)).setTextColor(i0().getColor(R.color.orange_fff26f21));

            } else {
                v.setBackgroundResource(R.color.transparent_00000000);
                ((TextView) v.findViewById(R.id.item_cell_season_row_view_name)).setTextColor(i0().getColor(R.color.white_ffffffff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setMoreButtonActive(boolean active) {
        try {
            if (favoriteButton != null) {
                if (active)
                    favoriteButton.setImageResource(R.drawable.more_on_zentevia_active);
                else
                    favoriteButton.setImageResource(R.drawable.more_on_zentevia);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPlayIcon(View v, boolean hasFocus, int cellItemStatus) {
        try {
            if (hasFocus) {

                ((ImageView) v.findViewById(R.id.item_row_card_view_play_icon)).setImageResource(R.drawable.icon_play_on);
            } else {


                ((ImageView) v.findViewById(R.id.item_row_card_view_play_icon)).setImageResource(R.drawable.icon_play_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setFocusBorder(View v, boolean hasFocus, int cellItemStatus) {
        try {
            if (hasFocus) {
                v.setBackgroundResource(R.color.gray_ff999999);
            } else {
                v.setBackgroundResource(R.drawable.rect_gray_999999_border);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void bindGenres(GenericProgramModel program) {
        if (genreList == null
                || genreList.getAdapter() == null)
            return;

        if (episodesContainer == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();
        List<GenericGenreModel> genreItems = GenericModelUtils.getGenres(program);
        if (genreItems != null && genreItems.size() > 0) {
            for (GenericGenreModel genreItem : genreItems) {
                items.add(new ItemDataModel<>(8, genreItem));
            }
        }
        // An empty or null genre list hides the genres section, but genre recommendations are
        // still requested below with the same possibly null list.
        if (items.size() > 0) {
            episodesContainer.setVisibility(View.VISIBLE);
            ItemAdapter adapter = new ItemAdapter();
            adapter.setItems(items);
            // The genre adapter is created fresh here and replaces the one already on the list,
            // unlike the other sections, which reuse the list's existing adapter.
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    if (data != null && data.data instanceof GenericGenreModel) {
                        final GenericGenreModel genre = (GenericGenreModel) data.data;
                        // The host may be destroyed between the tap and this callback; opening a
                        // fragment or tracking against a destroyed activity is skipped.
                        if (PageLifeUtils.isActivityDestroyed(G()))
                            return;
                        List<String> genreIds = new ArrayList<>();
                        genreIds.add(genre.id);
                        // The sub-genre page receives its filter under the "curationIdList" key as
                        // a one-element list holding only the tapped genre id.
                        HashMap curationIdList = new HashMap<>();
                        curationIdList.put("curationIdList", genreIds);

                        ContentModel contentModel = new ContentModel.Builder()
                                .setParameters(curationIdList)
                                .build();

                        SubGenreFragment fragment = SubGenreFragment.newInstance(contentModel);

                        showFragment(fragment);

                        AnalyticsTracker.getInstance().trackEvent(G(), "ItemGenreClick",
                                new AnalyticsEventProperties.Builder()

                                        .withCuration1(genre.id)
                                        .withCuration2("")

                                        .build());
                    }
                }
            });
            genreList.setAdapter(adapter);
            attachFocusLayoutListener(genreList);
        } else {
            episodesContainer.setVisibility(View.GONE);
        }
        // Sent on both branches, so a program without genres still triggers this call; the
        // receiver must accept a null or empty list.
        sendGenreRecommendations(genreItems);

    }

    public final void bindRecommendations(GenericProgramModel program) {
        if (genreRecommendList == null
                || genreRecommendList.getAdapter() == null)
            return;

        if (creditsContainer == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();// Recommendation List
        List<GenericProgramModel> recommendItems = program.genreRecommendations;
        if (recommendItems != null && recommendItems.size() > 0) {
            for (GenericProgramModel item : recommendItems) {
                items.add(new ItemDataModel<>(6, item));
            }
        }
        if (items.size() > 0) {
            creditsContainer.setVisibility(View.VISIBLE);
            // This cast assumes the adapter already installed on this list is an ItemAdapter; the
            // early return above only guarantees it is non-null.
            ItemAdapter adapter = (ItemAdapter) genreRecommendList.getAdapter();
            adapter.setItems(items);
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    if (data != null && data.data instanceof GenericProgramModel) {
                        final GenericProgramModel item = (GenericProgramModel) data.data;
                        if (PageLifeUtils.isActivityDestroyed(G()))
                            return;
                        GenericItemPageHelper.openProgram((NewBaseFragmentActivity) P1(), item.id);

                        AnalyticsTracker.getInstance().trackEvent(G(), "view_item",
                                new AnalyticsEventProperties.Builder()
                                        .withItemName(item.titleEng)
                                        .withItemId(item.id)
                                        .withItemVariant(GenericModelUtils.isMovie(item) ? AnalyticsPropertiesParameter.movieType : AnalyticsPropertiesParameter.seriesType)
                                        .withListType("list")
                                        .withList("MoreLikeThis")
                                        .withTab("ALL")
                                        .withSeqNumber(position + 1)
                                        .withLabel(GenericModelUtils.getTagInfoText(item))
                                        .build());
                    }
                }
            });
        } else {
            creditsContainer.setVisibility(View.GONE);
        }
    }

    public final void bindEpisodes(GenericProgramModel program) {
        if (episodeCarousel == null
                || episodeCarousel.getAdapter() == null)
            return;

        if (castContainer == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();// Episode List
        List<GenericProgramModel> episodeItems = program.children;// child list
        if (episodeItems != null && episodeItems.size() > 0) {
            for (GenericProgramModel item : episodeItems) {
                items.add(new ItemDataModel<>(0, item));
            }
        }
        if (items.size() > 0) {
            castContainer.setVisibility(View.VISIBLE);
            ItemAdapter adapter = (ItemAdapter) episodeCarousel.getAdapter();
            adapter.setItems(items);

            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    // Only a logged-out user on a live activity gets the login entry; if the
                    // activity is destroyed, the code falls through to the payment flow.
                    if (!PageLifeUtils.isActivityDestroyed(G())
                            && !SSOModule.isLoggedIn()) {
                        SSOModule.showEntry(G());
                        return;
                    }
                    if (data != null && data.data instanceof GenericProgramModel) {
                        final GenericProgramModel item = (GenericProgramModel) data.data;
                        // Playback opens only after the payment handler reports a media id; a null
                        // id or an interruption leaves the page unchanged.
                        MediaPaymentHandler.create().startPayment(hostActivity, new MediaPaymentHandler.MediaPaymentCallback() {
                            @Override
                            public void onResult(Bundle bundle, String mediaId) {
                                if (mediaId != null) {
                                    openPlayback(ItemPageFragment.this, mediaId);
                                }
                            }

                            @Override
                            public void onInterruption(String message) {

                            }
                        }, new ProgramMediaModel(item));
                        // The click is tracked once the payment flow starts, not after it
                        // succeeds.
                        AnalyticsTracker.getInstance().trackEvent(G(), "EpisodeListClick",
                                new AnalyticsEventProperties.Builder()

                                        .withItemName(item.titleEng)
                                        .withItemId(item.id)
                                        .build());
                    }
                }
            });

            // Cleared after new items are set, so stale per-item state from a previous program
            // does not carry over to the new episode list.
            clearComponentState(episodeCarousel);
        } else {
            castContainer.setVisibility(View.GONE);
        }
    }

    public final void bindMaterials(GenericProgramModel program) {
        if (clipCarousel == null
                || clipCarousel.getAdapter() == null)
            return;

        if (castSectionParent == null)
            return;

        List<ItemDataModel<?>> items = new ArrayList<>();
        List<GenericMaterialModel> materialItems = GenericModelUtils.getTrailers(program);
        if (materialItems != null && materialItems.size() > 0) {
            for (GenericMaterialModel item : materialItems) {
                items.add(new ItemDataModel<>(3, item));
            }
        }
        if (items.size() > 0) {
            castSectionParent.setVisibility(View.VISIBLE);
            ItemAdapter adapter = (ItemAdapter) clipCarousel.getAdapter();
            adapter.setItems(items);
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ItemDataModel<?> data) {
                    // The click is routed through a static helper with this fragment and the
                    // program captured when the section was bound, not the current one.
                    ItemPageFragment.forwardMaterialClick(ItemPageFragment.this, program, data);
                }
            });
            // Cleared after new items are set, so stale per-item state from a previous program
            // does not carry over to the new clip list.
            clearComponentState(clipCarousel);
        } else {
            castSectionParent.setVisibility(View.GONE);
        }
    }



    @Override
    public void N0(Bundle savedInstanceState) {
        super.N0(savedInstanceState);
        // Arguments may be absent; bundle and programId then stay null and later loading must cope
        // with that.
        Bundle bundle1 = K();
        if (bundle1 != null) {
            bundle = bundle1.getBundle("EXTRA_BUNDLE_FROM_ENTRY");
            programId = bundle1.getString("programId");
        }

        // View models are scoped to this fragment, so they live across view recreation while the
        // fragment itself remains.
        programViewModel = new ViewModelProvider(this).a(ItemProgramViewModel.class);
        userViewModel = new ViewModelProvider(this).a(ItemUserViewModel.class);
        membershipViewModel = new ViewModelProvider(this).a(ItemMembershipProgramViewModel.class);
    }




    /**
     * Returns whether a highlight message was shown, so the caller can lay out around it; both
     * views must be bound, or nothing changes and false is returned.
     */
    public final boolean bindHighlightMessageAndDuration(GenericProgramModel program) {
        boolean hasText = false;
        if (durationView != null && highlightShadowView != null) {
            String text = null;
            if (!TextUtils.isEmpty(program.highlightMessage)) {
                text = program.highlightMessage;
            }
            if (!TextUtils.isEmpty(text)) {
                hasText = true;
                durationView.setText(text);
                highlightShadowView.setText(text);
                durationView.setVisibility(View.VISIBLE);
                highlightShadowView.setVisibility(View.VISIBLE);
            } else {
                durationView.setVisibility(View.GONE);
                highlightShadowView.setVisibility(View.GONE);
            }
        }
        return hasText;
    }


    /**
     * The button is only ever shown here, never hidden; its default visibility comes from the
     * layout.
     */
    public final void showMoreButton() {
        // more button
        if (FeatureModule.isMoreButtonEnabled()) {
            favoriteButton.setVisibility(View.VISIBLE);
        }
    }

    public final void bindTitle(String programTitle) {
        // programTitle scroll
        if (!TextUtils.isEmpty(programTitle)) {
            titleView.setText(programTitle);
            titleView.setVisibility(View.VISIBLE);

            // Marquee scrolling runs only while the view is selected. Deselecting it and
            // reselecting it 1.5 seconds later restarts the scroll after a pause.
            titleView.setSelected(false);
            titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after the page closes, so it checks the activity
                    // and the view before touching the title.
                    if (PageLifeUtils.isActivityDestroyed(G()))
                        return;
                    if (titleView != null) {
                        titleView.setSelected(true);
                    }
                }
            }, 1500);

            // programTitle
            awardsTitle.setText(programTitle);
            // The second title is selected at once, so it scrolls with no delay.
            awardsTitle.setSelected(true);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Both containers are hidden first; the helper fills them from the program and decides whether
     * they become visible again.
     */
    public final void bindProperties(GenericProgramModel program) {
        // Inflate secondary properties
        flowItemsContainer.setVisibility(View.GONE);
        secondaryPropertiesLayout.setVisibility(View.GONE);

        PropertiesViewItemHelper.populateItemPage(hostActivity, program, flowItemsContainer);
        PropertiesViewItemHelper.populateItemPage(hostActivity, program, secondaryPropertiesLayout);
    }

    public final void updateWatchlistIcon(GenericProgramModel program) {
        if (GenericModelUtils.isUnpublished(program)) {
            favoriteButton2.setVisibility(View.GONE);
        } else {
            favoriteButton2.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public View R0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentItemPageBinding.c(inflater, container, false);
        rootView = binding.b();
        bindViews(binding);
        // Registration is guarded because the view can be created more than once for the same
        // fragment, and registering twice would fail.
        if (!EventBus.d().k(this)) EventBus.d().r(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SYNC_CONTINUE_WATCH");
        intentFilter.addAction("ACTION_SYNC_PAYMENT_STATUS");
        intentFilter.addAction("ACTION_SYNC_PAYMENT_ITEM_PAGE_STATUS");
        // The receiver is registered here and unregistered in U0, so its lifetime matches the
        // view's.
        LocalBroadcastManager.b(M()).c(syncReceiver, intentFilter);
        readScreenMetrics(G());
        // Views are bound before the receiver and setup steps run, so callbacks never see unbound
        // fields.
        setupViews();
        startLoadingAnimation();

        return rootView;
    }


    public final void updateUserProgram(GenericProgramModel program) {
        // Watchlist ids are fetched only for logged-in users; for guests the watchlist state is
        // left untouched.
        if (SSOModule.isLoggedIn()) {
            // update user's watchlist
            userViewModel.loadWatchlistIds(program);
        }
    }


    @Override
    public void U0() {
        super.U0();

        // The receiver is nulled even when unregistering throws, so the field is never left
        // pointing at a receiver that may still be registered.
        if (syncReceiver != null) {
            try {
                LocalBroadcastManager.b(M()).e(syncReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                syncReceiver = null;
            }
        }
        // Checked first so that unregistering an object that was never registered does not throw.
        if (EventBus.d().k(this)) {
            EventBus.d().u(this);
        }
        dismissPopup();
        cancelLoadingAnimation();
    }

    /**
     * One adapter row: viewType picks the cell layout (0 episode, 3 trailer, 6 recommendation, 8
     * genre, as set by the binders above) and data holds the model for that layout.
     */
    public static class ItemDataModel<T> {
        public int viewType;
        public T data;
        public Object extra;

        /**
         * Per-row state, starting at 0.
         */
        public int state = 0;

        public ItemDataModel(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ItemDataModel<?> data);
    }



}
