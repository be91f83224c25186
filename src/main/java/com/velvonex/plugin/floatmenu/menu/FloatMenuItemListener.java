/*
 * Callbacks from FloatMenuView: a logo tap asks to hide the menu, and a row tap passes that
 * entry's name.
 */
package com.velvonex.plugin.floatmenu.menu;

public interface FloatMenuItemListener {
    void onHideMenu();

    void onItemClick(String menuName);
}
