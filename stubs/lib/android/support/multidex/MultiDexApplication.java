/*
 * Plain stand-in for the support library's MultiDexApplication (the old support library is not
 * served by any registry here): an Application with nothing to add, since this build has no
 * secondary dex files.
 */
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the support library's class, attachBaseContext is not overridden here, so
 * MultiDex.install is never called.
 */
public class MultiDexApplication extends Application {
}
