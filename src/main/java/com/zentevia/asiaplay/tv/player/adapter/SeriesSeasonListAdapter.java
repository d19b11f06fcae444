/*
 * Shows a series' seasons as focusable TV rows labelled from a format string and each season's
 * sequence number. Each bound row is tagged with season number, id, model and position for the
 * shared click and focus listeners. The row whose id equals selectedId is orange and asks for
 * focus 100 ms after binding, so focus moves to the current season without the caller setting it.
 * As in the episode list, attach pins up focus on the first row and down focus on the last to the
 * row itself, and detach removes the pin.
 */
package com.zentevia.asiaplay.tv.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;

public class SeriesSeasonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = SeriesSeasonListAdapter.class.getSimpleName();

    public Context context;
    public List<GenericProgramModel> seasons;
    public View.OnClickListener onItemClickListener;
    public View.OnFocusChangeListener onItemFocusChangeListener;
    public String selectedId;

    public SeriesSeasonListAdapter(Context context, List<GenericProgramModel> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView seasonText;
        public View cellView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.cellView = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CPLog.debugValue(TAG, "onCreateViewHolder");
        View cellView = LayoutInflater.from(context).inflate(R.layout.cell_season, parent, false);

        final ViewHolder viewHolder = new ViewHolder(cellView);
        viewHolder.cellView = cellView;
        viewHolder.seasonText = cellView.findViewById(R.id.str_season);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CPLog.debugValue(TAG, "onBindViewHolder");

        final ViewHolder holder = (ViewHolder) viewHolder;
        final GenericProgramModel genericModel = seasons.get(position);

        // A null entry shows an empty label and gets no new tags, listeners or colour.
        if (genericModel != null) {
            // String.format uses the default locale; for a pattern such as "Season %d", sequence
            // number 2 gives "Season 2".
            String s = String.format(context.getResources().getString(R.string.Item_Season_DropDown), genericModel.sequenceNumber);
            holder.seasonText.setText(s);

            holder.cellView.setTag(R.id.KEY_SEASON_NUMBER_ID, Integer.valueOf(genericModel.sequenceNumber));
            holder.cellView.setTag(R.id.KEY_SEASON_ID, genericModel.id);
            holder.cellView.setTag(R.id.KEY_SEASON_OBJECT_ID, genericModel);
            holder.cellView.setTag(R.id.KEY_SEASON_ITEM_POSITION_ID, Integer.valueOf(position));

            FocusTool.setupFocus(holder.cellView, -1, true, this.onItemClickListener, this.onItemFocusChangeListener);

            if (TextUtils.equals(selectedId, genericModel.id)) {
                holder.seasonText.setTextColor(context.getResources().getColor(R.color.orange_fff26f21));

                // Posted rather than called directly so the request runs after the current bind
                // returns; each rebind of the selected row posts another request.
                holder.cellView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.cellView.requestFocus();
                    }
                }, 100L);

            } else {
                holder.seasonText.setTextColor(context.getResources().getColor(R.color.gray_ff525252));
            }
        } else {
            holder.seasonText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * Stores the id only; colours and the focus request follow on the next bind.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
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

        // A single season is both first and last, so both its up and down focus point at itself.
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

        // Only self-pointing ids are reset, so focus targets set elsewhere are left alone.
        if (vh.cellView.getNextFocusUpId() == vh.cellView.getId()) {
            vh.cellView.setNextFocusUpId(View.NO_ID);
        }

        if (vh.cellView.getNextFocusDownId() == vh.cellView.getId()) {
            vh.cellView.setNextFocusDownId(View.NO_ID);
        }
    }
}
