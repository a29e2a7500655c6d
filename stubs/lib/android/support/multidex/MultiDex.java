/*
 * Plain stand-in for the support library's MultiDex (not served by any registry here): there is
 * no secondary dex to install in this build, so install does nothing.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Does nothing here, unlike the support library's install, which loads secondary dex files on
     * older Android versions.
     */
    public static void install(Context context) {
    }
}
