package com.evtalix.connector.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ShellResourcesTest {

    @Test
    public void packageInfoComesFromTheManifest() {
        // GameApplication.onCreate reads it
        assertEquals("com.evtalix.connector", AppPackageInfo.getPackageName());
        // These values come from the manifest.
        assertEquals("1.0.22", AppPackageInfo.getVersionName());
        assertEquals(1022, AppPackageInfo.getVersionCode());
        assertEquals(34, AppPackageInfo.getTargetSdkVersion());
    }

    /**
     * main_bg is 180x320 with an orange disc of radius 60 in its middle. On a 360x800 screen the
     * portrait path scales it to 450 wide and cuts 18 source pixels from each side, so screen x 35
     * on the middle row still falls inside the disc (it would not without the crop).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-mdpi")
    public void portraitBackgroundIsCroppedToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = BackgroundUtil.makeBackgroundBitmap(activity, false);

        // 180x320 scaled by 2.5 gives 450x800. Cutting 18 source pixels each side leaves 144,
        // which is 360 on screen.
        assertEquals(360, bitmap.getWidth());
        assertEquals(800, bitmap.getHeight());
        // Screen x 35 maps to source 18 + 35 / 2.5 = 32, inside the disc (90 ± 60). Stretched to
        // 360 without the crop it would map to 17.5, outside.
        assertTrue(Color.red(bitmap.getPixel(35, 400)) > 200);
        // Screen x 2 maps to source about 18.8, outside the disc, so it shows the background's
        // colour.
        assertTrue(Color.blue(bitmap.getPixel(2, 400)) > 60);
        assertTrue(Color.red(bitmap.getPixel(2, 400)) < 60);
    }
}
