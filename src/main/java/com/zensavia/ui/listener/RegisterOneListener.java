/*
 * Extends BaseListener with a success callback that receives a RegisterOneResultBean.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

public interface RegisterOneListener extends BaseListener {

    void onSuccess(RegisterOneResultBean resultBean);

}
