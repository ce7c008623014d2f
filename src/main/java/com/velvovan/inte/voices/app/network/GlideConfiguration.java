/*
 * Configures Glide so that decoded images prefer the ARGB_8888 pixel format, and registers no
 * extra components.
 */
package com.velvovan.inte.voices.app.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {

		// ARGB_8888 uses four bytes per pixel, alpha included.
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		// nothing to do
	}
}
