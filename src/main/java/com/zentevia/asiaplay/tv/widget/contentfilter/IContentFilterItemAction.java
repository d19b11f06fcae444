/*
 * Lets filter cells recolor for the selection state in data and expose their container.
 */
package com.zentevia.asiaplay.tv.widget.contentfilter;

import android.content.res.Resources;
import android.view.View;

public interface IContentFilterItemAction {
    public void updateSelection(Resources resources, ContentFilterAdapter.ContentFilterData<?> data);
    public View getContainer();
}
