package com.vellatix.hyitong.teamleader.utils.https;

import okhttp3.OkHttpClient;

/**
 * Makes the OkHttp client that Glide's image loads share (see OkHttpUrlLoader).
 */
public class OkHttpsClients {

    public static OkHttpClient create() {
        return new OkHttpClient();
    }
}
