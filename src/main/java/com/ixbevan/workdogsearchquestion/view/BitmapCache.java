/*
 * Gives Volley's ImageLoader an in-memory bitmap cache keyed by URL. Once the images' total byte
 * size passes one eighth of the heap limit, the least recently used ones are evicted.
 */
package com.ixbevan.workdogsearchquestion.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存：LruCache，按图片字节数计算大小
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> mCache;

	public BitmapCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts bytes, in the same units as the budget. A 200×150 ARGB_8888 image counts
				// 800 × 150 = 120000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
