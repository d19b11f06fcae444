/*
 * Extends the home text tab so it shows either a bitmap or a title, not both: setTitle hides the
 * image, and showImage empties and hides the title. On a selection change it lets the parent
 * recolor the title, then swaps the image between the tab model's thumbnail and background
 * bitmaps.
 */
package com.zentevia.asiaplay.tv.widget.contentfilter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zentevia.asiaplay.tv.model3.ImageGenericCurationTabModel;
import com.zentevia.asiaplay.xl.tv.R;

public class HomeContentFilterImageViewHolder extends HomeContentFilterTextViewHolder {
    public ImageView imageView;
    public HomeContentFilterImageViewHolder(View view, View.OnFocusChangeListener onFocusChangeListener) {
        super(view, onFocusChangeListener);
        imageView = (ImageView) view.findViewById(R.id.item_cell_home_content_pool_filter_tab_img);
        // The image form is the default, so the inherited title starts hidden until setTitle is
        // called.
        title.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String titleString) {
        super.setTitle(titleString);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public void showImage(Bitmap bitmap) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
            if (title != null) {
                title.setText("");
                title.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateSelection(Resources resources, ContentFilterAdapter.ContentFilterData data) {
        super.updateSelection(resources, data);
        // Runs even when resources is null, and data.data must be an ImageGenericCurationTabModel
        // or the cast throws. Selected shows the thumbnail and unselected shows the background;
        // visibility is not changed here.
        if(data.selected) {
            imageView.setImageBitmap(((ImageGenericCurationTabModel) data.data).thumbnail);
        } else {
            imageView.setImageBitmap(((ImageGenericCurationTabModel)data.data).background);
        }
    }
}
