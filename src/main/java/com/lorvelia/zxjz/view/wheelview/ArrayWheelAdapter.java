/*
 * Holds the item array that WheelView reads directly through the package-private field.
 */
package com.lorvelia.zxjz.view.wheelview;

public class ArrayWheelAdapter<T> {

	T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}
}
