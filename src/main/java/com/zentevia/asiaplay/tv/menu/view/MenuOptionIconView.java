/*
 * Side-menu option row that adds an icon to MenuOptionView's title handling: as children are added
 * it keeps the ImageView whose id is item_menu_icon, and its setters change that icon's image or
 * tint, doing nothing while no such child exists.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.zentevia.asiaplay.xl.tv.R;

public class MenuOptionIconView extends MenuOptionView {

    /**
     * Set by onViewAdded, and stays null if no direct child ImageView carries item_menu_icon.
     */
    public ImageView iconView = null;

    public MenuOptionIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        if (child instanceof ImageView && child.getId() == R.id.item_menu_icon) {
            iconView = (ImageView) child;
        }
    }

    public void clearIconColor() {
        if (null != iconView) {
            iconView.clearColorFilter();
        }
    }

    public void setIcon(@DrawableRes int iconId) {
        if (null != iconView) {
            iconView.setImageResource(iconId);
        }
    }

    public void setIconColor(@ColorInt int color) {
        if (null != iconView) {
            iconView.setColorFilter(color);
        }
    }

    public ImageView getIconView() {
        return iconView;
    }
}
