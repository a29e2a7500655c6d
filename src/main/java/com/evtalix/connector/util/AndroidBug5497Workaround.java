/*
 * Keeps a view fitting the area above the soft keyboard by listening to global layout passes and
 * comparing the height of the window's visible display frame with the previous one. Three entry
 * points pick the strategy: resize the activity content's first child, scroll a given main view up
 * by the keyboard height, or resize any view. The static factories discard the instance, which
 * stays reachable through the listener it registers. A height drop of more than a quarter of the
 * reference height counts as the keyboard being open. Helpers read status and navigation bar
 * heights, and isNavigationBarExist reports navigation bar changes through a window-insets
 * listener.
 */
package com.evtalix.connector.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 此类是解决 软键盘 把布局顶起来 的一些问题，不同需求用了不同的方法，请注意
 */

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    /**
     * 针对 activity把键盘顶起来的方法
     */
    public static void assistActivity(Activity activity) {
        // Content must already be set, because the constructor casts android.R.id.content to
        // FrameLayout and takes its first child.
        new AndroidBug5497Workaround(activity);
    }

    /**
     * 针对 activity把键盘顶起来的方法,通过偏移主页面适配
     */
    public static void assistActivityWithMainView(Activity activity, View mainView) {
        new AndroidBug5497Workaround(activity, mainView);
    }

    /**
     * 针对 并不会有拉伸现象做的方案
     */
    public static void assistLayoutView(View layoutView) {
        new AndroidBug5497Workaround(layoutView);
    }

    /**
     * 底部虚拟按键栏状态回调
     */
    interface OnNavigationStateListener {
        /**
         * isShow is true when the bottom inset equals the navigation bar dimension; height is that
         * inset.
         */
        void onNavigationState(boolean isShow, int height);
    }

    /**
     * Last visible frame height handled; it starts at 0, so the first layout pass always triggers
     * an adjustment.
     */
    private int usableHeightPrevious;
    /**
     * Layout params of the adjusted view and their original height, restored when the keyboard
     * closes; the main-view constructor leaves both unset because it scrolls instead.
     */
    private ViewGroup.LayoutParams viewGroupLayoutParams;
    private int viewGroupLayoutParamsHeight;
    private final View mChildOfContent;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        final ViewTreeObserver viewTreeObserver = mChildOfContent.getViewTreeObserver();
        if (viewTreeObserver != null) { // 应该是空判断
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
        }
        viewGroupLayoutParams = mChildOfContent.getLayoutParams();
        viewGroupLayoutParamsHeight = viewGroupLayoutParams.height;
    }

    private AndroidBug5497Workaround(final Activity activity, final View mainView) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        final ViewTreeObserver viewTreeObserver = mChildOfContent.getViewTreeObserver();
        if (viewTreeObserver != null) { // 应该是空判断
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContentWithMainView(activity, mainView);
                        }
                    });
        }
    }

    public AndroidBug5497Workaround(View layoutView) {
        mChildOfContent = layoutView;
        final ViewTreeObserver viewTreeObserver = mChildOfContent.getViewTreeObserver();
        if (viewTreeObserver != null) { // 应该是空判断
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            possiblyResizeWithLinearLayout();
                        }
                    });
        }

        viewGroupLayoutParams = mChildOfContent.getLayoutParams();
        viewGroupLayoutParamsHeight = viewGroupLayoutParams.height;
    }

    private void possiblyResizeChildOfContent() {
        int useableHeight = computeUsableHeight();  // 这东西主要是判断好多次添加软键盘高度 即如果高度不一样 调用layout
        if (useableHeight != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight(); // getRootView的height 总是不变 是屏幕高度
            int heightDifference = rootViewHeight - useableHeight; //  最外层高度 - 可以用的高度 如果一样 则说明软键盘隐藏 或者开启
            // With a 2000 px root and 1100 usable, the difference 900 exceeds 500, so the child is
            // set 1100 high; with 1950 usable the difference 50 is under 500, so the original
            // height comes back.
            if (heightDifference > (rootViewHeight / 4)) {  // 如果大于 说明 其实大了很多 这很多就是虚拟键盘的高度
                viewGroupLayoutParams.height = rootViewHeight - heightDifference; //设置父布局高度
            } else {
                viewGroupLayoutParams.height = viewGroupLayoutParamsHeight;
            }
            // requestLayout is needed because the params object is changed in place rather than
            // set again.
            mChildOfContent.requestLayout();
            // Recording the height stops the layout pass this request triggers from redoing the
            // work.
            usableHeightPrevious = useableHeight;
        }
    }

    /**
     * 针对activity的键盘升起问题
     * 实现的方式是通过控制 主页面的偏移量 以达到适配
     * <p>
     * 第二个参数为主页面
     */
    private void possiblyResizeChildOfContentWithMainView(Activity activity, View mainView) {
        int useableHeight = computeUsableHeight();
        if (useableHeight != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - useableHeight;
            // The scroll amount subtracts the navigation bar dimension, e.g. root 2000, usable
            // 1100 and bar 120 scroll the view up by 780 px.
            if (heightDifference > (rootViewHeight / 4)) {
                // 偏移主页面，扣除虚拟按键栏高度
                mainView.scrollTo(0, heightDifference - getVirtualNavigationBarHeight(activity));
            } else {
                // keyboard probably just became hidden
                mainView.scrollTo(0, 0);
            }
            mainView.requestLayout();
            usableHeightPrevious = useableHeight;
        }
    }

    /**
     * 动态的变更LinearLayout的LayoutParams 达到动态适配的目的
     */

    private void possiblyResizeWithLinearLayout() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != usableHeightPrevious) {
            // 连同设置一下LayoutParams  这种方式也可以 没有了偏移量
            int heightD = mChildOfContent.getHeight() - usableHeight;
            // The reference here is the view's own current height, e.g. 1800 high with 1000 usable
            // sets 1000; the stored previous height then stops further changes until the frame
            // height changes.
            if (heightD > (mChildOfContent.getHeight() / 4)) {
                viewGroupLayoutParams.height = mChildOfContent.getHeight() - heightD;
            } else {
                viewGroupLayoutParams.height = viewGroupLayoutParamsHeight;
            }
            // setLayoutParams both stores the params and requests a new layout.
            mChildOfContent.setLayoutParams(viewGroupLayoutParams);
            usableHeightPrevious = usableHeight;
        }
    }

    /**
     * 获取可使用高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame excludes the status bar at the top and the keyboard or navigation bar
        // at the bottom, e.g. top 60 and bottom 1100 give 1040.
        return (r.bottom - r.top);
    }

    private int getStatusBarHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The top of the visible frame, taken as the status bar height.
        return r.top;
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimen by name; the result stays 0 when the resource is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 底部虚拟按键栏的高度
     */
    private int getVirtualNavigationBarHeight() {
        int windowsHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Screen height minus the bottom of the visible frame, e.g. 2000 − 1880 = 120; with the
        // keyboard open this includes the keyboard too.
        int heightDiff = windowsHeight - r.bottom;
        return heightDiff;
    }

    private int getVirtualNavigationBarHeight(Context context) {
        int virtualNavigationBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            virtualNavigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        H5GameLog.showLogW("getVirtualNavigationBarHeight -> virtualNavigationBarHeight:" + virtualNavigationBarHeight);
        return virtualNavigationBarHeight;
    }

    /**
     * 判断底部虚拟按键是否存在
     */
    public void isNavigationBarExist(Activity activity, final OnNavigationStateListener listener) {
        if (activity == null) {
            return;
        }
        final int navigationBarHeight = getVirtualNavigationBarHeight(activity);
        // Window insets listeners need API 20; older devices get no callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // This replaces any insets listener already set on the decor view, and the insets are
            // returned unchanged.
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    int height = 0;
                    boolean isShow = false;
                    if (insets != null) {
                        height = insets.getSystemWindowInsetBottom();
                        isShow = height == navigationBarHeight;
                    }
                    // Insets taller than the bar dimension are not reported, e.g. with a 120 px
                    // bar an inset of 120 reports shown, 0 reports hidden and 900 is skipped.
                    if (listener != null && height <= navigationBarHeight) {
                        listener.onNavigationState(isShow, height);
                    }
                    return insets;
                }
            });
        }
    }
}
