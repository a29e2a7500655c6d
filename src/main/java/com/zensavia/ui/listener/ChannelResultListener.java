/*
 * Extends BaseListener with a success callback that receives a ChannelBaseResultBean.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public interface ChannelResultListener extends BaseListener {

    void onSuccess(ChannelBaseResultBean resultBean);

}
