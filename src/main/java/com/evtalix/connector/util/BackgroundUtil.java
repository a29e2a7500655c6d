/*
 * Builds the window background bitmap: a black, screen-sized RGB_565 canvas with the raw main_bg
 * image scaled onto it. Portrait scales the image to the screen height and crops equal strips from
 * both sides; landscape scales it to the screen width and draws it from the top. The bar-height
 * helpers read framework dimensions and return 0 when the resource is missing.
 */
package com.evtalix.connector.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evtalix.connector.R;

import java.io.IOException;
import java.io.InputStream;

public class BackgroundUtil {
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static Bitmap makeBackgroundBitmap(Activity activity, boolean isLandscape) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        H5GameLog.showLogD("makeGameMainBackgroundDrawable -> widthPixels:" + widthPixels + " heightPixels:" + heightPixels);

        // RGB_565 has no alpha and uses half the memory of ARGB_8888; the black fill shows
        // wherever the image does not reach.
        Bitmap desbitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.RGB_565);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(desbitmap);
        canvas.drawColor(Color.BLACK);

        InputStream rawBg = activity.getResources().openRawResource(R.raw.main_bg);
        // The stream is closed right after decoding, since only the bitmap is kept.
        Bitmap iconlist = BitmapFactory.decodeStream(rawBg);
        try {
            rawBg.close();
        } catch (IOException ignored) {
        }
        int realIconWidth = iconlist.getWidth();
        int realIconHeight = iconlist.getHeight();

        H5GameLog.showLogD("makeGameMainBackgroundDrawable -> realIconWidth:" + realIconWidth + " realIconHeight:" + realIconHeight);

        int expectedDisplayWidth;
        int expectedDisplayHeight;
        int left = 0;
        int right = realIconWidth;
        // Height follows the image aspect, e.g. a 750×1334 image on a screen 1920 wide gives
        // 1334*1920/750 = 3415 high, drawn from the top and cut off by the canvas.
        if (isLandscape) {
            expectedDisplayWidth = widthPixels;
            expectedDisplayHeight = (realIconHeight * widthPixels / realIconWidth);
        } else {
            // 按屏幕高度缩放，左右两侧对称裁掉超出屏幕宽度的部分
            expectedDisplayHeight = heightPixels;
            // E.g. image 750×1334 on a 1080×2340 screen: width 750*2340/1334 = 1315, excess 235,
            // ratio ≈ 1.754, so left = (235/1.754)/2 = 66 and right = 684, both in image pixels.
            expectedDisplayWidth = realIconWidth * expectedDisplayHeight / realIconHeight;

            int expectWidth = (expectedDisplayWidth - widthPixels);
            float displayRatio = (float) expectedDisplayHeight / realIconHeight;
            left = (int) ((expectWidth / displayRatio) / 2);
            right = realIconWidth - left;
        }

        H5GameLog.showLogD("makeGameMainBackgroundDrawable -> expectedDisplayWidth:" + expectedDisplayWidth + " expectedDisplayHeight:" + expectedDisplayHeight);

        // The source rectangle picks the cropped image region in image pixels; the destination
        // spans the full screen width and the computed height in screen pixels.
        canvas.drawBitmap(iconlist, new Rect(left, 0, right, realIconHeight), new Rect(0, 0, widthPixels, expectedDisplayHeight), paint);
        return desbitmap;
    }
}
