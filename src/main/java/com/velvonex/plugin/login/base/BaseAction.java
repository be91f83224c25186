/*
 * Runs runtime permission requests for a login activity and saves quick-account images.
 * requestPermissions keeps the listener in a field and asks only for permissions not yet granted.
 * The activity must forward its onRequestPermissionsResult here, where results for code 1000 are
 * split into a granted or a denied callback. saveQuickAccountImage uses this to get storage
 * access, but asks again only after the configured number of hours has passed since the last
 * recorded denial.
 */
package com.velvonex.plugin.login.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.bean.User;
import com.velvonex.base.callback.PermissionListener;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.TimeUtil;
import com.velvonex.plugin.utils.Screenshot;

import java.util.ArrayList;
import java.util.List;

public class BaseAction {

    /**
     * Results carrying any other code belong to other requests and are ignored.
     */
    private static final int REQUEST_PERMISSION_CODE = 1000;
    /**
     * Holds only the latest listener. A second request made before the first is answered replaces
     * it, so the first listener is never called.
     */
    private PermissionListener mPermissionListener;

    public BaseAction() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(this + ":onRequestPermissionsResult");

        if (requestCode != REQUEST_PERMISSION_CODE) {
            return;
        }

        // An empty result array, as when the request is interrupted, calls neither callback.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            // permissions and grantResults are read index by index as pairs. A single refusal
            // sends the whole denied list to onDenied.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (mPermissionListener != null) {
                if (deniedPermissions.isEmpty()) {
                    mPermissionListener.onGranted();
                } else {
                    mPermissionListener.onDenied(deniedPermissions);
                }
            }
        }
    }

    public void requestPermissions(Activity context, String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();

        for (String aPermission : permissions) {
            if (ContextCompat.checkSelfPermission(context, aPermission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(aPermission);
            }
        }

        // When every permission is already granted, or the array is empty, onGranted runs at once
        // inside this call.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(context, permissionList.toArray(new String[permissionList.size()]), REQUEST_PERMISSION_CODE);
        } else {
            mPermissionListener.onGranted();
        }
    }


    public void saveQuickAccountImage(Context context, User user, BaseActionListener listener) {
        int lastRequestTime = SharedPreferencesHelper.getInt("LAST_REQUEST_STORAGE_PERMISSION_TIME");
        int now = TimeUtil.unixTime();
        Log.d("last write external storage time is " + (now - lastRequestTime));
        // The interval is in hours, multiplied by 3600 to compare with Unix seconds. For example,
        // 24 gives 86400, so a denial recorded 90000 seconds ago allows a new request and one
        // recorded 3600 seconds ago does not.
        if (now - lastRequestTime > SharedPreferencesHelper.getObject(ConfigInfo.InitParamInfo.class).getPermissionRequestInterval() * 60 * 60) {
            requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                @Override
                public void onGranted() {
                    Log.d("WRITE_EXTERNAL_STORAGE onGranted");
                    // context must be an Activity, both here and for the request itself, since
                    // both places cast it.
                    Screenshot.save((Activity) context, user);
                    listener.onGranted();
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    Log.d("WRITE_EXTERNAL_STORAGE onDenied");
                    // Only a denial records the time, so after a grant later calls still pass the
                    // check and save again without a prompt.
                    SharedPreferencesHelper.save("LAST_REQUEST_STORAGE_PERMISSION_TIME", TimeUtil.unixTime());
                    listener.onDenied();
                }
            });
        } else {
            Log.d("No save Image");
            listener.onDenied();
        }
    }

}
