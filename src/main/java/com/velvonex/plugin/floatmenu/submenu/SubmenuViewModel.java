/*
 * Holds the submenu's entry list and decides which page the submenu opens on, driving a
 * SubmenuView through select, selectByItem and jumpToOtherAndShow. setData supplies the list, and
 * the query methods scan it by jump type or item code. requestDefaultItem is the entry point: a
 * Base64 JSON parameter whose item is "personal" hands the choice to two asynchronous requests,
 * and the coupon request picks the page when it returns. Fetched JSON is kept in fields, so
 * getCouponData and getMsgData return null until a matching response has arrived.
 */
package com.velvonex.plugin.floatmenu.submenu;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.Base64;
import com.velvonex.base.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmenuViewModel {

    /**
     * Starts as an empty list, but setData can replace it with any list, including null, which is
     * why the scanning methods check for null first.
     */
    private List<FloatSubmenuData> menuData = new ArrayList<>();
    private final SubmenuView mView;
    /**
     * Only ever set to true here; nothing in this class resets it.
     */
    private boolean isShowCouponDialog;
    private JSONObject mCouponData;
    private JSONObject mMsgData;


    public SubmenuViewModel(SubmenuView view) {
        mView = view;
    }

    /**
     * Uses the access token of getLatestLoginUser(0) and chooses the page when the reply arrives.
     * For example, {"list":[{...}]} leads to selectByItem(2), while {"list":[]}, a missing list,
     * null data or status code 0 all fall back to select(0).
     */
    private void getAutoReceivedCoupon() {
        String token = UserDao.getInstance().getLatestLoginUser(0).getAccessToken();
        HttpHelperUtils.getAutoReceivedCouponList(token, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                if (result.getStatusCode() == 0) {
                    Log.e("自动获取优惠券接口请求错误");
                    mView.select(0);
                    return;
                }
                // Stored before the checks, so getCouponData returns this response even when page
                // 0 ends up selected.
                mCouponData = result.getData();
                if (mCouponData == null) {
                    mView.select(0);
                    return;
                } else {
                    JSONArray couponList = mCouponData.optJSONArray("list");
                    if (couponList == null) {
                        mView.select(0);
                        return;
                    }
                    if (couponList.length() > 0) {
                        mView.selectByItem(2);
                        return;
                    } else {
                        mView.select(0);
                    }
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void getMsgList() {
        // Only a status code of 1 replaces mMsgData; any other reply keeps the previous value, and
        // no page is selected here.
        String token = UserDao.getInstance().getLatestLoginUser(0).getAccessToken();
        HttpHelperUtils.getMessageList(token, new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                if (result.getStatusCode() == 1) {
                    mMsgData = result.getData();
                }
            }
        });
    }

    public void setShowCouponDialogState() {
        isShowCouponDialog = true;
    }

    public boolean isShowCouponDialog() {
        return isShowCouponDialog;
    }

    public JSONObject getCouponData() {
        return mCouponData;
    }

    /**
     * With fewer than two entries the answer is always 0. Otherwise it is the index of the first
     * entry with jump type 2 or 4, so types [1, 4, 2] give 1; 0 is returned both for a match at
     * index 0 and for no match.
     */
    public int getFirstPage() {
        if (menuData == null || menuData.size() < 2) {
            return 0;
        }
        for (int i = 0; i < menuData.size(); i++) {
            if (menuData.get(i).getJumpType() == 2 || menuData.get(i).getJumpType() == 4) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True only for exactly one entry whose jump type is neither 2 nor 4.
     */
    public boolean isOnlyJumpOther() {
        return menuData != null && menuData.size() == 1 && menuData.get(0).getJumpType() != 2 && menuData.get(0).getJumpType() != 4;
    }

    public boolean getHasRedPacket() {
        if (menuData == null || menuData.size() <= 0) {
            return false;
        }
        for (int i = 0; i < menuData.size(); i++) {
            if (menuData.get(i).getItem() == 6) {
                return true;
            }
        }
        return false;
    }

    public String getVipUrl() {
        if (menuData == null || menuData.size() <= 0) {
            return "";
        }
        for (int i = 0; i < menuData.size(); i++) {
            if (menuData.get(i).getItem() == 5) {
                return menuData.get(i).getUrl();
            }
        }
        return "";
    }

    /**
     * Compares the two lists by their Gson JSON text, so they match only when every field
     * serializes the same and in the same order.
     */
    public boolean menuEquals(List<FloatSubmenuData> newMenuData) {
        String oldData = new Gson().toJson(menuData);
        String newData = new Gson().toJson(newMenuData);
        return oldData.equals(newData);
    }

    /**
     * Returns the held list itself, so changes made by the caller show up here.
     */
    public List<FloatSubmenuData> getMenuData() {
        return menuData;
    }

    public void setData(List<FloatSubmenuData> data) {
        menuData = data;
    }

    public JSONObject getMsgData() {
        return mMsgData;
    }

    /**
     * The single-entry check runs before the parameter is decoded, so such a menu always jumps out
     * regardless of encodedParams. A decode or JSON failure leaves jsonObject null and falls
     * through to the default page.
     */
    public void requestDefaultItem(String encodedParams) {
        if (isOnlyJumpOther()) {
            mView.jumpToOtherAndShow(0, true);
            return;
        }

        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(encodedParams)) {
            try {
                String decodeStr = new String(Base64.decode(encodedParams));
                jsonObject = new JSONObject(decodeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null && "personal".equals(jsonObject.optString("item"))) {
                getMsgList();
                getAutoReceivedCoupon();
                return;
            }
        }
        // A nonzero first page selects it and also calls jumpToOtherAndShow(0, false); for jump
        // types [1, 2], firstPage is 1.
        int firstPage = getFirstPage();
        if (firstPage != 0) {
            mView.select(firstPage);
            mView.jumpToOtherAndShow(0, false);
        } else {
            mView.select(0);
        }
        mView.select(getFirstPage());
    }

    /**
     * 选中item，筛选优惠券时自动获取优惠券列表
     */
    public void requestServiceByShow(int item) {
        // item must be a valid index into menuData. The coupon reply is stored and item 2 is
        // selected whatever its status code is.
        if (menuData.get(item).getItem() == 2) {
            String token = UserDao.getInstance().getLatestLoginUser(0).getAccessToken();
            HttpHelperUtils.getAutoReceivedCouponList(token, new HttpCallBack<JSONObject>() {
                @Override
                public void onFinished(ResponseResult<JSONObject> result) {
                    mCouponData = result.getData();
                    mView.selectByItem(2);
                }
            });
        } else {
            mView.select(item);
        }
    }
}
