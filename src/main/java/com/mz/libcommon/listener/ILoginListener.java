/*
 * Login outcome callback; success carries the account's uid and token.
 */
package com.mz.libcommon.listener;

import com.mz.libcommon.model.UserInfo;

public interface ILoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String message);

    void onLoginCancel();
}
