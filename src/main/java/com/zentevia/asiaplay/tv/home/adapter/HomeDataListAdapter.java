/*
 * Feeds one home-screen row to a RecyclerView by turning a list of HomeItemData entries, each
 * holding a model and a view type, into video, ad, channel or see-all footer cards.
 * getItemViewType reads each entry's viewType and reserves the last slot for the footer when the
 * row's HomeListInfo has showTitle set. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder dispatches on the holder's class to one bind method. Each card binder loads the
 * poster only when its URL differs from the one tagged on the view, wires a click listener that
 * reports position and entry, tags the container with row info and index, and sets a focus effect
 * type. Video, ad and channel holders are registered with the shared CardImpressionTracker, which
 * the image-load callback also nudges to re-check.
 */
package com.zentevia.asiaplay.tv.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.zentevia.asiaplay.cloud.models.GenericCurationAdModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.modelutils.GenericCurationPackageUtils;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.home.HomeListInfo;
import com.zentevia.asiaplay.tv.home.viewholder.HomeAdViewHolder;
import com.zentevia.asiaplay.tv.home.viewholder.HomeChannelViewHolder;
import com.zentevia.asiaplay.tv.home.viewholder.HomeSeeAllFooterViewHolder;
import com.zentevia.asiaplay.tv.home.viewholder.HomeVideoViewHolder;
import com.zentevia.asiaplay.tv.impression.CardImpressionTracker;
import com.zentevia.asiaplay.tv.impression.CardImpressionViewHolder;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.utils.DimensionUtils;
import com.zentevia.asiaplay.tv.utils.PropertiesViewItemHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

