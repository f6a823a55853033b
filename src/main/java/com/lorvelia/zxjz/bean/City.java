/*
 * Plain holder for one city's id and name, read by the province and city wheel listeners.
 */
package com.lorvelia.zxjz.bean;

public class City {

	public String id;
	public String cityname;
}
