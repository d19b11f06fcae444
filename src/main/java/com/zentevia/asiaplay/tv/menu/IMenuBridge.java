/*
 * Callbacks a menu reports to its host: dismissal, option clicks and option focus changes.
 */
package com.zentevia.asiaplay.tv.menu;

import com.zentevia.asiaplay.tv.menu.model.MenuOptionModel;

public interface IMenuBridge
{
    void onMenuDismissed();

    void onOptionClicked(MenuOptionModel option);

    void onOptionFocused(MenuOptionModel option);
}