//home view display data
public class HomeDataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = HomeDataListAdapter.class.getSimpleName();

    /**
     * When true, video cards get enhanced focus type 99 instead of their position-based type; the
     * advance focus type still uses the position-based value.
     */
    public boolean focusPriorityEnabled = false;
    public CardImpressionTracker impressionTracker;

    /**
     * One row entry: item is the model (binders accept GenericProgramModel or
     * GenericCurationAdModel), viewType picks the holder class in onCreateViewHolder, and extra is
     * not read by this adapter.
     */
    public static class HomeItemData <T> {
        public T item;
        public int viewType;
        public Object extra;
    }

    /**
     * Handed to every loadImage call so that an image load can ask the impression tracker to
     * schedule a visibility check.
     */
    public CardImpressionViewHolder.LoadImpressionImageCallBack imageCallback = () -> refreshImpressionImage();
    /**
     * Does nothing after releaseImpressionTracker has cleared the tracker, so late image callbacks
     * are ignored.
     */
    private void refreshImpressionImage() {
        if(impressionTracker != null){
            impressionTracker.scheduleCheck();
        }
    }
    /**
     * Destroys the tracker and drops the reference; trackImpression, setImpressionPaused and
     * setScrollTrackingEnabled expect a tracker, so a new one goes through setImpressionTracker
     * before those are used again.
     */
    public void releaseImpressionTracker(){
        if(impressionTracker != null){
            impressionTracker.destroy();
            impressionTracker = null;
        }
    }
    public IOnListItemClickListener itemClickListener;
    public View.OnFocusChangeListener focusChangeListener;
    /**
     * Only real entries; the footer slot added by getItemCount has no entry here.
     */
    public ArrayList<HomeItemData> items;
    public LayoutInflater inflater;
    /**
     * Layout inflated for every video, ad and channel card; the footer always uses
     * item_cell_see_all_view instead.
     */
    public int layoutResId;


    public HomeListInfo listInfo = null;

    public HomeDataListAdapter(Context context, int layoutResId, HomeListInfo listInfo, boolean focusPriorityEnabled, IOnListItemClickListener itemClickListener, View.OnFocusChangeListener focusChangeListener, CardImpressionTracker tracker) {
        this.listInfo = listInfo;
        this.focusPriorityEnabled = focusPriorityEnabled;
        this.itemClickListener = itemClickListener;
        this.focusChangeListener = focusChangeListener;
        this.layoutResId = layoutResId;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        setImpressionTracker(tracker);
    }

    /**
     * Bounds-checked lookup: an index outside 0..size-1 yields null, including the footer index,
     * which equals items.size().
     */
    public HomeItemData getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * The holder was created from view type 4, so the cast matches; the entry is read again by
     * position, so items must not change between getItemCount and binding.
     */
    public final void bindAdViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final HomeAdViewHolder adViewHolder = ((HomeAdViewHolder) holder);
        final HomeItemData data = items.get(position);
        if (data != null) {
            if (data.item != null) {
                // The tag keeps the URL last loaded into this recycled poster view, so rebinding
                // the same ad skips a second load and fade.
                String posterPath = (String) adViewHolder.posterView.getTag(R.id.KEY_HOME_LIST_IMAGE_URL);
                if (data.item instanceof GenericCurationAdModel) {
                    GenericCurationAdModel item = (GenericCurationAdModel) data.item;
                    if (item != null) {
                        if (item.poster != null) {
                            // Reload happens when no URL is tagged yet or the URL changed; an
                            // empty tagged path always reloads.
                            if (!TextUtils.isEmpty(posterPath) && TextUtils.equals(posterPath, item.poster.photoUrl)) {
                                CPLog.debugValue(TAG, "contain equal");
                            } else {
                                adViewHolder.posterView.setTag(R.id.KEY_HOME_LIST_IMAGE_URL, item.poster.photoUrl);
                                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
                                adViewHolder.loadImage(item.poster.photoUrl, R.drawable.vector_poster_placeholder, DrawableTransitionOptions.withCrossFade(factory), imageCallback);
                            }
                        }
                        if (adViewHolder.titleView != null) {
                            adViewHolder.titleView.setVisibility(View.VISIBLE);
                            adViewHolder.titleView.setText(item.title);
                        }
                    }
                }
            }
        }

        // Position 0 gets focus type 17 and every later position 14; the same rule is used by the
        // channel binder and as the default for video cards.
        int focusType = (position == 0) ? 17 : 14;
        CPFocusEffectHelper.setEnhancedFocusType(adViewHolder.containerView, focusType);
        if (adViewHolder.containerView != null) {
            // position and data are captured at bind time, so a click reports the index and entry
            // this holder was last bound with.
            adViewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onListItemClick(view, position, data);
                    }
                }
            });
            // Both branches store listInfo under the same key, including null, so the tag always
            // reflects the current row.
            if (this.listInfo != null) {
                adViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, this.listInfo);
            } else {
                adViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, null);
            }
            adViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_ITEM_INDEX, position);
        }
        // Registers the card with the impression tracker even when the entry or model was null and
        // nothing was drawn.
        trackImpression(adViewHolder);
    }

    /**
     * Channel cards use the medium-resolution program poster and a channel-specific placeholder;
     * an entry whose item is not a GenericProgramModel leaves poster and title as they were.
     */
    public final void bindChannelViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final HomeChannelViewHolder channelViewHolder = ((HomeChannelViewHolder) holder);
        final HomeItemData data = items.get(position);
        if (data != null) {
            GenericProgramModel item = null;
            if (data.item != null &&
                    data.item instanceof GenericProgramModel) {
                item = (GenericProgramModel) data.item;
                String posterPath = (String) channelViewHolder.posterView.getTag(R.id.KEY_HOME_LIST_IMAGE_URL);
                String newPosterPath = GenericModelUtils.getProgramPosterUrl(item, GenericPosterResolutionType.MEDIUM);
                // Same skip rule as ads: reload unless a non-empty tagged URL equals the newly
                // computed one.
                if (!TextUtils.isEmpty(posterPath) && TextUtils.equals(posterPath, newPosterPath)) {
                    CPLog.debugValue(TAG, "contain equal");
                } else {
                    channelViewHolder.posterView.setTag(R.id.KEY_HOME_LIST_IMAGE_URL, newPosterPath);
                    channelViewHolder.loadImage(newPosterPath, R.drawable.vector_channel_poster_placeholder, DrawableTransitionOptions.withCrossFade(), imageCallback);
                }
                if (channelViewHolder.titleView != null) {
                    channelViewHolder.titleView.setVisibility(View.VISIBLE);
                    channelViewHolder.titleView.setText(item.title);
                }
            }
        }
        int focusType = (position == 0) ? 17 : 14;
        CPFocusEffectHelper.setEnhancedFocusType(channelViewHolder.containerView, focusType);
        if (channelViewHolder.containerView != null) {
            channelViewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onListItemClick(view, position, data);
                    }
                }
            });
            if (this.listInfo != null) {
                channelViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, this.listInfo);
            } else {
                channelViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, null);
            }
            channelViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_ITEM_INDEX, position);
        }
        trackImpression(channelViewHolder);
    }

    /**
     * The footer has no entry in items; position is items.size(), e.g. 5 for a row of five cards.
     */
    public final void bindSeeAllFooterViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        HomeSeeAllFooterViewHolder myHolder = ((HomeSeeAllFooterViewHolder) holder);
        if (myHolder.containerView != null) {
            CPFocusEffectHelper.setEnhancedFocusType(myHolder.containerView, 18);
            if (myHolder.containerView != null) {
                myHolder.containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click builds a fresh entry with an empty GenericProgramModel and
                        // view type 6, so the listener can tell the footer apart from real cards
                        // by viewType.
                        if (itemClickListener != null) {
                            HomeItemData data = new HomeItemData();
                            data.item = new GenericProgramModel();
                            data.viewType = 6;
                            itemClickListener.onListItemClick(view, position, data);
                        }
                    }
                });
                if (this.listInfo != null) {
                    myHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, this.listInfo);
                } else {
                    myHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, null);
                }
                myHolder.containerView.setTag(R.id.KEY_HOME_LIST_ITEM_INDEX, position);
            }

            // Only ad-style and channels-style rows resize the footer to the card width of that
            // style with full height; other styles keep the size from the footer layout.
            if (GenericCurationPackageUtils.isAdListStyle(this.listInfo.packageType)) {
                // The dimension is read as a float from resources and passed through
                // DimensionUtils.convertDimension with the application context before being set as
                // a pixel width.
                myHolder.containerView.getLayoutParams().width = DimensionUtils.convertDimension(CPApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.item_row_card_width_ad),
                        CPApplication.getInstance().getApplicationContext()
                );
                myHolder.containerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (GenericCurationPackageUtils.isChannelsStyle(this.listInfo.packageType)) {
                myHolder.containerView.getLayoutParams().width = DimensionUtils.convertDimension(CPApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.item_row_card_width_channel),
                        CPApplication.getInstance().getApplicationContext()
                );
                myHolder.containerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Requires impressionTracker to be non-null.
     */
    public final void trackImpression(final CardImpressionViewHolder holder) {
        impressionTracker.startTracking(holder);
    }

    /**
     * Used for view types 1 and 2. The program is also stored on the container so focus helpers
     * can read it, and many optional parts are reset before being shown again because the holder
     * may carry state from another program.
     */
    public final void bindVideoViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final HomeVideoViewHolder videoViewHolder = ((HomeVideoViewHolder) holder);
        final HomeItemData data = items.get(position);

        if (data != null) {
            GenericProgramModel item = null;
            if (data.item != null &&
                    data.item instanceof GenericProgramModel) {
                item = (GenericProgramModel) data.item;
                videoViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_PROGRAM_ITEM, item);
                String posterPath = (String) videoViewHolder.posterView.getTag(R.id.KEY_HOME_LIST_IMAGE_URL);
                String newPosterPath = GenericModelUtils.getProgramPosterUrl(item, GenericPosterResolutionType.MEDIUM);
                // Unlike the ad and channel binders, a null or empty new URL always reloads, and a
                // match needs a non-null tagged URL.
                if (posterPath != null && !TextUtils.isEmpty(newPosterPath) && posterPath.contentEquals(newPosterPath)) {
                    CPLog.debugValue(TAG, "contain equal");
                } else {
                    videoViewHolder.posterView.setTag(R.id.KEY_HOME_LIST_IMAGE_URL, newPosterPath);
                    videoViewHolder.loadImage(newPosterPath, R.drawable.vector_poster_placeholder, DrawableTransitionOptions.withCrossFade(), imageCallback);
                }

                if (videoViewHolder.titleView != null) {
                    videoViewHolder.titleView.setVisibility(View.VISIBLE);
                    videoViewHolder.titleView.setText(item.title);
                }
                // Continue-watching rows show play icon, progress bar and time text; all other
                // rows hide them and reset progress to 0 and text to empty so a recycled holder
                // shows no stale progress.
                if (GenericCurationPackageUtils.isContinueWatchStyle(this.listInfo.packageType)) {
                    videoViewHolder.playIconView.setVisibility(View.VISIBLE);
                    videoViewHolder.progressBar.setVisibility(View.VISIBLE);
                    videoViewHolder.progressTimeView.setVisibility(View.VISIBLE);
                    // A finished program shows a full bar and no time text.
                    if (item.playFinished) {
                        videoViewHolder.progressBar.setProgress(100);
                        videoViewHolder.progressTimeView.setText("");
                    } else {
                        long timeElapsed = item.timeElapsed;
                        long playDuration = item.playDuration;
                        CPLog.debugValue(TAG, "timeElapsed: " + timeElapsed + ", playDuration: " + playDuration);
                        // The text formats timeElapsed, narrowed from long to int.
                        String remainTimeText = DurationTimeUtils.formatDuration((int) timeElapsed);
                        // Percent is elapsed over duration times 100, truncated: 300 of 1200 gives
                        // 0.25, then 25.
                        videoViewHolder.progressBar.setProgress((int) ((((double) timeElapsed) / ((double) playDuration)) * 100));
                        videoViewHolder.progressTimeView.setText(remainTimeText);
                    }
                } else {
                    videoViewHolder.playIconView.setVisibility(View.GONE);
                    videoViewHolder.progressBar.setVisibility(View.GONE);
                    videoViewHolder.progressTimeView.setVisibility(View.GONE);
                    videoViewHolder.progressBar.setProgress(0);
                    videoViewHolder.progressTimeView.setText("");
                }
                // Both label groups start hidden and are only shown by the helpers below, so a
                // recycled card never keeps labels from its previous program.
                videoViewHolder.labelsContainers.setVisibility(View.GONE);
                videoViewHolder.bottomRightLabels.setVisibility(View.GONE);
                if (item.tagInfo != null) {
                    // Continue-watching is detected here from sectionKey, while the progress block
                    // above checks packageType.
                    boolean isContinueWatchListStyle = GenericCurationPackageUtils.isContinueWatchingType(this.listInfo.sectionKey);
                    // Corner tags appear unless the row is continue-watching; bottom-right tags
                    // also need the row not to be top-ranking.
                    boolean showCornetTag = !isContinueWatchListStyle;
                    boolean showTailTag = !isContinueWatchListStyle && !GenericCurationPackageUtils.isTopRankingStyle(this.listInfo.packageType);
                    if (showCornetTag) {
                        PropertiesViewItemHelper.bindCornerTags(CPApplication.getAppContext(), item, videoViewHolder.labelsContainers);
                    }
                    if (showTailTag) {
                        PropertiesViewItemHelper.populateBottomRightTags(CPApplication.getAppContext(), item, videoViewHolder.bottomRightLabels);
                    }
                }
                videoViewHolder.rankingShadow.setVisibility(View.GONE);
                videoViewHolder.rankingIcon.setVisibility(View.GONE);
                if (GenericCurationPackageUtils.isTopRankingStyle(this.listInfo.packageType)) {
                    // Ranks are one-based: position 0 shows ranking_1, and positions 10 and beyond
                    // get 0, so the icon and shadow stay hidden.
                    int drawable = getRankingDrawable(position + 1);
                    if (drawable != 0) {
                        videoViewHolder.rankingShadow.setVisibility(View.VISIBLE);
                        videoViewHolder.rankingIcon.setImageResource(drawable);
                        videoViewHolder.rankingIcon.setVisibility(View.VISIBLE);
                    }
                }

                if (videoViewHolder.containerView != null) {
                    videoViewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onListItemClick(view, position, data);
                            }
                        }
                    });
                    int focusType = 14;
                    if (position == 0) {
                        focusType = 17;
                    }
                    // Coming-soon rows override the default: position 0 gets 20, later positions
                    // 19.
                    if (GenericCurationPackageUtils.isComingSoonStyle(this.listInfo.packageType)) {
                        if (position == 0) {
                            focusType = 20;
                        } else {
                            focusType = 19;
                        }
                    }

                    if (this.focusPriorityEnabled) {
                        CPFocusEffectHelper.setEnhancedFocusType(videoViewHolder.containerView, 99);
                    } else {
                        CPFocusEffectHelper.setEnhancedFocusType(videoViewHolder.containerView, focusType);
                    }
                    CPFocusEffectHelper.setProgramCache(videoViewHolder.containerView, item);
                    CPFocusEffectHelper.setAdvanceFocusType(videoViewHolder.containerView,focusType);
                    if (this.listInfo != null) {
                        videoViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, this.listInfo);
                    } else {
                        videoViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_INFO, null);
                    }
                    videoViewHolder.containerView.setTag(R.id.KEY_HOME_LIST_ITEM_INDEX, position);
                }
            }
        }

        trackImpression(videoViewHolder);
    }

    @Override
    public int getItemCount() {
        // An empty row reports zero slots, so the footer alone is never shown.
        if (items.size() <= 0) {
            return 0;
        }
        // With showTitle set, five entries give a count of 6 and slot 5 becomes the footer.
        if (listInfo.showTitle) {
            // one extra slot for the see-all footer
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;
        // The last slot returns 6 without reading items; any other index whose lookup throws, such
        // as a null entry, keeps the default 1, which builds a video holder.
        if (this.listInfo.showTitle && position == getItemCount() - 1) {
            return 6;
        } else {
            try {
                viewType = this.items.get(position).viewType;
            } catch (Exception error) {

            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeVideoViewHolder) {
            bindVideoViewHolder(holder, position);
        } else if (holder instanceof HomeAdViewHolder) {
            bindAdViewHolder(holder, position);
        } else if (holder instanceof HomeChannelViewHolder) {
            bindChannelViewHolder(holder, position);
        } else if (holder instanceof HomeSeeAllFooterViewHolder) {
            bindSeeAllFooterViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
            case 2:
                holder = new HomeVideoViewHolder(inflater.inflate(layoutResId, parent, false), focusChangeListener);
                break;
            case 4:
                holder = new HomeAdViewHolder(inflater.inflate(layoutResId, parent, false), focusChangeListener);
                break;
            case 5:
                holder = new HomeChannelViewHolder(inflater.inflate(layoutResId, parent, false), focusChangeListener);
                break;
            case 6:
                holder = new HomeSeeAllFooterViewHolder(
                        inflater.inflate(R.layout.item_cell_see_all_view, parent, false), focusChangeListener);
                break;
        }
        return holder;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller has to signal the change;
     * duplicates are kept.
     */
    public void addItems(List<HomeItemData> items) {
        this.items.addAll(items);
    }

    /**
     * Maps a one-based rank 1 to 10 to its badge drawable; any other value returns 0, which
     * bindVideoViewHolder treats as no badge.
     */
    public static int getRankingDrawable(int index) {
        switch (index) {
            case 1:
                return R.drawable.ranking_1;
            case 2:
                return R.drawable.ranking_2;
            case 3:
                return R.drawable.ranking_3;
            case 4:
                return R.drawable.ranking_4;
            case 5:
                return R.drawable.ranking_5;
            case 6:
                return R.drawable.ranking_6;
            case 7:
                return R.drawable.ranking_7;
            case 8:
                return R.drawable.ranking_8;
            case 9:
                return R.drawable.ranking_9;
            case 10:
                return R.drawable.ranking_10;
        }
        return 0;
    }

    /**
     * Counts only real entries, so a row showing just the footer slot cannot occur while this is
     * true.
     */
    public boolean isEmpty() {
        return items.size() <= 0;
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Passes the paused flag to the tracker's resetTracking; requires a tracker to be set.
     */
    public void setImpressionPaused(boolean paused){
        impressionTracker.resetTracking(paused);
    }

    /**
     * Replaces the tracker without destroying the old one; call releaseImpressionTracker first to
     * dispose of it.
     */
    public void setImpressionTracker(CardImpressionTracker tracker){
        this.impressionTracker = tracker;
    }
    public void setScrollTrackingEnabled(boolean enabled){
        impressionTracker.setScrollTracking(enabled);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
