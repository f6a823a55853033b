/*
 * One category of the server's bill, filled by Gson, giving access to its planned total and its
 * expense items.
 */
package com.lorvelia.zxjz.bean;

import java.util.List;

/**
 * 服务器上一个分类的预算及支出
 */
public class Content {

	private String typeid;
	private float totalplan;
	private List<PayItem> payitems;

	public float getTotalplan() {
		return totalplan;
	}

	public List<PayItem> getPayitems() {
		return payitems;
	}
}
