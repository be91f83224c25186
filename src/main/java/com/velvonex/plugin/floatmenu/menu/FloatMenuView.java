/*
 * Builds a horizontal bar for the floating menu: a round orange logo view plus one text row per
 * configured entry, all sized from the configured icon size. Taps go to a FloatMenuItemListener,
 * the logo as a hide request and each row with its entry name. The Builder collects a config and a
 * listener and hands both to the private constructor. The config must be set before create, since
 * the constructor reads it at once; a missing listener only fails when something is tapped.
 */
package com.velvonex.plugin.floatmenu.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.DensityUtil;

public class FloatMenuView extends LinearLayout {
    private final View mLogo;

    /**
     * Adds only the entry rows; the logo is not attached until showLogoLeft or showLogoRight is
     * called.
     */
    private FloatMenuView(Activity activity, FloatMenuConfig config, final FloatMenuItemListener listener) {
        super(activity);
        setBackgroundColor(0xEE333333);
        int size = DensityUtil.dip2px(config.getIconSize());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFFFF8800);
        mLogo = new View(activity);
        mLogo.setBackground(shape);
        mLogo.setLayoutParams(new LayoutParams(size, size));
        mLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHideMenu();
            }
        });
        // A null menu list throws here; an empty list gives a bar with no rows.
        for (final FloatMenuData data : config.getMenuData()) {
            TextView entry = new TextView(activity);
            entry.setText(data.getName());
            entry.setTextColor(Color.WHITE);
            entry.setGravity(Gravity.CENTER);
            // Horizontal padding is a quarter of the icon size, e.g. a size of 48 px gives 12 px
            // on each side.
            entry.setPadding(size / 4, 0, size / 4, 0);
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(data.getName());
                }
            });
            // Each row is as wide as its text and as tall as the logo.
            addView(entry, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        }
    }

    public void showLogoLeft() {
        // Removing first lets the logo move between ends, since addView throws for a view that
        // already has a parent; removeView does nothing when the logo is not yet a child.
        removeView(mLogo);
        // Index 0 puts the logo before every row.
        addView(mLogo, 0);
    }

    public void showLogoRight() {
        removeView(mLogo);
        // Appending puts the logo after the last row.
        addView(mLogo);
    }

    public static class Builder {
        private FloatMenuConfig mConfig;
        private FloatMenuItemListener mListener;

        public Builder setFloatMenuConfig(FloatMenuConfig config) {
            mConfig = config;
            return this;
        }

        public Builder setFloatMenuItemListener(FloatMenuItemListener listener) {
            mListener = listener;
            return this;
        }

        public FloatMenuView create(Activity activity) {
            return new FloatMenuView(activity, mConfig, mListener);
        }
    }
}
