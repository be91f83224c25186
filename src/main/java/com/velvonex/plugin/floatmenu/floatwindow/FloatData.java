/*
 * Read-only holder for the floating window's list of menu entries and its icon string; no code
 * here sets either field.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import com.velvonex.plugin.floatmenu.menu.FloatMenuData;

import java.util.List;

public class FloatData {
    private List<FloatMenuData> content;
    private String icon;

    public List<FloatMenuData> getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
