/*
 * Base side-menu option row: a RelativeLayout that picks out its title TextView as children are
 * added, saves that view's starting text color as a tag, and lets callers change the title text or
 * color afterwards. Every setter is skipped until the title child has been seen.
 */
package com.zentevia.asiaplay.tv.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.zentevia.asiaplay.xl.tv.R;

public class MenuOptionView extends RelativeLayout {

    public final String logTag = MenuOptionView.class.getSimpleName();

    public TextView titleView = null;

    public MenuOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        if (child instanceof TextView && child.getId() == R.id.item_menu_title) {
            titleView = (TextView) child;
            int originColor = titleView.getCurrentTextColor();
            // Stored before any setTitleColor call, so the first color stays readable under
            // KEY_MENU_OPTION_ORIGIN_TEXT_COLOR and can be put back later.
            setTag(R.id.KEY_MENU_OPTION_ORIGIN_TEXT_COLOR, originColor);
        }
    }

    public void setTitle(@StringRes int stringId) {
        if (null != titleView) {
            titleView.setText(stringId);
        }
    }

    public void setTitle(String titleString) {
        if (null != titleView) {
            titleView.setText(titleString);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (null != titleView) {
            titleView.setTextColor(color);
        }
    }
}
