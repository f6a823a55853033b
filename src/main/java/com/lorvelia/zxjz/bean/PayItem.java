/*
 * One expense record with every field held as text. Being Serializable lets lists of it travel in
 * Intent extras.
 */
package com.lorvelia.zxjz.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PayItem implements Serializable {

	@Expose
	private String id;
	@Expose
	private String typeid;
	@Expose
	private String name;
	@Expose
	private String totalprice;
	@Expose
	private String addtime;

	public PayItem(String id, String typeid, String name, String totalprice, String addtime) {
		this.id = id;
		// typeid holds the one-based category number as text, and totalprice holds the amount as
		// typed.
		this.typeid = typeid;
		this.name = name;
		this.totalprice = totalprice;
		this.addtime = addtime;
	}

	public String getId() {
		return id;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getName() {
		return name;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getAddtime() {
		return addtime;
	}
}
