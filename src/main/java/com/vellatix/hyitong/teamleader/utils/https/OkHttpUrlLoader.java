/*
 * Plugs OkHttp into Glide's model-loading chain. The loader creates a new OkHttpStreamFetcher for
 * each GlideUrl request, and every fetcher uses the loader's single OkHttpClient; the requested
 * width and height are ignored. The nested factory hands each loader either a client passed in by
 * the caller or one lazily created, process-wide client from OkHttpsClients.create().
 */
package com.vellatix.hyitong.teamleader.utils.https;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpStreamFetcher(client, model);
    }
    
    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile is needed for the double-checked locking below, so other threads never see a
         * partly constructed client.
         */
        private static volatile OkHttpClient internalClient;
        private OkHttpClient client;

        /**
         * Lazily creates the shared client.
         */
        private static OkHttpClient getSharedClient() {
            // The first check avoids taking the lock once the client exists. The second check,
            // inside the lock, stops two threads that both saw null from each creating a client.
            if (internalClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (internalClient == null) {
                        internalClient = OkHttpsClients.create();
                    }
                }
            }

            return internalClient;
        }

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public OkHttpUrlLoaderFactory() {
            // Every factory built this way shares the same client and its connection pool.
            this(getSharedClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         */
        public OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Each build makes a new loader, but all of them reuse this factory's client.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
