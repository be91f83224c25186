/*
 * One top-level menu entry: its name, shown as a FloatMenuView row and passed back on click, and
 * the child list SubmenuManager turns into tabs.
 */
package com.velvonex.plugin.floatmenu.menu;

import com.velvonex.plugin.floatmenu.submenu.FloatSubmenuData;

import java.util.List;

public class FloatMenuData {
    private String name;
    private List<FloatSubmenuData> child;

    public String getName() {
        return name;
    }

    public List<FloatSubmenuData> getChild() {
        return child;
    }
}
