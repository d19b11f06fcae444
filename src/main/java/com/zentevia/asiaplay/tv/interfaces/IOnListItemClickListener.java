/*
 * Click callback carrying the clicked view, its position and an untyped data object.
 */
package com.zentevia.asiaplay.tv.interfaces;

import android.view.View;

public interface IOnListItemClickListener {
    void onListItemClick(View v, int position, Object data);
}
