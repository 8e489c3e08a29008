/*
 * Downloads a Glide image URL with OkHttp and returns the response body as an InputStream. The
 * GlideUrl's headers are copied onto the request, and a response that is not successful becomes an
 * IOException. The stream and body are kept in fields so that cleanup can close them once Glide
 * has finished decoding.
 */
package com.vellatix.hyitong.teamleader.utils.https;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody responseBody;

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return fetchStream(priority);
    }

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }
    
    public InputStream fetchStream(Priority priority) throws Exception {
		Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
		for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
			requestBuilder.addHeader(header.getKey(), header.getValue());
		}
		Request request = requestBuilder.build();
		// execute() is synchronous and blocks the calling thread until headers arrive.
		Response response = client.newCall(request).execute();
		// The body is stored before the status check, so cleanup can still close it after the
		// IOException below.
		responseBody = response.body();
        if (!response.isSuccessful()) {
			throw new IOException("Request failed with code: " + response.code());
        }
        long contentLength = responseBody.contentLength();
        // The wrapper compares the bytes read against contentLength, which lets a truncated
        // download be detected.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

	@Override
	public void cleanup() {
		if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
        }
        if (responseBody != null) {
            try {
                responseBody.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public String getId() {
		// Glide uses the URL's cache key, so requests for the same URL share cached results.
		return url.getCacheKey();
	}

	@Override
	public void cancel() {
	}
}
