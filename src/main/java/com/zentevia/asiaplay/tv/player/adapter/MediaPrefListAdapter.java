/*
 * Shows a list of media preference strings as focusable TV rows, one string per row. Each row
 * displays the localized off text for "OFF", the display name of the locale the string parses to,
 * or the raw string. It keeps the raw string as a tag on its text view and the row index as a tag
 * on the cell, so the shared click and focus listeners can tell which choice was picked. The row
 * at selectedPosition is drawn orange; setSelectedPosition only stores the index, so colours
 * change on the next bind.
 */
package com.zentevia.asiaplay.tv.player.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.LocaleUtils;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.List;
import java.util.Locale;

public class MediaPrefListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = MediaPrefListAdapter.class.getSimpleName();

    public Context context;
    public List<String> items;
    public View.OnClickListener onItemClickListener;
    public View.OnFocusChangeListener onItemFocusChangeListener;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    public int selectedPosition = 0;

    public MediaPrefListAdapter(Context context, List<String> items,
                                View.OnClickListener onItemClickListener,
                                View.OnFocusChangeListener onItemFocusChangeListener) {
        this.context = context;
        this.items = items;
        this.onItemClickListener = onItemClickListener;
        this.onItemFocusChangeListener = onItemFocusChangeListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View cellView;
        public TextView labelView;
        /**
         * Captured when the row is created so a recycled row that was highlighted can get the
         * layout's own colours back.
         */
        public ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cellView = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CPLog.debugValue(TAG, "onCreateViewHolder");
        View cellView = LayoutInflater.from(context).inflate(R.layout.cell_media_pref, parent, false);
        ViewHolder viewHolder = new ViewHolder(cellView);
        viewHolder.cellView = cellView;
        viewHolder.labelView = cellView.findViewById(R.id.cell_media_pref_txt);
        viewHolder.defaultTextColors = viewHolder.labelView.getTextColors();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CPLog.debugValue(TAG, "onBindViewHolder");
        try {
            String label = items.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            FocusTool.setupFocus(holder.cellView, -1, true, onItemClickListener, onItemFocusChangeListener);
            holder.cellView.setTag(R.id.KEY_MEDIA_PREFS_ITEM_POSITION_ID, Integer.valueOf(position));
            String labelZh = "";
            // The match is exact and case-sensitive, so "off" is treated as a locale string.
            if (TextUtils.equals(label, "OFF")) {
                labelZh = context.getString(R.string.Player_Subtitle_Off);

            } else {
                // Locale.getDisplayName() names the language in the device's default locale; when
                // LocaleUtils returns null the string is shown as it is.
                Locale locale = LocaleUtils.parseLocale(label);
                if (locale != null)
                    labelZh = locale.getDisplayName();
                else
                    labelZh = label;
            }
            holder.labelView.setTag(R.id.KEY_MEDIA_PREFS_FOR_PLAYER_ID, label);
            holder.labelView.setText(labelZh);

            // The selected row sets the orange color, and other rows reset the background
            // and restore the layout's original text color.
            if (selectedPosition == position) {
                holder.labelView.setTextColor(context.getResources().getColor(R.color.orange_fff26f21));

            } else {
                holder.cellView.setBackgroundResource(0);
                holder.labelView.setTextColor(holder.defaultTextColors);
            }

        } catch (Exception e) {
            // Any failure while binding is printed and swallowed, leaving the row with whatever it
            // last showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (items == null) {
            return 0;
        }
        CPLog.debugValue(TAG, "size: " + items.size());
        return items.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
