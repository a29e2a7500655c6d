/*
 * Extends BaseListener with a success callback that receives a UserInfo.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.sdk.core.model.result.UserInfo;

public interface UserInfoListener extends BaseListener {

    void onSuccess(UserInfo userInfo);

}
