/*
 * Holds one category's typeid with its PayItem list and a budget in totalplan. The constructor
 * leaves totalplan at 0. It is public so that ZxlcUpJson.jisuan can assign it afterwards.
 */
package com.lorvelia.zxjz.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 一个分类的预算及其待备份的支出
 */
public class YusuanwithPay implements Serializable {

	@Expose
	private int id;
	@Expose
	private String typeid;
	@Expose
	public float totalplan;
	@Expose
	private List<PayItem> payitems;

	public YusuanwithPay(List<PayItem> payitems, String typeid) {
		this.payitems = payitems;
		this.typeid = typeid;
	}

	public void setId(int id) {
		this.id = id;
	}
}
