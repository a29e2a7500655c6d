/*
 * Mirrors the Android Activity lifecycle and event hooks so that a component can receive each
 * forwarded call. Every method is abstract except the permission result.
 */
package com.zensavia.sdk.core.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期回调
 */
public interface DkActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Empty default, so an implementer overrides it only when it needs permission results.
     */
    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
