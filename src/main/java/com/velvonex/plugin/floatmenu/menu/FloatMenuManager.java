/*
 * Shows and hides one floating menu window over the host activity. A lazily created singleton
 * builds its window layout once in init. Callers may move that layout with setFloatMenuPosition or
 * change the width used to pick a side. show then builds a fresh FloatMenuView from FloatData and
 * adds it, and the showMenu flag stops a second add or remove. Closing the menu from its listener
 * restores the float view, and choosing a category that has children opens SubmenuManager instead.
 */
package com.velvonex.plugin.floatmenu.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.ToastUtil;
import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.floatwindow.FloatConfig;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;

/**
 * 创建悬浮菜单实例（内部）
 */

public class FloatMenuManager {

    private static final int ICON_SIZE = 50;
    private final Activity mActivity;
    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mParams;

    private int mScreenWidth;

    /**
     * volatile makes double-checked locking work, so no thread sees a half-built instance.
     */
    private static volatile FloatMenuManager mFloatMenuManager = null;

    private FloatMenuView mFloatMenuView;
    private final FloatConfig mFloatConfig;
    private final FloatMenuConfig mFloatMenuConfig;

    private boolean showMenu;

    /**
     * The context must be an Activity; any other Context makes this cast throw ClassCastException.
     */
    private FloatMenuManager(Context context) {
        this.mActivity = (Activity) context;
        mFloatConfig = new FloatConfig();
        mFloatMenuConfig = new FloatMenuConfig();
        init();
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static FloatMenuManager getInstance(Context context) {
        if (mFloatMenuManager == null) {
            synchronized (FloatMenuManager.class) {
                if (mFloatMenuManager == null) {
                    mFloatMenuManager = new FloatMenuManager(context);
                }
            }
        }
        return mFloatMenuManager;
    }

    private void init() {
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = DensityUtil.getScreenWidth();

        // TYPE_APPLICATION ties the window to the activity, and FLAG_NOT_FOCUSABLE leaves key
        // input with the activity beneath.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);
        mParams.gravity = Gravity.START | Gravity.TOP;
        // x starts at the left edge when the default position is 1, otherwise at the screen width.
        // show() reads this later to pick the logo side.
        mParams.x = mFloatConfig.getDefPositionShow() == 1 ? 0 : mScreenWidth;
        mParams.y = DensityUtil.dip2px(mFloatConfig.getDefOffsetY(mActivity));
    }

    private void initFloatMenuView(FloatData item) {
        Log.d("create FloatMenuView");
        mFloatMenuConfig.setMenuData(item.getContent());
        mFloatMenuConfig.setIconUrl(item.getIcon());
        mFloatMenuConfig.setIconSize(ICON_SIZE);
        mFloatMenuView = new FloatMenuView.Builder().setFloatMenuConfig(mFloatMenuConfig)
                .setFloatMenuItemListener(new FloatMenuItemListener() {
                    @Override
                    public void onHideMenu() {
                        hide();
                        FloatViewManager.getInstance(mActivity).showFloat();
                    }

                    @Override
                    public void onItemClick(String menuName) {
                        // item is the FloatData captured when the view was built, so clicks match
                        // against the data of the latest show().
                        if (item.getContent() == null) {
                            return;
                        }
                        for (int i = 0; i < item.getContent().size(); i++) {
                            FloatMenuData classifyData = item.getContent().get(i);
                            if (classifyData == null) continue;
                            // The loop stops at the first category whose name matches.
                            if (classifyData.getName().equals(menuName)) {
                                if (classifyData.getChild() == null) {
                                    ToastUtil.getInstance(mActivity).showShortToast("暂未开放，敬请期待~");
                                } else {
                                    // hide() clears showMenu, so the check below passes and the
                                    // submenu opens with index 0.
                                    hide();
                                    if (!showMenu) {
                                        SubmenuManager.getInstance().init(mActivity);
                                        SubmenuManager.getInstance().show(classifyData,0);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }).create(mActivity);
    }

    public void hide() {
        Log.d("hide menu and state is " + showMenu);
        if (showMenu && mFloatMenuView != null) {
            // The view is removed synchronously and dropped, so the next show() builds a new one.
            mWindowManager.removeViewImmediate(mFloatMenuView);
            mFloatMenuView = null;
            showMenu = false;
        }
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    /**
     * The new position only takes effect at the next show(), since a shown window is not updated
     * here.
     */
    public void setFloatMenuPosition(int x, int y) {
        mParams.x = x;
        mParams.y = y;
    }

    public void setFloatMenuScreenWidth(int width) {
        mScreenWidth = width;
    }

    public void show(FloatData floatMenuInfo) {
        Log.d("show menu and state is " + showMenu);
        if (!showMenu) {
            initFloatMenuView(floatMenuInfo);
            // With a width of 1080 and x = 1080, the menu sits on the right edge and shows its
            // logo on the left; any other x shows it on the right.
            if (mParams.x == mScreenWidth) {
                mFloatMenuView.showLogoLeft();
            } else {
                mFloatMenuView.showLogoRight();
            }
            mWindowManager.addView(mFloatMenuView, mParams);
            // The flag is set only after addView returns, so if adding throws, the flag stays
            // false.
            showMenu = true;
        }
    }
}
