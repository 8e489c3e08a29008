/*
 * Extends RequestManager with an init method taking an app id and a Context; its body performs no
 * work.
 */
package app.sdk;

import android.content.Context;

import request.RequestManager;

public class ContextInitializer extends RequestManager {

    public void init(String appId, Context context) {
    }
}
