package com.prirolia.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads the speaker's song and album pictures (by address) into image views, cached in memory
 * and on disk. initialize() once before displayImage().
 */
public class JdPlayImageUtils {

	private static final JdPlayImageUtils instance = new JdPlayImageUtils();
	private DisplayImageOptions options;

	public static JdPlayImageUtils getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void displayImage(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
