/*
 * A dialog that loads a given URL in a StructureWebView under a title bar and pads its root layout
 * away from the notch according to the screen orientation. initView loads mUrl, so setUrl must run
 * before the view is built; AccountJsImpl calls it before show. An OrientationEventListener
 * created in the constructor re-pads and re-adds the root's children as the device turns, and
 * dismiss disables it.
 */
package com.velvonex.plugin.floatmenu.submenu.account.delete;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.LimitFastCallUtil;
import com.velvonex.base.utils.NotchScreenUtil;
import com.velvonex.base.webview.StructureWebView;
import com.velvonex.base.widget.dialog.BaseDialog;
import com.velvonex.sdk.mkt.R;

public class AccountDeleteDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout rlRootView;
    private RelativeLayout rlTitle;
    private TextView mTvBack;
    private OrientationEventListener orientationEventListener;
    /**
     * Computed once, when the dialog is constructed, and reused for every padding change.
     */
    private final int notchScreenHeight = NotchScreenUtil.getNotchScreenHeight(mContext);
    private String mUrl;

    public AccountDeleteDialog(Context context) {
        super(context, R.style.jh_base_dialog_style);
        setOrientationEventListener();
    }

    /**
     * The listener is enabled only when the device can detect orientation; otherwise refreshView
     * never runs.
     */
    private void setOrientationEventListener() {
        orientationEventListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Updates for which isFastCall reports true are dropped, so not every sensor
                // change rebuilds the layout.
                if (LimitFastCallUtil.isFastCall()) {
                    return;
                }
                refreshView(orientation);
            }
        };
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.jh_dialog_account_delete;
    }

    @Override
    public void initVariable() {
        rlRootView = findViewById(R.id.jh_rl_root);
        rlTitle = findViewById(R.id.rl_title);
        mTvBack = findViewById(R.id.jh_back);
    }

    @Override
    public void initView() {
        // Portrait pads the top, left landscape pads the left and right landscape pads the right;
        // any other state keeps the layout's own padding.
        if (!CommonUtils.isScreenOrientationLandscape()) {
            rlRootView.setPadding(0, notchScreenHeight, 0, 0);
        } else if (CommonUtils.isLeftLandscape()) {
            rlRootView.setPadding(notchScreenHeight, 0, 0, 0);
        } else if (CommonUtils.isRightLandscape()) {
            rlRootView.setPadding(0, 0, notchScreenHeight, 0);
        }
        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The WebView fills the root except for a 41 dp top margin, converted to pixels for the
        // screen density.
        webLayoutParams.topMargin = DensityUtil.dip2px(41);
        mWebView = new StructureWebView.Builder(mContext)
                .setBaseJs(new AccountDeleteJsImpl(mContext))
                .build();
        // The dialog itself is also registered as a JS interface, alongside AccountDeleteJsImpl.
        mWebView.addJsInterface(this);
        mWebView.setLayoutParams(webLayoutParams);
        rlRootView.addView(mWebView);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void initListener() {
        mTvBack.setOnClickListener(this);
    }

    /**
     * Disabling the listener stops further refreshView calls once the dialog has closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (orientationEventListener == null) {
            return;
        }
        orientationEventListener.disable();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jh_back) {
            dismiss();
        }
    }

    /**
     * Skips the refresh until initVariable and initView have created the views. A reading of 90
     * degrees pads the right and 270 pads the left; readings outside both bands, such as 0, 180 or
     * -1, keep the current padding, but the title and WebView are still removed and re-added in
     * that order.
     */
    private void refreshView(int orientation) {
        if (rlRootView == null || mWebView == null) {
            return;
        }
        if (orientation > 80 && orientation < 100) {
            rlRootView.setPadding(0, 0, notchScreenHeight, 0);
        } else if (orientation > 260 && orientation < 280) {
            rlRootView.setPadding(notchScreenHeight, 0, 0, 0);
        }
        rlRootView.removeAllViews();
        rlRootView.addView(rlTitle);
        rlRootView.addView(mWebView);
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
