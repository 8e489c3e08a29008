/*
 * Downloads an image off the UI thread with AsyncTask and hands the decoded bitmap to a callback.
 * Calling run() starts the task with the address from the constructor. doInBackground opens and
 * decodes the stream, and onPostExecute delivers only a non-null result to the URLPostHandler.
 */
package com.vellatix.hyitong.teamleader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.util2.UrlStreamUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetServiceTask extends AsyncTask<String, Void, Bitmap> implements
		Runnable {

	private URLPostHandler urlPostHandler = null;
	private String address;

	public NetServiceTask(String url, URLPostHandler handler) {
		this.address = url;
		this.urlPostHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first URL argument is used. If no stream could be opened, the result is null
		// and the callback is skipped.
		InputStream streamGoTo = UrlStreamUtils.openStream(urls[0]);
		Bitmap goTo = null;
		if (streamGoTo != null) {
			try {
				goTo = BitmapFactory
						.decodeStream(new BufferedInputStream(streamGoTo));
			} finally {
				try {
					streamGoTo.close();
				} catch (IOException ignored) {
				}
			}
		}
		return goTo;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (urlPostHandler != null && result != null) {
			urlPostHandler.PostHandler(result);
		}
	}

	@Override
	public void run() {
		// AsyncTask allows one execution per instance, so a second run() on the same object fails.
		this.execute(address);
	}

	public interface URLPostHandler {
		public void PostHandler(Bitmap result);
	}

}
