/*
 * Ordered key/value store handed to HttpRequester. Insertion order is kept, so form fields go out
 * in the order they were put, and a repeated key overwrites the earlier value.
 */
package com.lorvelia.zxjz.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数："url" 与 "requestype"(get/post) 决定请求本身，其余参数随请求发送
 */
public class RequestParams {

	Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}
}
