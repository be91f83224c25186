/*
 * Dialog with no title that greets a user by name and offers a button to switch account. The tap
 * dismisses the dialog before calling the listener, so the listener runs with the dialog already
 * closed. The name is read once, when the dialog is built.
 */
package com.velvonex.plugin.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.bean.User;

public class AutoLoginTipDialog extends Dialog {

    public interface OnSwitchAccountListener {
        void onSwitchAccount();
    }

    public AutoLoginTipDialog(Context context, User user, final OnSwitchAccountListener listener) {
        super(context);
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels.
        layout.setPadding(40, 30, 40, 30);
        TextView text = new TextView(context);
        text.setText("Welcome, " + user.getUserName());
        layout.addView(text);
        Button button = new Button(context);
        button.setText("Switch account");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSwitchAccount();
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
