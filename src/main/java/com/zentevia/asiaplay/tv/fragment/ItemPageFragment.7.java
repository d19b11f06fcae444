package com.zentevia.asiaplay.tv.fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zentevia.asiaplay.cloud.models.GenericAwardsModel;
import com.zentevia.asiaplay.cloud.models.GenericGenreModel;
import com.zentevia.asiaplay.cloud.models.GenericMaterialModel;
import com.zentevia.asiaplay.cloud.models.GenericPersonModel;
import com.zentevia.asiaplay.cloud.models.GenericProgramModel;
import com.zentevia.asiaplay.cloud.models.type.GenericCastAndCrewType;
import com.zentevia.asiaplay.cloud.models.type.GenericPosterResolutionType;
import com.zentevia.asiaplay.cloud.modelutils.GenericModelUtils;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.commonlib.util.DurationTimeUtils;
import com.zentevia.asiaplay.tv.interfaces.MultipleFragmentInStack;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.PropertiesViewItemHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ItemPageFragment extends NewBaseFragment implements MultipleFragmentInStack, View.OnClickListener {
    public static final String TAG = ItemPageFragment.class.getSimpleName();
    public TextView titleView;
    public RecyclerView castRecycler;
    public ViewGroup episodesSection;
    public TextView clipLabel;
    public TextView castTitle;

    @Override
    public void i1() {
        super.i1();
    }

    @Override
    public boolean onSearchRequested() {
        // Returns false so the search key does not open search while this page is shown.
        return false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    @Override
    public boolean onFragmentKeyUp(int keyCode, KeyEvent event) {
        // Only logs the key; returning false leaves the key-up for other handlers.
        CPLog.debugValue(TAG, "onFragmentKeyUp keycode= " + keyCode + ", action= " + event.getAction());
        return false;
    }

    // After the first layout, adjusts the last flex item and keeps left/right focus inside each flex line.
    public final void attachFocusLayoutListener(final RecyclerView targetView) {
        if (null == targetView) {
            return;
        }
        targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                if (view != null) {
                    if (view instanceof RecyclerView) {
                        final RecyclerView recyclerView = (RecyclerView) view;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null && layoutManager instanceof FlexboxLayoutManager) {
                            // Assumes the adapter is set and non-empty; with zero items this asks
                            // for position -1, and the lookup returns null when that view is not
                            // laid out.
                            View lastItem = layoutManager.N(recyclerView.getAdapter().getItemCount() - 1);
                            if (lastItem != null) {
                                ViewGroup.LayoutParams lp = lastItem.getLayoutParams();
                                if (lp instanceof FlexboxLayoutManager.LayoutParams) {
                                    FlexboxLayoutManager.LayoutParams flp = (FlexboxLayoutManager.LayoutParams) lp;
                                    // If the last item sits at position 0 or less and its flex
                                    // flag is not yet set, set it, reapply the params and notify
                                    // that item so the flex lines are rebuilt before focus rules
                                    // are applied.
                                    if (layoutManager.l0(lastItem) <= 0 && !flp.T0()) {
                                        flp.h(true);
                                        lastItem.setLayoutParams(flp);
                                        recyclerView.getAdapter().k(recyclerView.getAdapter().getItemCount() - 1);
                                        // Returns without removing the listener, so it runs again
                                        // on the layout triggered by the notify; that second pass
                                        // sees the flag set and goes on to the line loop.
                                        return;
                                    }
                                }
                            }

                            // Runs only when the last item was already on the first line or had
                            // the flag set; otherwise the early return above leaves the
                            // line-boundary focus rules unset until the next layout this listener
                            // sees.
                            List<FlexLine> flexLines = ((FlexboxLayoutManager) layoutManager).D2();
                            for (FlexLine line : flexLines) {
                                // The first position of each flex line; holders not currently
                                // attached come back null and are skipped, so off-screen lines
                                // keep their default left focus.
                                RecyclerView.ViewHolder viewHolder = recyclerView.W(line.b());
                                if (viewHolder != null) {
                                    if (viewHolder instanceof ItemAdapter.CastAndCrewTagStyleViewHolder) {
                                        ItemAdapter.CastAndCrewTagStyleViewHolder holder = (ItemAdapter.CastAndCrewTagStyleViewHolder) viewHolder;
                                        // Pointing left focus at the container itself stops D-pad
                                        // left from leaving the line at its first item.
                                        holder.container.setNextFocusLeftId(holder.container.getId());
                                    } else if (viewHolder instanceof ItemAdapter.GenreViewHolder) {
                                        ItemAdapter.GenreViewHolder holder = (ItemAdapter.GenreViewHolder) viewHolder;
                                        holder.container.setNextFocusLeftId(holder.container.getId());
                                    }
                                }

                                // Last position of the line is start plus count minus one, e.g. a
                                // line starting at 4 with 3 items ends at 6.
                                viewHolder = recyclerView.W(line.c() + line.b() - 1);
                                if (viewHolder != null) {
                                    if (viewHolder instanceof ItemAdapter.CastAndCrewTagStyleViewHolder) {
                                        ItemAdapter.CastAndCrewTagStyleViewHolder holder = (ItemAdapter.CastAndCrewTagStyleViewHolder) viewHolder;
                                        // Pointing right focus at itself stops D-pad right from
                                        // wrapping into the next line.
                                        holder.container.setNextFocusRightId(holder.container.getId());
                                    } else if (viewHolder instanceof ItemAdapter.GenreViewHolder) {
                                        ItemAdapter.GenreViewHolder holder = (ItemAdapter.GenreViewHolder) viewHolder;
                                        holder.container.setNextFocusRightId(holder.container.getId());
                                    }
                                }
                            }
                        }
                    }
                    // Removes the listener after one full pass, so line-edge focus rules are set
                    // once and not recomputed on later layouts; it is also removed when the view
                    // is not a flexbox-managed RecyclerView.
                    view.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    public interface OnItemSelectListener {
        void onItemSelected(View itemView, boolean selected, int position, ItemDataModel<?> dataModel);
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, ItemDataModel<?> dataModel);
    }

    /**
     * One row of an adapter list: viewType picks the holder built in onCreateViewHolder, data is
     * the model cast in onBindViewHolder, state drives focus/selection styling, and extra carries
     * type info such as the cast-and-crew role.
     */
    public static class ItemDataModel<T> {
        public T data;
        public int viewType;
        /**
         * Read as 0, 1 or 2 by the episode and season-grid bindings; other values leave the
         * episode's selection and focus setup untouched.
         */
        public int state = 0;
        public Object extra;

        public ItemDataModel(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * A node in a focus graph keyed by focusId, linking to neighbours in four directions.
     */
    public static class ItemComponentFocusRoadMap {
        public final String focusId;
        public ItemComponentFocusRoadMap rightNeighbor;
        public ItemComponentFocusRoadMap leftNeighbor;
        public ItemComponentFocusRoadMap upNeighbor;
        public ItemComponentFocusRoadMap downNeighbor;

        public ItemComponentFocusRoadMap(Builder builder) {
            this.focusId = builder.focusId;
            this.rightNeighbor = builder.rightNeighbor;
            this.leftNeighbor = builder.leftNeighbor;
            this.upNeighbor = builder.upNeighbor;
            this.downNeighbor = builder.downNeighbor;
        }

        public ItemComponentFocusRoadMap(String focusId) {
            this.focusId = focusId;
        }

        /**
         * The builder only exposes setters for the id and the left and right neighbours; up and
         * down stay null unless the public fields are set directly.
         */
        public static class Builder {
            public String focusId;
            public ItemComponentFocusRoadMap rightNeighbor;
            public ItemComponentFocusRoadMap leftNeighbor;
            public ItemComponentFocusRoadMap upNeighbor;
            public ItemComponentFocusRoadMap downNeighbor;

            public ItemComponentFocusRoadMap build() {
                return new ItemComponentFocusRoadMap(this);
            }

            public Builder setFocusId(String focusId) {
                this.focusId = focusId;
                return this;
            }

            public Builder setLeftNeighbor(ItemComponentFocusRoadMap leftNeighbor) {
                this.leftNeighbor = leftNeighbor;
                return this;
            }

            public Builder setRightNeighbor(ItemComponentFocusRoadMap rightNeighbor) {
                this.rightNeighbor = rightNeighbor;
                return this;
            }
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ItemDataModel<?>> items = new ArrayList<>();
        public OnItemClickListener clickListener;
        public OnItemSelectListener selectListener;

        /**
         * An empty list is ignored, so the current items stay shown; passing null throws.
         */
        public void setItems(List<ItemDataModel<?>> newItems) {
            if (newItems.size() > 0) {
                items.clear();
                items.addAll(newItems);

                // Full refresh, since the new list may differ in length and view types.
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater generalInflater = LayoutInflater.from(M());
            View itemView;
            switch (viewType) {
                // Types 6 and 7 share the same row-card layout and program holder.
                case 7:
                case 6:
                    itemView = generalInflater.inflate(R.layout.item_cell_row_card_view, parent, false);
                    return new ProgramViewHolder(itemView);
                case 8:
                    itemView = generalInflater.inflate(R.layout.item_cell_genre_view, parent, false);
                    return new GenreViewHolder(itemView);
                // Types 0 and 3 reuse the row-card layout too but bind through different holders,
                // episode and material.
                case 0:
                    itemView = generalInflater.inflate(R.layout.item_cell_row_card_view, parent, false);
                    return new ProgramEpisodeViewHolder(itemView);
                case 1:
                    itemView = generalInflater.inflate(R.layout.item_cell_season_grid_view, parent, false);
                    return new SeasonGridViewHolder(itemView);
                case 2:
                    itemView = generalInflater.inflate(R.layout.item_cell_season_row_view, parent, false);
                    return new SeasonRowViewHolder(itemView);
                case 4:
                    itemView = generalInflater.inflate(R.layout.item_cell_cast_and_crew_view, parent, false);
                    return new CastAndCrewViewHolder(itemView);
                case 5:
                    itemView = generalInflater.inflate(R.layout.item_cell_cast_and_crew_tag_style_view, parent, false);
                    return new CastAndCrewTagStyleViewHolder(itemView);
                case 9:
                    itemView = generalInflater.inflate(R.layout.item_cell_award_view, parent, false);
                    return new AwardViewHolder(itemView);
                case 3:
                    itemView = generalInflater.inflate(R.layout.item_cell_row_card_view, parent, false);
                    return new MaterialViewHolder(itemView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null entry leaves the recycled holder showing whatever it was last bound to.
            ItemDataModel<?> itemDataModel = items.get(position);
            if (itemDataModel == null) {
                return;
            }

            // The order of these instanceof checks matters only where holder classes are related;
            // each type here maps to one holder class.
            if (holder instanceof ItemAdapter.SeasonGridViewHolder) {
                ItemAdapter.SeasonGridViewHolder viewHolder = (ItemAdapter.SeasonGridViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;
                viewHolder.indicator.setText(model.titleShort);

                // State 1 forwards focus mode 2 and any other state mode 0, so the indicator shows
                // the chosen season.
                if (itemDataModel.state == 1) {
                    ItemPageFragment.forwardViewFocus(ItemPageFragment.this, viewHolder.container, 2);
                } else {
                    ItemPageFragment.forwardViewFocus(ItemPageFragment.this, viewHolder.container, 0);
                }
                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);
            } else if (holder instanceof ItemAdapter.SeasonRowViewHolder) {
                ItemAdapter.SeasonRowViewHolder viewHolder = (ItemAdapter.SeasonRowViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;
                // Without a title the season is named from its sequence number through the
                // dropdown format string.
                if (TextUtils.isEmpty(model.title)) {
                    viewHolder.name.setText(String.format(o0(R.string.Item_Season_DropDown), model.sequenceNumber));
                } else {
                    viewHolder.name.setText(model.title);
                }
                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);
            } else if (holder instanceof ItemAdapter.ProgramEpisodeViewHolder) {
                ItemAdapter.ProgramEpisodeViewHolder viewHolder = (ItemAdapter.ProgramEpisodeViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;
                viewHolder.title.setText(model.title);

                Glide.t(context)
                        .v(GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.MEDIUM))
                        .m()
                        .d()
                        .P0(DrawableTransitionOptions.k())
                        .d0(R.drawable.vector_poster_placeholder)
                        .k(R.drawable.vector_poster_placeholder)
                        .F0(viewHolder.poster);

                //有續看紀錄時顯示進度條與時間，否則隱藏
                if (model.hasContinueWatch) {
                    // A finished play shows a full bar and no time, since the remaining time would
                    // be zero.
                    if (model.playFinished) {
                        viewHolder.progressBar.setProgress(100);
                        viewHolder.progressTime.setText("");
                    } else {
                        // Timing is narrowed to int first; a zero play duration gives NaN or
                        // infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                        int timeElapsedInt = (int) model.timeElapsed;
                        int playDurationInt = (int) model.playDuration;
                        // Percent watched, e.g. 1800 of 3600 gives 50.
                        int progress = (int) (((double) timeElapsedInt / (double) playDurationInt) * 100D);

                        String progressTimeStr = DurationTimeUtils.formatDuration(timeElapsedInt);
                        viewHolder.progressBar.setProgress(progress);
                        viewHolder.progressTime.setText(progressTimeStr);
                    }

                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressTime.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.progressTime.setVisibility(View.GONE);
                }

                //label 顯示列表
                if (model.tagInfo != null) {
                    PropertiesViewItemHelper.bindLabels(context, model, viewHolder.labelsContainers);
                    PropertiesViewItemHelper.bindBottomRightLabels(context, model, viewHolder.bottomRightLabels);
                }

                // Subtype 14 by default, 17 for the first item and 18 for the last; a one-item
                // list gets 17, because position 0 is tested first.
                Integer upDownNeighbor = 14;
                if (position == 0) {
                    upDownNeighbor = 17;
                } else if (position == getItemCount() - 1) {
                    upDownNeighbor = 18;
                }
                CPFocusEffectHelper.setFocusEffectType(viewHolder.container, 99);
                CPFocusEffectHelper.setFocusEffectSubType(viewHolder.container, upDownNeighbor);
                CPFocusEffectHelper.setFocusEffectData(viewHolder.container, model);
                CPFocusEffectHelper.setFocusEffectMode(viewHolder.container, 1);

                // State 1 and 0 keep the card focusable with a listener; state 2 makes it not
                // focusable and drops the listeners.
                if (itemDataModel.state == 1) {
                    ItemPageFragment.forwardViewSelected(ItemPageFragment.this, viewHolder.container, 2);
                    FocusTool.setupFocus(viewHolder.container, 99, true, ItemPageFragment.this, ItemPageFragment.this);
                } else if (itemDataModel.state == 0) {
                    ItemPageFragment.forwardViewSelected(ItemPageFragment.this, viewHolder.container, 0);
                    FocusTool.setupFocus(viewHolder.container, 99, true, ItemPageFragment.this, ItemPageFragment.this);
                } else if (itemDataModel.state == 2) {
                    ItemPageFragment.forwardViewSelected(ItemPageFragment.this, viewHolder.container, 1);
                    FocusTool.setupFocus(viewHolder.container, -1, false, null, null);
                }
                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);
            } else if (holder instanceof ItemAdapter.MaterialViewHolder) {
                ItemAdapter.MaterialViewHolder viewHolder = (ItemAdapter.MaterialViewHolder) holder;
                Object o = itemDataModel.data;
                // Poster and title are set only for a material model; other data leaves the
                // holder's previous content.
                if (o instanceof GenericMaterialModel) {
                    GenericMaterialModel model = (GenericMaterialModel) o;
                    String url = GenericModelUtils.getPosterUrl(model.posters, GenericPosterResolutionType.MEDIUM);
                    viewHolder.title.setText(model.title);

                    Glide.t(context)
                            .v(url)
                            .m()
                            .d()
                            .P0(DrawableTransitionOptions.k())
                            .d0(R.drawable.vector_poster_placeholder)
                            .k(R.drawable.vector_poster_placeholder)
                            .F0(viewHolder.poster);

                }

                Integer upDownNeighbor = 14;
                if (position == 0) {
                    upDownNeighbor = 17;
                } else if (position == getItemCount() - 1) {
                    upDownNeighbor = 18;
                }
                // Unlike the program cards, the subtype value is passed as the effect type itself.
                CPFocusEffectHelper.setFocusEffectType(viewHolder.container, upDownNeighbor);
                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);
            } else if (holder instanceof ItemAdapter.CastAndCrewViewHolder) {
                ItemAdapter.CastAndCrewViewHolder viewHolder = (ItemAdapter.CastAndCrewViewHolder) holder;
                GenericPersonModel model = (GenericPersonModel) itemDataModel.data;
                // Compared by reference, which works for enum constants.
                boolean isDirector = itemDataModel.extra == GenericCastAndCrewType.DIRECTOR;
                int defaultId = isDirector ? R.drawable.placeholder_director : R.drawable.placeholder_artboard;
                Glide.t(context)
                        .v(model.photoUrl)
                        .m()
                        .W()
                        .P0(DrawableTransitionOptions.k())
                        .d0(defaultId)
                        .k(defaultId)
                        .F0(viewHolder.picture);
                // The director badge is shown only for directors and hidden otherwise, so recycled
                // views do not keep it.
                if (isDirector) {
                    Glide.t(context)
                            .s(ResourcesCompat.e(i0(), R.drawable.director_gray, null))
                            .m()
                            .W()
                            .F0(viewHolder.directorImage);
                    viewHolder.directorView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.directorView.setVisibility(View.GONE);
                }
                viewHolder.actorName.setText(model.name);

                // Role is always hidden in this holder.
                viewHolder.roleName.setVisibility(View.GONE);
                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);
            } else if (holder instanceof ItemAdapter.CastAndCrewTagStyleViewHolder) {
                ItemAdapter.CastAndCrewTagStyleViewHolder viewHolder = (ItemAdapter.CastAndCrewTagStyleViewHolder) holder;
                GenericPersonModel model = (GenericPersonModel) itemDataModel.data;

                boolean isDirector = itemDataModel.extra == GenericCastAndCrewType.DIRECTOR;
                String tagText = "";
                if (isDirector) {
                    // Directors get the localised director word and a dash before the name.
                    tagText = String.format("%s - ", i0().getString(R.string.Item_Cast_Crew_Director));
                }
                viewHolder.name.setText(tagText + model.name);
                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);
            } else if (holder instanceof ItemAdapter.ProgramViewHolder) {
                ItemAdapter.ProgramViewHolder viewHolder = (ItemAdapter.ProgramViewHolder) holder;
                GenericProgramModel model = (GenericProgramModel) itemDataModel.data;

                viewHolder.title.setText(model.title);

                Glide.t(context)
                        .v(GenericModelUtils.getProgramPosterUrl(model, GenericPosterResolutionType.MEDIUM))
                        .m()
                        .d()
                        .P0(DrawableTransitionOptions.k())
                        .d0(R.drawable.vector_poster_placeholder)
                        .k(R.drawable.vector_poster_placeholder)
                        .F0(viewHolder.poster);

                // The status views are optional in the layout; when present they are cleared and
                // hidden for every program.
                if (viewHolder.statusContainer != null) {
                    viewHolder.status.setText("");
                    viewHolder.statusDate.setText("");
                    viewHolder.statusDate.setVisibility(View.GONE);
                    viewHolder.statusContainer.setVisibility(View.GONE);
                }

                //label 顯示列表
                if (model.tagInfo != null) {
                    PropertiesViewItemHelper.bindLabels(context, model, viewHolder.labelsContainers);
                    PropertiesViewItemHelper.bindBottomRightLabels(context, model, viewHolder.bottomRightLabels);
                }


                Integer upDownNeighbor = 14;
                if (position == 0) {
                    upDownNeighbor = 17;
                } else if (position == getItemCount() - 1) {
                    upDownNeighbor = 18;
                }
                CPFocusEffectHelper.setFocusEffectType(viewHolder.container, 99);
                CPFocusEffectHelper.setFocusEffectSubType(viewHolder.container, upDownNeighbor);
                CPFocusEffectHelper.setFocusEffectData(viewHolder.container, model);

                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);

            } else if (holder instanceof ItemAdapter.GenreViewHolder) {
                ItemAdapter.GenreViewHolder viewHolder = (ItemAdapter.GenreViewHolder) holder;
                GenericGenreModel model = (GenericGenreModel) itemDataModel.data;

                viewHolder.nameText.setText(model.title);
                bindItemClick(viewHolder.container, viewHolder.n(), itemDataModel);
            } else if (holder instanceof ItemAdapter.AwardViewHolder) {
                ItemAdapter.AwardViewHolder viewHolder = (ItemAdapter.AwardViewHolder) holder;
                GenericAwardsModel model = (GenericAwardsModel) itemDataModel.data;

                viewHolder.labelText.setText(model.year + " " + model.name);

                List<String> values = new ArrayList<>();

                // Each award item gives one entry per person, "item name person name", or just its
                // name when no persons are listed; entries are joined with commas.
                if (model.items != null && model.items.size() > 0) {
                    for (GenericAwardsModel.GenericAwardItem itemModel : model.items) {
                        if (itemModel.persons != null && itemModel.persons.size() > 0) {
                            for (GenericPersonModel person : itemModel.persons) {
                                values.add(itemModel.name + " " + person.name);
                            }
                        } else {
                            values.add(itemModel.name);
                        }
                    }
                }
                viewHolder.contentText.setText(TextUtils.join(", ", values));
                // Clicks and focus go to the label container, not the whole cell.
                bindItemClick(viewHolder.labelContainer, viewHolder.n(), itemDataModel);
            }
        }

        public class GenreViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView nameText;

            public GenreViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.item_cell_genre_view_container);
                // Focus is set up in the constructor, once per holder, not on every bind.
                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);
                nameText = itemView.findViewById(R.id.item_cell_genre_view_text);
            }
        }

        public class CastAndCrewTagStyleViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView name;

            public CastAndCrewTagStyleViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.item_cell_cast_and_crew_view_container);
                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);
                name = itemView.findViewById(R.id.item_cell_cast_and_crew_name);
            }
        }

        public class SeasonGridViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView indicator;

            public SeasonGridViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.item_cell_season_grid_view_container);
                indicator = itemView.findViewById(R.id.item_cell_season_grid_view_indicator);
                FocusTool.setupFocus(container, 14, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public class SeasonRowViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public TextView name;

            public SeasonRowViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.item_cell_season_row_view_container);
                name = itemView.findViewById(R.id.item_cell_season_row_view_name);
                // Season rows use -1 here, unlike the 14 used by the other holders.
                FocusTool.setupFocus(container, -1, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

        public class AwardViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup container;
            public ViewGroup labelContainer;
            public TextView labelText;
            public TextView contentText;

            public AwardViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.item_cell_award_view_container);
                labelContainer = itemView.findViewById(R.id.item_cell_award_label_container);
                labelText = itemView.findViewById(R.id.item_cell_award_label_text);
                contentText = itemView.findViewById(R.id.item_cell_award_content_text);
                FocusTool.setupFocus(labelContainer, 14, true, ItemPageFragment.this, ItemPageFragment.this);
            }
        }

    }
}
