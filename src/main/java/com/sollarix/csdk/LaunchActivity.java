/*
 * Serves as the launch screen that keeps the game's main activity behind privacy consent. onCreate
 * sets immersive full-screen mode. It then either shows the consent dialog or, once the
 * isAgreedPrivacy preference is true, starts the activity named by the "main_activity" meta-data
 * of its own manifest entry. Consent leads through an optional permission tip dialog and, below
 * Android 10, a phone-state permission request; both paths end in startMain. Refusal kills the
 * process.
 */
package com.sollarix.csdk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sollarix.csdk.ui.PermiTipDialog;
import com.sollarix.csdk.ui.ProtoTipDialog;
import com.sollarix.psdk.SollaRix;
import com.sollarix.utils.SDKUtils;

import org.json.JSONArray;

public class LaunchActivity extends Activity {

    private void privacyTips() {
        ProtoTipDialog dialog = new ProtoTipDialog(this, new ProtoTipDialog.ReadCallBack() {
            @Override
            public void agree() {
                SollaRix.getInstance().agreedPrivacy();
                JSONArray array = null;
                try {
                    // A missing or malformed permissions file is swallowed and treated like an
                    // empty list, which goes straight to startMain.
                    array = new JSONArray(SDKUtils.getAssetsFile(LaunchActivity.this, "sollarix/permissions/permissions.json"));
                } catch (Exception ignored) {
                }
                if (array != null && array.length() > 0) {
                    new PermiTipDialog(LaunchActivity.this, array, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Below Android 10 (Q), READ_PHONE_STATE is requested if it is not yet
                            // granted. The answer comes back to onRequestPermissionsResult under
                            // request code 1861.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !SDKUtils.checkPermission(LaunchActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                                SDKUtils.requestPermission(LaunchActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1861);
                            } else {
                                startMain();
                            }
                        }
                    }).show();
                } else {
                    startMain();
                }
            }

            @Override
            public void denial() {
                finish();
                // Refusing ends the whole process, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        );
        dialog.setCancelable(false);
        dialog.show();
    }

    private void startMain() {
        try {
            PackageManager pm = getPackageManager();
            ComponentName cn = getComponentName();
            ActivityInfo info = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            // The target class name comes from this activity's meta-data. If it or the class is
            // missing, the exception is rethrown as RuntimeException and the launch crashes.
            String main = info.metaData.getString("main_activity");
            Intent intent = new Intent(getApplicationContext(), Class.forName(main));
            startActivity(intent);
            // Zero animations make the switch instant, and finish removes this screen from the
            // back stack.
            overridePendingTransition(0, 0);
            finish();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Adds the flags to the ones already set rather than replacing them.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | uiFlags);
        // Android 9 (P) is the first to have layoutInDisplayCutoutMode. Short-edge mode lets
        // the window reach into the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // isAgreedPrivacy defaults to false, so the first launch always shows the consent dialog.
        if (!SDKUtils.getSP(this, "isAgreedPrivacy", false)) {
            privacyTips();
        } else {
            startMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // startMain runs whether or not the permission was granted; any other request code is
        // ignored.
        if (requestCode == 1861) startMain();
    }

}
