/*
 * Holds six budget amounts as text, one field per budget category. The fields are public and the
 * setters only assign them. It is Serializable, so an instance can be passed as an Intent extra.
 */
package com.lorvelia.zxjz.bean;

import java.io.Serializable;

/**
 * 六项预算金额
 */
public class YuSuan implements Serializable {

	public String design, zhuangxiu, zhucai, ruanzhuang, jiadian, other;

	public void setDesign(String design) {
		this.design = design;
	}

	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}

	public void setZhucai(String zhucai) {
		this.zhucai = zhucai;
	}

	public void setRuanzhuang(String ruanzhuang) {
		this.ruanzhuang = ruanzhuang;
	}

	public void setJiadian(String jiadian) {
		this.jiadian = jiadian;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
