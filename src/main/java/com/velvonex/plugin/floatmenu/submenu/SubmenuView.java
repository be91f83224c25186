/*
 * Full-screen dialog that lists an entry's submenus as a row of tabs plus a Close tab, with a
 * content area below that holds one page at a time. Tab taps and open pass a position to
 * SubmenuViewModel, which is built with this dialog. select does the visible switch: it colours
 * the chosen tab and swaps in an account or work-order page that loads the entry's URL. Cancelling
 * the dialog shows the floating view again, while dismissing it does not.
 */
package com.velvonex.plugin.floatmenu.submenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.submenu.account.SubmenuAccountView;
import com.velvonex.plugin.floatmenu.submenu.workorder.SubmenuWorkOrderView;
import com.velvonex.sdk.mkt.R;

import java.util.List;

public class SubmenuView extends Dialog {
    private final Activity mActivity;
    private final SubmenuViewModel mViewModel;
    private final LinearLayout mTabs;
    private final FrameLayout mContent;
    private SubmenuContentView mPage;

    public SubmenuView(final Activity activity, List<FloatSubmenuData> data) {
        super(activity, R.style.jh_base_dialog_style);
        mActivity = activity;
        // The view model is given the same list that builds the tabs, so tab i and menu data entry
        // i always refer to the same entry.
        mViewModel = new SubmenuViewModel(this);
        mViewModel.setData(data);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTabs = new LinearLayout(activity);
        // Tabs are added in list order, so child i of mTabs is the tab for entry i, and the Close
        // tab comes after all of them.
        for (int i = 0; i < data.size(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            addTab(data.get(i).getName()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.requestServiceByShow(position);
                }
            });
        }
        addTab("Close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener below brings the floating
                // view back.
                cancel();
            }
        });
        root.addView(mTabs);
        mContent = new FrameLayout(activity);
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Makes the dialog window fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs only on cancel, such as the Close tab or a back press; dismiss from
                // SubmenuManager.hide or jumpToOtherAndShow skips it.
                FloatViewManager.getInstance(mActivity).showFloat();
            }
        });
    }

    private TextView addTab(String name) {
        TextView tab = new TextView(mActivity);
        tab.setText(name);
        tab.setTextColor(0xFF333333);
        // Padding is in raw pixels, not converted from dp.
        tab.setPadding(30, 30, 30, 30);
        mTabs.addView(tab);
        return tab;
    }

    void open(int position) {
        show();
        // Position 0 asks the view model for a default item, passing null; any other position is
        // requested directly.
        if (position == 0) {
            mViewModel.requestDefaultItem(null);
        } else {
            mViewModel.requestServiceByShow(position);
        }
    }

    public void select(int position) {
        // An out-of-range position throws here, before any tab or page changes.
        FloatSubmenuData data = mViewModel.getMenuData().get(position);
        // Loops over the entries only, so the Close tab keeps its colour; for position 2 of 4
        // entries, tab 2 turns orange and tabs 0, 1 and 3 turn grey.
        for (int i = 0; i < mViewModel.getMenuData().size(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? 0xFFFF6600 : 0xFF333333);
        }
        // Item value 1 gets the account page; every other value gets the work-order page.
        mPage = data.getItem() == 1 ? new SubmenuAccountView(mActivity) : new SubmenuWorkOrderView(mActivity);
        // A new page is built on every call and the old one removed, so page state is lost when
        // switching tabs.
        mContent.removeAllViews();
        mContent.addView(mPage);
        // Loads after the page is attached, passing the shared view model that the account page
        // reads while building its web view.
        mPage.load(mViewModel, data.getUrl());
    }

    /**
     * Selects the first entry whose item matches; when none matches, nothing changes.
     */
    public void selectByItem(int item) {
        for (int i = 0; i < mViewModel.getMenuData().size(); i++) {
            if (mViewModel.getMenuData().get(i).getItem() == item) {
                select(i);
                return;
            }
        }
    }

    public void jumpToOtherAndShow(int position, boolean close) {
        // Opens the entry's URL with an ACTION_VIEW intent; if no app can handle it, startActivity
        // throws.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mViewModel.getMenuData().get(position).getUrl())));
        if (close) {
            // dismiss does not fire the cancel listener, so the floating view is not shown again
            // here.
            dismiss();
        }
    }

    public SubmenuViewModel getViewModel() {
        return mViewModel;
    }

    public SubmenuContentView getPage() {
        return mPage;
    }
}
