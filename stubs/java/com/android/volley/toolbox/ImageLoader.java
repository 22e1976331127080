/*
 * 桩代码：代替原作者改过的 Volley ImageLoader（多了 OnBitmapListener 和带它的 getImageListener）。
 * 按 AsyncCacheBitmap 的调用编写：先查 ImageCache，未命中时把 ImageRequest 交给真正的 Volley RequestQueue，
 * 取到的图片放入缓存后回调。
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageLoader {

	private final RequestQueue mRequestQueue;
	private final ImageCache mCache;

	public interface ImageCache {
		Bitmap getBitmap(String url);

		void putBitmap(String url, Bitmap bitmap);
	}

	public interface ImageListener extends Response.ErrorListener {
		void onResponse(ImageContainer response, boolean isImmediate);
	}

	public interface OnBitmapListener {
		void responseBitmap(Bitmap bitmap);
	}

	public class ImageContainer {
		private Bitmap mBitmap;

		public ImageContainer(Bitmap bitmap) {
			mBitmap = bitmap;
		}

		public Bitmap getBitmap() {
			return mBitmap;
		}
	}

	public ImageLoader(RequestQueue queue, ImageCache imageCache) {
		mRequestQueue = queue;
		mCache = imageCache;
	}

	/**
	 * 先显示默认图；取到图片交给 onBitmapListener，出错显示错误图
	 */
	public static ImageListener getImageListener(final ImageView view, int defaultImageResId,
			final int errorImageResId, final OnBitmapListener onBitmapListener) {
		if (defaultImageResId != 0) {
			view.setImageResource(defaultImageResId);
		}
		return new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null && onBitmapListener != null) {
					onBitmapListener.responseBitmap(response.getBitmap());
				}
			}
		};
	}

	public ImageContainer get(String requestUrl, ImageListener listener) {
		return get(requestUrl, listener, 0, 0);
	}

	public ImageContainer get(final String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {
		final String cacheKey = "#W" + maxWidth + "#H" + maxHeight + requestUrl;
		Bitmap cached = mCache.getBitmap(cacheKey);
		if (cached != null) {
			ImageContainer container = new ImageContainer(cached);
			listener.onResponse(container, true);
			return container;
		}
		// On a cache miss Volley first calls onResponse with a null bitmap and isImmediate true;
		// this stub calls nothing until the image arrives.
		final ImageContainer container = new ImageContainer(null);
		// Volley merges concurrent requests for the same key into one; here each call queues its
		// own ImageRequest.
		mRequestQueue.add(new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				mCache.putBitmap(cacheKey, response);
				container.mBitmap = response;
				listener.onResponse(container, false);
			}
		}, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, listener));
		return container;
	}
}
