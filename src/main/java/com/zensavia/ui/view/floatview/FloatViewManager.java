/*
 * Puts a round button over the current game activity's content and keeps it between calls. The
 * static instance is tied to one Activity, and asking for another activity removes the old button
 * and makes a new manager. showFloat builds the button once and afterwards only toggles its
 * visibility. hiddenFloat hides it, and removeFloat detaches it so that the next showFloat builds
 * it again. A tap on the button calls DkUser.bindingMobile.
 */
package com.zensavia.ui.view.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.plugin.support.DkUser;

/**
 * 登录后的悬浮按钮：显示在游戏界面上，点击打开用户中心
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    private final Activity activity;
    private TextView floatView;

    private FloatViewManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * One manager for the current game activity; a new activity gets a new one.
     */
    public static FloatViewManager getInstance(Activity activity) {
        // This is an identity comparison: the same Activity object keeps this manager and its
        // button.
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                instance.removeFloat();
            }
            instance = new FloatViewManager(activity);
        }
        return instance;
    }

    public void showFloat() {
        if (floatView == null) {
            // 48 dp converted to pixels and used for both width and height; at density 2.0 this is
            // 96 px.
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            floatView = new TextView(activity);
            floatView.setText("我的");
            floatView.setTextColor(Color.WHITE);
            floatView.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFE27310);
            floatView.setBackground(circle);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DkUser.bindingMobile();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
            // Margins from the top-left of the decor view, read from SdkConstants only when the
            // button is built.
            params.leftMargin = SdkConstants.floatInitX;
            params.topMargin = SdkConstants.floatInitY;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hiddenFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void removeFloat() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the button had no parent, so the next showFloat builds and adds a new
        // one.
        floatView = null;
    }

    public View getFloatView() {
        return floatView;
    }
}
