// Stand-in for com.tencent.tauth.UiError (Tencent QQ open SDK, not served): a QQ call failed.
package com.tencent.tauth;

public class UiError {
}
