/*
 * Lists each permission's name and desc under a title, with one OK button. The dialog cannot be
 * cancelled, so it closes only through OK, and the given dismiss listener runs then.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.sollarix.utils.ResourceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermiTipDialog extends BoxDialog {

    public PermiTipDialog(Activity act, JSONArray permissions, DialogInterface.OnDismissListener listener) {
        super(act);
        addText(ResourceHelper.getStringById(act, "sollarix_permission_title"));
        for (int i = 0; i < permissions.length(); i++) {
            JSONObject item = permissions.optJSONObject(i);
            // A missing name or desc shows as empty text, because optString returns an empty
            // string.
            addText(item.optString("name") + ": " + item.optString("desc"));
        }
        addButton(ResourceHelper.getStringById(act, "sollarix_ok"), v -> dismiss());
        setCancelable(false);
        setOnDismissListener(listener);
    }
}
