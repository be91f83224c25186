/*
 * Pair of calls that show and hide a dialog owned by the implementer.
 */
package com.velvonex.plugin.widget;

public interface IDialog {
    void showMyDialog();

    void hideMyDialog();
}
