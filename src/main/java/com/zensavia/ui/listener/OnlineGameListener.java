/*
 * Extends BaseListener with a success callback that receives an OnlineGameBean.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.online.OnlineGameBean;

public interface OnlineGameListener extends BaseListener {

    void onSuccess(OnlineGameBean gameBean);
}
