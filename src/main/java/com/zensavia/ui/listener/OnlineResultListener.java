/*
 * Extends BaseListener with a success callback that receives an OnlineResultBean.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.online.OnlineResultBean;

public interface OnlineResultListener extends BaseListener {

    void onSuccess(OnlineResultBean resultBean);
}
