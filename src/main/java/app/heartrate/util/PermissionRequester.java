/*
 * Contract for requesting permissions from a BFYBaseActivity with tip and message text, reporting
 * success through SuccessCallback.
 */
package app.heartrate.util;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * 权限请求回调接口
 */
public interface PermissionRequester {
    void requestPermission(BFYBaseActivity activity, String tips, String message,
                           String[] permissions, SuccessCallback callback);
}
