/*
 * Shows a season's episodes as focusable TV rows with title, synopsis and, for episodes with
 * continue-watching data, a progress bar of time watched against play length. Each bound row is
 * tagged with its position, episode number, episode id and the model itself, which is how the
 * shared click and focus listeners find the episode. The row whose id equals selectedId gets an
 * orange title. When rows attach, the first and last point their up and down focus at themselves,
 * and detaching undoes this so a recycled view does not keep the pin.
 */
package com.zentevia.asiaplay.tv.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

public class SeriesEpisodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = SeriesEpisodeListAdapter.class.getSimpleName();

    public Context context;
    public List<GenericProgramModel> episodes;
    public View.OnClickListener onItemClickListener;
    public View.OnFocusChangeListener onItemFocusChangeListener;
    /**
     * Compared with TextUtils.equals, so a null selection matches only episodes whose id is null.
     */
    public String selectedId;

    public SeriesEpisodeListAdapter(Context context, List<GenericProgramModel> episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public SeekBar progressBar;
        public ImageView playIcon;
        public View cellView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.cellView = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CPLog.debugValue(TAG, "onCreateViewHolder");
        View cellView = LayoutInflater.from(context).inflate(R.layout.cell_episode, parent, false);

        final ViewHolder viewHolder = new ViewHolder(cellView);
        viewHolder.cellView = cellView;
        viewHolder.titleView = cellView.findViewById(R.id.episode_name);
        viewHolder.descriptionView = cellView.findViewById(R.id.episode_description);
        viewHolder.progressBar = cellView.findViewById(R.id.episode_watch_progress);
        viewHolder.playIcon = cellView.findViewById(R.id.episode_play_ic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CPLog.debugValue(TAG, "onBindViewHolder");

        ViewHolder holder = (ViewHolder) viewHolder;
        final GenericProgramModel genericModel = episodes.get(position);
        String title = genericModel.title;
        String description = genericModel.synopsis;
        // Used as the progress bar maximum, in seconds.
        float playDurationElapsedTimeSecond = genericModel.playDuration;

        // Values under one second fall back to 5400 so the bar still has a usable maximum. Both
        // values are truncated to int, so a play length of 1500.7 and 300.9 seconds watched give
        // max 1500 and progress 300.
        if( playDurationElapsedTimeSecond < 1.0F) {
            playDurationElapsedTimeSecond = 5400.0F; // for default value just in case.(90*60 seconds)
        }

        if(genericModel.hasContinueWatch) {
            holder.progressBar.setMax((int) playDurationElapsedTimeSecond);
            holder.progressBar.setProgress((int) genericModel.timeElapsed);
            holder.progressBar.setVisibility(View.VISIBLE);

        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // Listeners are read at bind time, so setting new ones affects a row only when it is bound
        // again.
        FocusTool.setupFocus(holder.cellView, -1, true, this.onItemClickListener, onItemFocusChangeListener);

        holder.cellView.setTag(R.id.KEY_EPISODE_ITEM_POSITION_ID, Integer.valueOf(position));
        holder.cellView.setTag(R.id.KEY_EPISODE_NUMBER_ID, Integer.valueOf(genericModel.sequenceNumber));
        holder.cellView.setTag(R.id.KEY_EPISODE_ID, genericModel.id);
        holder.cellView.setTag(R.id.KEY_EPISODE_OBJECT_ID, genericModel);
        // Text is written only when non-empty; an empty value leaves the view's current text in
        // place.
        if (!TextUtils.isEmpty(title))
            holder.titleView.setText(title);

        if (!TextUtils.isEmpty(description)) {
            holder.descriptionView.setText(description);
        }

        if (TextUtils.equals(selectedId, genericModel.id)) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.orange_fff26f21));

        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_ff525252));
        }
        // The synopsis is always gray, whether or not the row is selected.
        holder.descriptionView.setTextColor(context.getResources().getColor(R.color.gray_ff525252));
    }

    @Override
    public int getItemCount() {
        CPLog.debugValue(TAG, "size: " + episodes.size());
        return episodes.size();
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Swaps the list reference only and does not notify the RecyclerView.
     */
    public void setEpisodes(List<GenericProgramModel> episodes) {
        this.episodes = episodes;
    }

    public void setOnItemClickListener(View.OnClickListener onItemFocusListener) {
        this.onItemClickListener = onItemFocusListener;
    }

    public void setOnItemFocusChangeListener(View.OnFocusChangeListener onItemFocusChangeListener) {
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // With five episodes, position 0 pins up focus and position 4 pins down focus; a single
        // episode pins both.
        ViewHolder vh = (ViewHolder) holder;

        if (vh.getAdapterPosition() == 0) { // Up arrow button should be disabled as the first!
            vh.cellView.setNextFocusUpId(vh.cellView.getId());
        }

        if (vh.getAdapterPosition() == getItemCount() - 1) { // Down arrow button should be disabled as the last!
            vh.cellView.setNextFocusDownId(vh.cellView.getId());
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        ViewHolder vh = (ViewHolder) holder;

        // Only ids that point at the row itself are cleared, so focus targets set elsewhere stay.
        if (vh.cellView.getNextFocusUpId() == vh.cellView.getId()) {
            vh.cellView.setNextFocusUpId(View.NO_ID);
        }

        if (vh.cellView.getNextFocusDownId() == vh.cellView.getId()) {
            vh.cellView.setNextFocusDownId(View.NO_ID);
        }
    }
}
