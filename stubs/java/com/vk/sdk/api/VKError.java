// Stand-in for the VK SDK's error (a sign-in service, not rebuilt): an SDK error code and message,
// and for an API error the API's own error in apiError.
package com.vk.sdk.api;

public class VKError {
    public static final int VK_API_ERROR = -101;
    public static final int VK_CANCELED = -102;
    public static final int VK_REQUEST_HTTP_FAILED = -105;

    public final int errorCode;
    public final String errorMessage;
    public VKError apiError;

    public VKError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "VKError(" + errorCode + ") " + errorMessage + (apiError == null ? "" : "; " + apiError);
    }
}
