/*
 * Shows the privacy terms with agree and deny buttons; each button closes the dialog before
 * calling the matching ReadCallBack method.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.view.View;

import com.sollarix.utils.ResourceHelper;

public class ProtoTipDialog extends BoxDialog {

    /**
     * Exactly one method runs per button tap. callBack must not be null, because both handlers
     * call it without a check. The dialog stays cancellable, so the back key closes it without
     * calling either method.
     */
    public interface ReadCallBack {
        void agree();

        void denial();
    }

    public ProtoTipDialog(Activity act, final ReadCallBack callBack) {
        super(act);
        addText(ResourceHelper.getStringById(act, "sollarix_privacy_terms"));
        addButton(ResourceHelper.getStringById(act, "sollarix_agree"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.agree();
            }
        });
        addButton(ResourceHelper.getStringById(act, "sollarix_deny"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.denial();
            }
        });
    }
}
