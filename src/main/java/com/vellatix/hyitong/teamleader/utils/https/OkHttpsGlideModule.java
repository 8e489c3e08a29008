/*
 * Registers OkHttpUrlLoader with Glide, so every GlideUrl-to-InputStream load goes through the
 * shared OkHttp client that the factory's no-argument constructor provides.
 */
package com.vellatix.hyitong.teamleader.utils.https;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class OkHttpsGlideModule implements GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// Do nothing.
	}
	
	@Override
	public void registerComponents(Context context, Glide glide) {
		glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
	}
}
