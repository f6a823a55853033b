/*
 * One province and its city list, used to fill the city wheel and to label the chosen city.
 */
package com.lorvelia.zxjz.bean;

import java.util.List;

public class Province {

	public String id;
	private String provincename;
	private List<City> city;

	public String getProvincename() {
		return provincename;
	}

	public List<City> getCity() {
		return city;
	}
}
