/*
 * Shows a row of content-filter tabs from a copy-on-write list of ContentFilterData rows, each
 * with a selected flag, a view type and a payload. The view type picks one of three holder kinds,
 * and onBindViewHolder casts the payload to the model type that matches that holder. Image tabs
 * load an unfocused and a focused bitmap through Glide and cache them on the model, so later binds
 * reuse them without a new request. The item mutators never notify RecyclerView, so the caller
 * must call a notify method after changing the list. A click on a row passes the view, the
 * bind-time position and the payload to the listener given at construction.
 */
package com.zentevia.asiaplay.tv.widget.contentfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentevia.asiaplay.cloud.model3.GqlCurationDetail;
import com.zentevia.asiaplay.cloud.models.GenericCurationTabModel;
import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.interfaces.IOnListItemClickListener;
import com.zentevia.asiaplay.tv.model3.ImageGenericCurationTabModel;
import com.zentevia.asiaplay.xl.tv.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentFilterAdapter extends RecyclerView.Adapter {
    public static final String LOG_TAG = "ContentFilterAdapter";
    /**
     * Held weakly so the adapter does not keep the Context reachable; the selection-styling calls
     * check get() for null before reading resources.
     */
    public WeakReference<Context> contextRef;
    public LayoutInflater inflater;
    public IOnListItemClickListener itemClickListener;
    public View.OnFocusChangeListener focusListener;
    /**
     * Every row's viewType must agree with the class of its data, because onBindViewHolder casts
     * data by holder type without checking it.
     */
    public CopyOnWriteArrayList<ContentFilterData> items;

    public ContentFilterAdapter(Context context, View.OnFocusChangeListener listener, IOnListItemClickListener itemClickListener) {
        this.contextRef = new WeakReference<>(context);
        // The inflater comes from the construction context and is reused for every holder.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.focusListener = listener;
        this.itemClickListener = itemClickListener;
        this.items = new CopyOnWriteArrayList<>();
    }

    /**
     * Out-of-range positions give null instead of throwing, e.g. RecyclerView.NO_POSITION (-1)
     * from a detached holder, which makes the identity checks in the image callbacks fail.
     */
    public ContentFilterAdapter.ContentFilterData getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Appends only; no notify is sent, so RecyclerView keeps its old count until the caller
     * notifies.
     */
    public void addItems(List<ContentFilterData> items) {
        this.items.addAll(items);
    }

    /**
     * Clearing first makes the list equal the given one; this also sends no notification.
     */
    public void replaceItems(List<ContentFilterData> items) {
        this.items.clear();
        addItems(items);
    }

    /**
     * Returns the live field, so changes made through it reach the adapter directly and are not
     * notified.
     */
    public CopyOnWriteArrayList<ContentFilterData> getItems() {
        return this.items;
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown positions report type 0, which onCreateViewHolder maps to the default home text
        // holder.
        ContentFilterData curItem = getItem(position);
        if (curItem != null) {
            return items.get(position).viewType;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Plain get rather than getItem, so this relies on RecyclerView passing a position inside
        // the list.
        ContentFilterData tabData = items.get(position);
        if (viewHolder instanceof HomeContentFilterImageViewHolder) {
            CPLog.debugValue(LOG_TAG, "onBindViewHolder is HomeContentFilterImageViewHolder");
            if (tabData != null && tabData.data != null) {
                // Only type 2 rows reach this holder, and appendModels gives type 2 only to
                // ImageGenericCurationTabModel payloads.
                final ImageGenericCurationTabModel imageTabModel = (ImageGenericCurationTabModel) tabData.data;
                HomeContentFilterImageViewHolder imageViewHolder = (HomeContentFilterImageViewHolder) viewHolder;
                // Made visible again because a recycled holder may have been hidden by an earlier
                // bind of a row with no data.
                imageViewHolder.getContainerView().setVisibility(View.VISIBLE);
                if (imageTabModel.curationTab.titleImages != null) {
                    // The unfocused image is shown while not selected, the focused one while selected;
                    // loaded bitmaps are cached on the model.
                    final ContentFilterData data = tabData;
                    // A null background means the unfocused bitmap is not cached yet; otherwise
                    // the cached one is reused and no request is made.
                    if (((ImageGenericCurationTabModel) tabData.data).background == null) {
                        if (imageTabModel.curationTab.titleImages.tvUnfocused != null && !TextUtils.isEmpty(imageTabModel.curationTab.titleImages.tvUnfocused.photoUrl)) {
                            // The target captures this holder. The bitmap is shown only while the
                            // holder is still bound to this row, and the cache always goes onto
                            // this row's model.
                            Glide.with(contextRef.get())
                                    .asBitmap()
                                    .load(imageTabModel.curationTab.titleImages.tvUnfocused.photoUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            CPLog.debugValue(LOG_TAG, "onBindViewHolder HomeContentFilterImageViewHolder onResourceReady");
                                            if (!data.selected) {
                                                // Example: a request starts for row 2, then the
                                                // holder is rebound to row 5; getItem(5) is not
                                                // data, so nothing is drawn, but row 2's model still
                                                // receives the cache.
                                                if (viewHolder != null && getItem(viewHolder.getAdapterPosition()) == data) {
                                                    ((HomeContentFilterImageViewHolder) viewHolder).showImage(resource);
                                                }
                                            }
                                            ((ImageGenericCurationTabModel) data.data).background = resource;
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            CPLog.debugValue(LOG_TAG, "onBindViewHolder HomeContentFilterImageViewHolder onLoadFailed");
                                            // On failure the tab falls back to its text title, and
                                            // the cache is reset to null so the next bind tries
                                            // the load again.
                                            if (viewHolder != null) {
                                                ((HomeContentFilterImageViewHolder) viewHolder).setTitle(imageTabModel.curationTab.title);
                                            }
                                            ((ImageGenericCurationTabModel) data.data).background = null;
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                        }
                                    });
                        }
                    } else {
                        // The cached unfocused bitmap is shown only for an unselected tab, the
                        // same rule the loader uses.
                        if (!tabData.selected) {
                            imageViewHolder.showImage(((ImageGenericCurationTabModel) tabData.data).background);
                        }
                    }
                    // thumbnail caches the focused bitmap the same way background caches the
                    // unfocused one.
                    if (((ImageGenericCurationTabModel) tabData.data).thumbnail == null) {
                        if (imageTabModel.curationTab.titleImages.tvFocused != null && !TextUtils.isEmpty(imageTabModel.curationTab.titleImages.tvFocused.photoUrl)) {
                            Glide.with(contextRef.get())
                                    .asBitmap()
                                    .load(imageTabModel.curationTab.titleImages.tvFocused.photoUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            CPLog.debugValue(LOG_TAG, "onBindViewHolder HomeContentFilterImageViewHolder onResourceReady");
                                            // The focused image is shown only while the tab is
                                            // selected and the holder still bound to this row.
                                            // Otherwise it is only cached for later.
                                            if (data.selected) {
                                                if (viewHolder != null && getItem(viewHolder.getAdapterPosition()) == data) {
                                                    ((HomeContentFilterImageViewHolder) viewHolder).showImage(resource);
                                                }
                                            }
                                            ((ImageGenericCurationTabModel) data.data).thumbnail = resource;
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            CPLog.debugValue(LOG_TAG, "onBindViewHolder HomeContentFilterImageViewHolder onLoadFailed");
                                            // Unlike the success path, the title fallback is
                                            // applied without checking that the holder is still
                                            // bound to this row.
                                            if (viewHolder != null) {
                                                ((HomeContentFilterImageViewHolder) viewHolder).setTitle(imageTabModel.curationTab.title);
                                            }
                                            ((ImageGenericCurationTabModel) data.data).thumbnail = null;
                                        }

                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {
                                        }
                                    });
                        }
                    } else {
                        // The cached focused bitmap is shown only while the tab is selected.
                        if (tabData.selected) {
                            imageViewHolder.showImage(((ImageGenericCurationTabModel) tabData.data).thumbnail);
                        }
                    }
                }
                // Selection styling is applied on every bind so that a recycled holder shows this
                // row's state rather than the previous row's.
                if (contextRef != null && contextRef.get() != null) {
                    imageViewHolder.updateSelection(contextRef.get().getResources(), tabData);
                }
                View containerView = imageViewHolder.getContainerView();
                if (containerView != null) {
                    // The listener is replaced on every bind; it captures the position and payload
                    // of this bind.
                    containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onListItemClick(v, position, imageTabModel.curationTab);
                            }
                        }
                    });
                }
            } else {
                ((HomeContentFilterImageViewHolder) viewHolder).getContainerView().setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof HomeContentFilterTextViewHolder) {
            CPLog.debugValue(LOG_TAG, "onBindViewHolder is HomeContentFilterTextViewHolder");
            if (tabData != null && tabData.data != null) {
                // Type 1 rows carry a GenericCurationTabModel, whose title becomes the tab text.
                final GenericCurationTabModel curationTabModel = (GenericCurationTabModel) tabData.data;
                HomeContentFilterTextViewHolder textViewHolder = (HomeContentFilterTextViewHolder) viewHolder;
                textViewHolder.getContainerView().setVisibility(View.VISIBLE);
                textViewHolder.setTitle(curationTabModel.title);
                if (contextRef != null && contextRef.get() != null) {
                    textViewHolder.updateSelection(contextRef.get().getResources(), tabData);
                }
                View containerView = textViewHolder.getContainerView();
                if (containerView != null) {
                    containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onListItemClick(v, position, curationTabModel);
                            }
                        }
                    });
                }
            } else {
                ((HomeContentFilterTextViewHolder) viewHolder).getContainerView().setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof GridContentFilterTextViewHolder) {
            CPLog.debugValue(LOG_TAG, "onBindViewHolder is GridContentFilterTextViewHolder");
            if (tabData != null && tabData.data != null) {
                // Type 3 rows carry a GqlCurationDetail and use the grid text holder.
                final GqlCurationDetail curationDetail = (GqlCurationDetail) tabData.data;
                GridContentFilterTextViewHolder textViewHolder = (GridContentFilterTextViewHolder) viewHolder;
                textViewHolder.getContainerView().setVisibility(View.VISIBLE);
                textViewHolder.setTitle(curationDetail.title);
                if (contextRef != null && contextRef.get() != null) {
                    textViewHolder.updateSelection(contextRef.get().getResources(), tabData);
                }
                View containerView = textViewHolder.getContainerView();
                if (containerView != null) {
                    containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onListItemClick(v, position, curationDetail);
                            }
                        }
                    });
                }
            } else {
                ((GridContentFilterTextViewHolder) viewHolder).getContainerView().setVisibility(View.GONE);
            }
        } else {
            // Any other holder class has its whole item view hidden.
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gives the image holder, type 3 the grid text holder, and every other value,
        // including 1 and the 0 used for unknown rows, gives the home text holder.
        switch (viewType) {
            case 2:
                return new HomeContentFilterImageViewHolder(this.inflater.inflate(R.layout.item_cell_home_content_pool_filter_tab_image, parent, false), this.focusListener);
            case 3:
                return new GridContentFilterTextViewHolder(inflater.inflate(R.layout.item_cell_grid_content_filter_tab, parent, false), focusListener);
            default:
                return new HomeContentFilterTextViewHolder(this.inflater.inflate(R.layout.item_cell_home_content_pool_filter_tab, parent, false), this.focusListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so with stable ids turned on, ids follow the index rather than
        // the content; a row replaced at the same index keeps its id.
        return position;
    }

    /**
     * Row wrapper; the handler and adapter use it as a raw type, so data is cast by view type when
     * it is read.
     */
    public static class ContentFilterData<T> {
        /**
         * Set by the handler's updateSelection; it decides which cached bitmap an image tab shows.
         */
        public boolean selected;
        public int viewType;
        public T data;
    }
}
