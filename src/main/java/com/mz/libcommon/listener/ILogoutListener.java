/*
 * Callback for the result of logout, with a message on failure.
 */
package com.mz.libcommon.listener;

public interface ILogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(String message);
}
