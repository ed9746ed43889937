/*
 * Payment outcome callback; success returns the cpOrderId with a message.
 */
package com.mz.libcommon.listener;

public interface IPayListener {
    void onSuccess(String cpOrderId, String message);

    void onFailed(String code, String message);

    void onCancel(String message);
}
