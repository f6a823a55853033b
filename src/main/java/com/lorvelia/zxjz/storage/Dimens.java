/*
 * Shared mutable static holding one layout value, 0 until something assigns it.
 */
package com.lorvelia.zxjz.storage;

public class Dimens {

	/** 底部滚轮弹窗的纵向偏移(px) */
	public static int popupOffsetY = 0;
}
