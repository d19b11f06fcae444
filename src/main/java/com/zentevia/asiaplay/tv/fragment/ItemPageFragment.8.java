package com.zentevia.asiaplay.tv.fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zentevia.asiaplay.commonlib.widget.FlowItemCornerContainersView;
import com.zentevia.asiaplay.commonlib.widget.FlowItemsContainerLayout;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.ArrayList;
import java.util.List;

public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {

    public TextView castTitle;

    /**
     * Holds the fragment's list items; clicks and selection go out through the two listener
     * interfaces, and the focus stops at both ends are handled in v() and w().
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Public and changed in place by bindItemClick; after changing it from outside, call a
         * notify method so item count and view types stay in step.
         */
        public List<ItemDataModel<?>> items = new ArrayList<>();
        public ItemPageFragment.OnItemClickListener clickListener;
        public ItemPageFragment.OnItemSelectListener selectListener;

        // Keeps D-pad focus inside the list at its first and last item.
        @Override
        public void v(@NonNull RecyclerView.ViewHolder holder) {
            super.v(holder);

            if (holder instanceof SeasonGridViewHolder) {
                SeasonGridViewHolder viewHolder = (SeasonGridViewHolder) holder;

                // A holder that is both first and last, in a one-item list, gets both left and
                // right pointed at itself.
                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                // Compared against the item count when the view is attached; if items are added
                // later without re-attaching, this view keeps its right stop until it is detached.
                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof SeasonRowViewHolder) {
                SeasonRowViewHolder viewHolder = (SeasonRowViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof ProgramEpisodeViewHolder) {
                ProgramEpisodeViewHolder viewHolder = (ProgramEpisodeViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof MaterialViewHolder) {
                MaterialViewHolder viewHolder = (MaterialViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof CastAndCrewViewHolder) {
                CastAndCrewViewHolder viewHolder = (CastAndCrewViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof CastAndCrewTagStyleViewHolder) {
                CastAndCrewTagStyleViewHolder viewHolder = (CastAndCrewTagStyleViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof ProgramViewHolder) {
                ProgramViewHolder viewHolder = (ProgramViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof GenreViewHolder) {
                GenreViewHolder viewHolder = (GenreViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            } else if (holder instanceof AwardViewHolder) {
                AwardViewHolder viewHolder = (AwardViewHolder) holder;

                if (viewHolder.n() == 0)
                    viewHolder.container.setNextFocusLeftId(viewHolder.container.getId());

                if (viewHolder.n() == getItemCount() - 1)
                    viewHolder.container.setNextFocusRightId(viewHolder.container.getId());
            }
        }

        // Clears the self-pointing focus ids set in v().
        @Override
        public void w(@NonNull RecyclerView.ViewHolder holder) {
            super.w(holder);

            if (holder instanceof SeasonGridViewHolder) {
                SeasonGridViewHolder viewHolder = (SeasonGridViewHolder) holder;

                // Only ids that point at the container itself are reset, so focus targets set
                // elsewhere to other views are left alone. Without this a recycled holder bound to
                // a middle position would still block left or right movement.
                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof SeasonRowViewHolder) {
                SeasonRowViewHolder viewHolder = (SeasonRowViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof ProgramEpisodeViewHolder) {
                ProgramEpisodeViewHolder viewHolder = (ProgramEpisodeViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof MaterialViewHolder) {
                MaterialViewHolder viewHolder = (MaterialViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof CastAndCrewViewHolder) {
                CastAndCrewViewHolder viewHolder = (CastAndCrewViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof CastAndCrewTagStyleViewHolder) {
                CastAndCrewTagStyleViewHolder viewHolder = (CastAndCrewTagStyleViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof ProgramViewHolder) {
                ProgramViewHolder viewHolder = (ProgramViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof GenreViewHolder) {
                GenreViewHolder viewHolder = (GenreViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            } else if (holder instanceof AwardViewHolder) {
                AwardViewHolder viewHolder = (AwardViewHolder) holder;

                if (viewHolder.container.getNextFocusLeftId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusLeftId(View.NO_ID);

                if (viewHolder.container.getNextFocusRightId() == viewHolder.container.getId())
                    viewHolder.container.setNextFocusRightId(View.NO_ID);
            }
        }

        public class SeasonGridViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView indicator;

            public SeasonGridViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_season_grid_view_container);
                indicator = itemView.findViewById(R.id.item_cell_season_grid_view_indicator);

                FocusTool.h(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public class SeasonRowViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView name;

            public SeasonRowViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_season_row_view_container);
                name = itemView.findViewById(R.id.item_cell_season_row_view_name);

                // Passes -1 where the other holders pass a positive value.
                FocusTool.h(container, -1, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public class ProgramEpisodeViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView poster;
            public ImageView playIcon;
            public ProgressBar progressBar;
            public TextView progressTime;
            public TextView title;
            public ViewGroup statusContainer;
            public TextView status;
            public TextView statusDate;
            public ViewGroup liveStatusContainer;
            public TextView liveStatus;
            public TextView liveStatusDate;
            public TextView rentalInfo;
            public FlowItemCornerContainersView labelsContainers;
            public FlowItemsContainerLayout bottomRightLabels;

            public ProgramEpisodeViewHolder(@NonNull View itemView) {
                super(itemView);

                // The episode, program and material holders look up the same container id, so they
                // can share one row card layout and differ only in which parts start hidden.
                container = itemView.findViewById(R.id.item_row_card_view_container);

                FocusTool.h(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                poster = container.findViewById(R.id.item_row_card_view_poster);

                playIcon = container.findViewById(R.id.item_row_card_view_play_icon);

                progressBar = container.findViewById(R.id.item_row_card_view_progress_bar);

                progressTime = container.findViewById(R.id.item_row_card_view_progress_time);

                title = container.findViewById(R.id.item_row_card_view_title);

                statusContainer = container.findViewById(R.id.item_card_view_status_container);
                // Child views are looked up inside statusContainer, so the container has to exist
                // in the layout or this line throws.
                status = statusContainer.findViewById(R.id.item_card_view_status);
                statusDate = statusContainer.findViewById(R.id.item_card_view_status_date);
                // Starts hidden; it is not shown anywhere in this class, so binding code has to
                // make it visible when there is a status to show.
                statusContainer.setVisibility(View.GONE);

                liveStatusContainer = container.findViewById(R.id.item_row_card_view_live_status_container);
                liveStatus = liveStatusContainer.findViewById(R.id.item_row_card_view_live_status);
                liveStatusDate = liveStatusContainer.findViewById(R.id.item_row_card_view_live_status_date);
                liveStatusContainer.setVisibility(View.GONE);

                rentalInfo = container.findViewById(R.id.item_row_card_view_rental_info);
                rentalInfo.setVisibility(View.GONE);

                labelsContainers = container.findViewById(R.id.item_row_card_view_labels_containers);
                labelsContainers.setVisibility(View.GONE);

                bottomRightLabels = container.findViewById(R.id.item_row_card_view_bottom_right_labels);
                bottomRightLabels.setVisibility(View.GONE);
            }
        }

        public class ProgramViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView poster;
            public ImageView playIcon;
            public ProgressBar progressBar;
            public TextView progressTime;
            public TextView title;
            public ViewGroup statusContainer;
            public TextView status;
            public TextView statusDate;
            public TextView rentalInfo;
            public FlowItemCornerContainersView labelsContainers;
            public FlowItemsContainerLayout bottomRightLabels;

            public ProgramViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_row_card_view_container);

                FocusTool.h(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                poster = container.findViewById(R.id.item_row_card_view_poster);

                playIcon = container.findViewById(R.id.item_row_card_view_play_icon);
                // Unlike the episode holder, this holder starts with the play icon and progress
                // views hidden.
                playIcon.setVisibility(View.GONE);

                progressBar = container.findViewById(R.id.item_row_card_view_progress_bar);
                progressBar.setVisibility(View.GONE);

                progressTime = container.findViewById(R.id.item_row_card_view_progress_time);
                progressTime.setVisibility(View.GONE);

                title = container.findViewById(R.id.item_row_card_view_title);

                statusContainer = container.findViewById(R.id.item_card_view_status_container);
                status = statusContainer.findViewById(R.id.item_card_view_status);
                statusDate = statusContainer.findViewById(R.id.item_card_view_status_date);
                statusContainer.setVisibility(View.GONE);

                rentalInfo = container.findViewById(R.id.item_row_card_view_rental_info);
                rentalInfo.setVisibility(View.GONE);

                labelsContainers = container.findViewById(R.id.item_row_card_view_labels_containers);
                labelsContainers.setVisibility(View.GONE);

                bottomRightLabels = container.findViewById(R.id.item_row_card_view_bottom_right_labels);
                bottomRightLabels.setVisibility(View.GONE);
            }
        }

        public class MaterialViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView poster;
            public ImageView playIcon;
            public ProgressBar progressBar;
            public TextView progressTime;
            public TextView title;
            public ViewGroup statusContainer;
            public TextView status;
            public TextView statusDate;
            public TextView rentalInfo;

            public MaterialViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_row_card_view_container);

                FocusTool.h(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                poster = container.findViewById(R.id.item_row_card_view_poster);

                // The play icon keeps its layout visibility here, while the progress views below
                // start hidden.
                playIcon = container.findViewById(R.id.item_row_card_view_play_icon);

                progressBar = container.findViewById(R.id.item_row_card_view_progress_bar);
                progressBar.setVisibility(View.GONE);

                progressTime = container.findViewById(R.id.item_row_card_view_progress_time);
                progressTime.setVisibility(View.GONE);

                title = container.findViewById(R.id.item_row_card_view_title);

                statusContainer = container.findViewById(R.id.item_card_view_status_container);
                status = statusContainer.findViewById(R.id.item_card_view_status);
                statusDate = statusContainer.findViewById(R.id.item_card_view_status_date);
                statusContainer.setVisibility(View.GONE);

                rentalInfo = container.findViewById(R.id.item_row_card_view_rental_info);
                rentalInfo.setVisibility(View.GONE);
            }
        }

        public class CastAndCrewViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ImageView picture;
            public TextView actorName;
            public TextView roleName;
            public ViewGroup directorView;
            public ImageView directorImage;

            public CastAndCrewViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_cast_and_crew_view_container);

                // Same focus setup as the other holders, but with 12 in place of the 14 they
                // mostly use.
                FocusTool.h(container, 12, true, ItemPageFragment.this, ItemPageFragment.this);

                picture = itemView.findViewById(R.id.item_cell_cast_and_crew_view_picture);

                actorName = itemView.findViewById(R.id.item_cell_cast_and_crew_actor_name);

                roleName = itemView.findViewById(R.id.item_cell_cast_and_crew_role_name);

                directorView = itemView.findViewById(R.id.item_cell_cast_and_crew_view_director_view);
                // Looked up inside directorView, so directorView has to be found first.
                directorImage = directorView.findViewById(R.id.item_cell_cast_and_crew_director_image);
            }
        }

        public class CastAndCrewTagStyleViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView name;

            public CastAndCrewTagStyleViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_cast_and_crew_view_container);

                FocusTool.h(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                name = itemView.findViewById(R.id.item_cell_cast_and_crew_name);
            }
        }

        public class GenreViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView nameText;

            public GenreViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_genre_view_container);

                FocusTool.h(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);

                nameText = itemView.findViewById(R.id.item_cell_genre_view_text);
            }
        }

        public class AwardViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ViewGroup labelContainer;
            public TextView labelText;
            public TextView contentText;

            public AwardViewHolder(@NonNull View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.item_cell_award_view_container);

                labelContainer = itemView.findViewById(R.id.item_cell_award_label_container);

                labelText = itemView.findViewById(R.id.item_cell_award_label_text);

                contentText = itemView.findViewById(R.id.item_cell_award_content_text);

                // In this holder the focus handling is attached to the label container, not to the
                // outer container that v() and w() use for the focus stops.
                FocusTool.h(labelContainer, 14, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public void setClickListener(ItemPageFragment.OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setSelectListener(ItemPageFragment.OnItemSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        // Single selection: state 1 marks the selected item, 0 the others.
        public final void bindItemClick(View itemView, int position, ItemPageFragment.ItemDataModel item) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the selection state changes, so it still sees the
                    // previous selection in items.
                    if (clickListener != null) clickListener.onItemClick(itemView, position, item);

                    boolean isUpdateView = false;

                    // Clears every item in state 1, not just one, so the list holds at most one
                    // selected item afterwards even if earlier updates left several. The deselect
                    // callback passes the clicked item with the old index, not the item being
                    // deselected.
                    for (int index = 0; index < items.size(); index++) {

                        // With no selectListener nothing is cleared or set: state only changes
                        // when a listener is registered.
                        if (items.get(index).state == 1 && selectListener != null) {
                            items.get(index).state = 0;
                            selectListener.onItemSelected(itemView, false, index, item);
                            isUpdateView = true;
                        }
                    }
                    // Clicking the item that is already selected first clears it in the loop above
                    // and then sets it again here, so the listener gets a false call followed by a
                    // true call for the same position. The position is the one captured at bind
                    // time; if items changed since binding without a rebind, this can point at a
                    // different item or run past the end of the list.
                    if (items.get(position).state != 1 && selectListener != null) {
                        items.get(position).state = 1;
                        selectListener.onItemSelected(itemView, true, position, item);
                        isUpdateView = true;
                    }

                    // A full refresh rebinds every holder, so bound views pick up the new state
                    // values; it runs only when a state actually changed.
                    if (isUpdateView) notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when items is null, so the adapter shows an empty list rather than
            // failing.
            return (items != null) ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // A position outside items, or a null entry, gives view type -1 instead of an
            // exception; view holder creation has to accept -1.
            try {
                return items.get(position).viewType;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Called with false for each item that loses selection and true for the one that gains it,
     * always before the list is refreshed.
     */
    public interface OnItemSelectListener {
        void onItemSelected(View view, boolean itemSelected, int position, ItemPageFragment.ItemDataModel<?> item);
    }

    /**
     * Called on every click, whether or not the selection changes.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ItemPageFragment.ItemDataModel<?> item);
    }

    /**
     * A list entry: viewType picks the holder layout, state is 1 when selected and 0 otherwise,
     * data is the payload, and extra is free for callers.
     */
    public static class ItemDataModel<T> {
        public int viewType;
        /**
         * New items start unselected.
         */
        public int state = 0;
        public T data;
        public Object extra;

        public ItemDataModel(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
}
