/*
 * Listener for a user-info query: success delivers a UserInfo, failure a code and a message.
 */
package com.zensavia.sdk.core.listener;

import com.zensavia.sdk.core.model.result.UserInfo;

public interface QueryUserInfoListener extends BaseListener {
    void onSuccess(UserInfo userInfo);
}
