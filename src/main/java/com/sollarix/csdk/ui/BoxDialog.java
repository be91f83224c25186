/*
 * Base dialog whose content is a vertical LinearLayout with 40-pixel padding. addText, addEdit and
 * addButton each append a view at the bottom, so the order of the calls is the order on screen.
 * addText and addEdit return the new view for further setup.
 */
package com.sollarix.csdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog whose views stack in one column; the sollarix dialogs build theirs in code. */
public class BoxDialog extends Dialog {
    /**
     * Protected so subclasses such as WebDialog can add views with their own layout parameters.
     */
    protected final LinearLayout box;

    public BoxDialog(Context context) {
        super(context);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(40, 40, 40, 40);
        setContentView(box);
    }

    public TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        box.addView(view);
        return view;
    }

    public EditText addEdit(String hint) {
        EditText view = new EditText(getContext());
        view.setHint(hint);
        box.addView(view);
        return view;
    }

    public void addButton(String label, View.OnClickListener listener) {
        Button view = new Button(getContext());
        view.setText(label);
        view.setOnClickListener(listener);
        box.addView(view);
    }
}
