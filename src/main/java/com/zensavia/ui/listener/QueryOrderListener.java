/*
 * Extends BaseListener with a success callback that receives a QueryOrderResultBean.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;

public interface QueryOrderListener extends BaseListener {

    void onSuccess(QueryOrderResultBean orderResult);

}
