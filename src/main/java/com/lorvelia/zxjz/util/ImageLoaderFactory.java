/*
 * Hands out the shared ImageLoader singleton, which must be initialized before images are
 * displayed.
 */
package com.lorvelia.zxjz.util;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderFactory {

	/** 由 To8toApplication 初始化过的 ImageLoader */
	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
