/*
 * Callback for the result of exitGame: success, or failure with a message.
 */
package com.mz.libcommon.listener;

public interface IExitListener {
    void onSuccess();

    void onFailed(String message);
}
