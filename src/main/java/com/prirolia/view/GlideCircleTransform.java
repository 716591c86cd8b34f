/*
 * Crops each bitmap to a circle of the requested output size using Glide's circleCrop, which draws
 * into a bitmap from the pool. Glide compares transformations by equals and hashCode and keys
 * cached results through updateDiskCacheKey, so every instance counts as the same transformation.
 */
package com.prirolia.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops an image to a circle (music covers).
 */
public class GlideCircleTransform extends BitmapTransformation {

	/**
	 * Changing this string changes the cache key, so results cached under the old one are no
	 * longer found.
	 */
	private static final String ID = "com.prirolia.view.GlideCircleTransform";

	public GlideCircleTransform(Context context) {
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideCircleTransform;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
	}
}
