/*
 * Shows a round "Menu" button as a window over the current activity and swaps it for the float
 * menu fetched from the backend. A click calls requestMenu(false), which hides the button and
 * shows FloatMenuManager with the parsed data. showCoupon calls requestMenu(true), which opens the
 * submenu on the first child whose item value is 2. The host activity drives the rest: onResume
 * shows the button again when no menu covers it, onConfigurationChanged keeps it on its screen
 * edge, and destroy or onLogout tear down the button, menu and submenu.
 */
package com.velvonex.plugin.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.ActionBus;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.ToastUtil;
import com.velvonex.plugin.floatmenu.floatwindow.FloatConfig;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;
import com.velvonex.plugin.floatmenu.submenu.SubmenuView;

import org.json.JSONObject;

public class FloatViewManager {
    private static FloatViewManager instance;
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private TextView mFloatView;
    /**
     * True while mFloatView is attached to the window manager; it guards against adding the view
     * twice or removing it when it is absent.
     */
    private boolean isShow;
    private FloatMenuListener mFloatMenuListener;

    public interface FloatMenuListener {
        void onLogoutSuccess();
    }

    private FloatViewManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        FloatConfig config = new FloatConfig();
        // TYPE_APPLICATION ties the window to the activity, and FLAG_NOT_FOCUSABLE leaves key
        // input with the game.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.RGBA_8888);
        mParams.gravity = Gravity.START | Gravity.TOP;
        // With START|TOP gravity, a default position of 1 puts the button at x 0, the left edge.
        // Any other value puts it at the screen width, the right side.
        mParams.x = config.getDefPositionShow() == 1 ? 0 : DensityUtil.getScreenWidth();
        // The configured offset is in dp and needs the Activity cast, so a non-Activity context
        // throws a ClassCastException here.
        mParams.y = DensityUtil.dip2px(config.getDefOffsetY((Activity) context));
    }

    public static FloatViewManager getInstance(Context context) {
        // The instance is created once from the first context passed in, which has to be an
        // Activity; later getInstance arguments are ignored.
        if (instance == null) {
            instance = new FloatViewManager(context);
        }
        return instance;
    }

    public void setFloatMenuListener(FloatMenuListener listener) {
        mFloatMenuListener = listener;
    }

    public void showFloat() {
        if (isShow) {
            return;
        }
        // The view is built once and reused after hideFloat. Only destroy drops it, so the next
        // show rebuilds it.
        if (mFloatView == null) {
            int size = DensityUtil.dip2px(50);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFF8800);
            mFloatView = new TextView(mContext);
            mFloatView.setText("Menu");
            mFloatView.setTextColor(Color.WHITE);
            mFloatView.setGravity(Gravity.CENTER);
            mFloatView.setBackground(shape);
            mFloatView.setWidth(size);
            mFloatView.setHeight(size);
            mFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestMenu(false);
                }
            });
        }
        mWindowManager.addView(mFloatView, mParams);
        isShow = true;
        // Fires and then clears every callback registered under "ACTION_POPUP", so each runs on
        // the first show after it registers.
        ActionBus.getInstance().post("ACTION_POPUP");
    }

    private void hideFloat() {
        if (isShow) {
            mWindowManager.removeViewImmediate(mFloatView);
            isShow = false;
        }
    }

    private void requestMenu(final boolean coupon) {
        // The access token comes from UserDao's latest login user, looked up with argument 0.
        String token = UserDao.getInstance().getLatestLoginUser(0).getAccessToken();
        HttpHelperUtils.getFloatMenu(token, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                // Any status other than 1 only shows the message as a toast, and the button stays
                // as it was.
                if (result.getStatusCode() != 1) {
                    ToastUtil.getInstance(mContext).showShortToast(result.getMessage());
                    return;
                }
                FloatData data = new Gson().fromJson(result.getData().toString(), FloatData.class);
                if (!coupon) {
                    hideFloat();
                    FloatMenuManager.getInstance(mContext).show(data);
                    return;
                }
                // The search goes through the menus in order, then through each menu's children.
                // For example, content [A with no children, B with children item 1, item 2] opens
                // B's submenu at index 1 and stops. If no child has item 2, nothing changes.
                for (FloatMenuData menu : data.getContent()) {
                    for (int i = 0; menu.getChild() != null && i < menu.getChild().size(); i++) {
                        if (menu.getChild().get(i).getItem() == 2) {
                            hideFloat();
                            FloatMenuManager.getInstance(mContext).hide();
                            SubmenuManager.getInstance().init((Activity) mContext);
                            SubmenuManager.getInstance().show(menu, i);
                            return;
                        }
                    }
                }
            }
        });
    }

    public void showCoupon() {
        requestMenu(true);
    }

    public void onLogout() {
        // The listener is read before destroy, because destroy clears mFloatMenuListener; reading
        // it afterwards would always find null.
        FloatMenuListener listener = mFloatMenuListener;
        destroy();
        if (listener != null) {
            listener.onLogoutSuccess();
        }
    }

    public void destroy() {
        hideFloat();
        FloatMenuManager.getInstance(mContext).hide();
        SubmenuManager.getInstance().hide();
        // Nulling the view keeps onResume from showing the button again until showFloat is called.
        mFloatView = null;
        mFloatMenuListener = null;
    }

    public void onResume() {
        // A null view means destroy ran, and an open menu or submenu already replaces the button,
        // so in both cases the button stays hidden.
        if (mFloatView != null && !FloatMenuManager.getInstance(mContext).isShowMenu() && !SubmenuManager.getInstance().isShowing()) {
            showFloat();
        }
    }

    public void onConfigurationChanged(Context context) {
        int width = DensityUtil.getScreenWidth();
        // A non-zero x means the right side. After a rotation from width 1080 to 2340, x moves
        // from 1080 to 2340, while a button at 0 stays on the left.
        if (mParams.x != 0) {
            mParams.x = width;
        }
        if (isShow) {
            // Only an attached view can be updated; when the button is hidden, the new params
            // apply on the next addView.
            mWindowManager.updateViewLayout(mFloatView, mParams);
        }
        FloatMenuManager.getInstance(mContext).setFloatMenuScreenWidth(width);
        // The float menu is told the new width and the button's position even while the button is
        // hidden.
        FloatMenuManager.getInstance(mContext).setFloatMenuPosition(mParams.x, mParams.y);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SubmenuView view = SubmenuManager.getInstance().getSubmenuView();
        // Results reach the submenu's current page only when a submenu view and its page exist;
        // otherwise they are dropped.
        if (view != null && view.getPage() != null) {
            view.getPage().onActivityResult(requestCode, resultCode, data);
        }
    }
}
