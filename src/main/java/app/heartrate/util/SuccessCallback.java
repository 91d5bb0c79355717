/*
 * Single-method callback invoked when an operation succeeds, as used by PermissionRequester.
 */
package app.heartrate.util;

/**
 * 成功回调接口
 */
public interface SuccessCallback {
    void onSuccess();
}
