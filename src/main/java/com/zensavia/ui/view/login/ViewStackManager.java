package com.zensavia.ui.view.login;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面的视图栈：栈顶视图可见，返回时回到上一个视图
 */
public class ViewStackManager {
    private static ViewStackManager instance;
    /**
     * Views kept for lookup by class. This is separate from the stack, so a view can be in both.
     */
    private final List<View> backupViews = new ArrayList<>();
    private final List<View> stack = new ArrayList<>();

    public static synchronized ViewStackManager getInstance() {
        if (instance == null) {
            instance = new ViewStackManager();
        }
        return instance;
    }

    /**
     * A view that can be looked up by class and shown later.
     */
    public void addBackupView(View view) {
        if (view != null && !backupViews.contains(view)) {
            backupViews.add(view);
        }
    }

    /**
     * Puts the view on top and shows it; the view below is hidden.
     */
    public void addView(View view) {
        if (view == null) {
            return;
        }
        // Removing first moves a view that is already stacked to the top instead of adding it
        // twice.
        stack.remove(view);
        if (!stack.isEmpty()) {
            // Only the current top is hidden; the views further down were hidden when they were
            // covered.
            stack.get(stack.size() - 1).setVisibility(View.GONE);
        }
        stack.add(view);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the view out of the stack and hides it; the others stay as they are.
     */
    public void removeView(View view) {
        if (view != null && stack.remove(view)) {
            view.setVisibility(View.GONE);
        }
    }

    public void showView(View view) {
        addView(view);
    }

    public View getViewByClass(Class<?> cls) {
        for (View view : backupViews) {
            // Exact class match, so an instance of a subclass is not returned for its parent
            // class.
            if (view.getClass() == cls) {
                return view;
            }
        }
        return null;
    }

    public boolean isLastView() {
        // Also true for an empty stack.
        return stack.size() <= 1;
    }

    /**
     * Back: hides the top view and shows the one below; with none below the activity closes.
     */
    public void removeTopView(Activity activity) {
        if (stack.isEmpty()) {
            activity.finish();
            return;
        }
        stack.remove(stack.size() - 1).setVisibility(View.GONE);
        if (stack.isEmpty()) {
            activity.finish();
        } else {
            stack.get(stack.size() - 1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties both lists without changing any view's visibility.
     */
    public void clear() {
        stack.clear();
        backupViews.clear();
    }
}
