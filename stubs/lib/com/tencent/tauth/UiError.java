// Stand-in for com.tencent.tauth.UiError (Tencent QQ open SDK, not served): why a QQ call failed.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
