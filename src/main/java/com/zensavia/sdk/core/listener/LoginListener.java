/*
 * Listener for the login result: success carries a UserInfo, and cancel and failure have their own
 * paths.
 */
package com.zensavia.sdk.core.listener;

import com.zensavia.sdk.core.model.result.UserInfo;

public interface LoginListener extends BaseListener {
    void onSuccess(UserInfo userInfo);

    void onCancel();
}
