/*
 * Mutable settings read by FloatMenuView: the top-level menu entries, an icon URL and an icon
 * size.
 */
package com.velvonex.plugin.floatmenu.menu;

import java.util.List;

public class FloatMenuConfig {
    private List<FloatMenuData> menuData;
    private String iconUrl;
    /**
     * FloatMenuView passes this through DensityUtil.dip2px and uses the result as the logo's side
     * length and the height of every menu row.
     */
    private int iconSize;

    public List<FloatMenuData> getMenuData() {
        return menuData;
    }

    public void setMenuData(List<FloatMenuData> menuData) {
        this.menuData = menuData;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }
}
