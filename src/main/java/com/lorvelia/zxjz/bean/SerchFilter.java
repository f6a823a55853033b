package com.lorvelia.zxjz.bean;

import java.io.Serializable;

/**
 * A label paired with its code, built in To8toApplication for each decoration style.
 */
public class SerchFilter implements Serializable {

	public String name;
	public String code;

	public SerchFilter(String name, String code) {
		this.name = name;
		this.code = code;
	}
}
