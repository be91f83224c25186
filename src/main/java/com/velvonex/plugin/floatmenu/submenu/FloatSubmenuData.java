/*
 * Holds one submenu entry's name, item number, jump type and URL, which can be read only through
 * getters.
 */
package com.velvonex.plugin.floatmenu.submenu;

public class FloatSubmenuData {
    private String name;
    private int item;
    private int jumpType;
    private String url;

    public String getName() {
        return name;
    }

    public int getItem() {
        return item;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getUrl() {
        return url;
    }
}
