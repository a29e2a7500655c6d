/*
 * Success callback that delivers a user id, a token and the RegisterResultBean together, extending
 * BaseListener.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.register.RegisterResultBean;

public interface RegisterListener extends BaseListener {

    void onSuccess(String userId, String token, RegisterResultBean resultBean);

}
