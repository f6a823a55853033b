/*
 * Pairs a picture row's id with its path, as JZ_ZDDB.getPics reads them from the zdpic table.
 */
package com.lorvelia.zxjz.bean;

import java.io.Serializable;

public class ZdPic implements Serializable {

	public String id;
	/** 图片的URI */
	public String path;

	public ZdPic(String id, String path) {
		this.id = id;
		this.path = path;
	}
}
