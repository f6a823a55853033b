/*
 * Receives either the response body or an error text; HttpRequester.request calls at most one of
 * them per request.
 */
package com.lorvelia.zxjz.http;

/**
 * 请求结果，在主线程回调
 */
public interface RequestCallback {

	void onSuccess(String body);

	void onFailure(String error);
}
