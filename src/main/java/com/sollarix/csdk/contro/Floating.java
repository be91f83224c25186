/*
 * Singleton that pins a floating label to the left-centre edge of an activity's decor view, with a
 * small red marker in its top-right corner. showFloat first removes any earlier label, so only one
 * stays attached. hasRedPoint creates the label if needed and reveals the marker. A tap hides the
 * marker and opens a WebDialog on the customerURL preference. The dialog opened most recently is
 * kept so onActivityResult can pass file-chooser results to it.
 */
package com.sollarix.csdk.contro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollarix.csdk.FunSDK;
import com.sollarix.csdk.ui.WebDialog;
import com.sollarix.utils.ResourceHelper;
import com.sollarix.utils.SDKUtils;

public class Floating {
    private static Floating instance;
    private FrameLayout ball;
    private View redPoint;
    private WebDialog contactDialog;

    public static synchronized Floating getInstance() {
        if (instance == null) {
            instance = new Floating();
        }
        return instance;
    }

    public void showFloat(final Activity act) {
        // Removing the old label first stops repeated calls, such as one after each login, from
        // stacking labels.
        destroyFloat();
        ball = new FrameLayout(act);
        TextView label = new TextView(act);
        label.setText(ResourceHelper.getStringById(act, "sollarix_float"));
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xCC333333);
        label.setPadding(24, 24, 24, 24);
        ball.addView(label);
        redPoint = new View(act);
        redPoint.setBackgroundColor(Color.RED);
        redPoint.setVisibility(View.GONE);
        // A 16-by-16-pixel marker in the top end corner that starts hidden until hasRedPoint shows
        // it.
        ball.addView(redPoint, new FrameLayout.LayoutParams(16, 16, Gravity.END | Gravity.TOP));
        // A tap clears the red point and opens the customer service page from the init settings.
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPoint.setVisibility(View.GONE);
                getContactDialog().show(SDKUtils.getSP(act, "customerURL", ""));
            }
        });
        ((ViewGroup) act.getWindow().getDecorView()).addView(ball,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hasRedPoint(Activity act) {
        if (ball == null) showFloat(act);
        // Reached only with ball set, since showFloat always runs first when there is no label, so
        // redPoint refers to the current label's marker.
        redPoint.setVisibility(View.VISIBLE);
    }

    public WebDialog getContactDialog() {
        // Each call builds a new dialog on FunSDK's main activity and replaces the stored one, so
        // onActivityResult reaches only the newest dialog.
        contactDialog = new WebDialog(FunSDK.getInstance().getMainAct());
        return contactDialog;
    }

    public void destroyFloat() {
        // Detaches the label from whichever parent it was added to; with no label shown, this only
        // clears the field.
        if (ball != null) ((ViewGroup) ball.getParent()).removeView(ball);
        ball = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results only while a contact dialog has been opened at least once.
        if (contactDialog != null) contactDialog.onActivityResult(requestCode, resultCode, data);
    }
}
