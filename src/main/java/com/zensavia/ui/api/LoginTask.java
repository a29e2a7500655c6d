/*
 * Runnable that, when run, queries a payment order through HttpRequestApi2.payQuery, using the
 * given activity, value, query listener and HTTP listener.
 */
package com.zensavia.ui.api;

import android.app.Activity;

import com.zensavia.ui.listener.QueryOrderListener;
import com.lookballs.request.listener.OnHttpListener;

public final class LoginTask implements Runnable
{
    final HttpRequestManager2 manager;
    final Activity activity;
    final OnHttpListener httpListener;
    final QueryOrderListener queryListener;
    final String value;
    
    public LoginTask(final HttpRequestManager2 manager, final Activity activity, final String value, final QueryOrderListener queryListener, final OnHttpListener httpListener) {
        this.manager = manager;
        this.activity = activity;
        this.value = value;
        this.queryListener = queryListener;
        this.httpListener = httpListener;
    }
    
    @Override
    public void run() {
        // All fields are final and set in the constructor, so the task can be scheduled and run
        // later with the same arguments. The literal 1 is passed through unchanged.
        HttpRequestApi2.payQuery(this.activity, this.value, this.queryListener, 1, this.httpListener);
    }
}
