/*
 * Hooks for Application startup: the attach-base-context step and onCreate, each handed the
 * matching object.
 */
package com.zensavia.sdk.core.callback;

import android.app.Application;
import android.content.Context;

/**
 * Application生命周期代理，实现类需有公开的无参构造
 */
public interface DkApplicationProxy {
    void onAppAttachBaseContext(Context context);

    void onAppCreate(Application application);
}
