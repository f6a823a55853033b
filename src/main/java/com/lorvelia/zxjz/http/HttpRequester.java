/*
 * Builds a form-encoded GET or POST from RequestParams, runs it with HttpURLConnection, and
 * returns the body as UTF-8 text. request runs requestSync on a new thread and posts the outcome
 * to the main looper, so callbacks may touch views. requestSync itself blocks and must not be
 * called on the main thread.
 */
package com.lorvelia.zxjz.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 发送 HTTP 请求。系统属性 zxjz.server 设置时，用它替换请求地址的协议与主机
 */
public class HttpRequester {

	/** 在后台线程请求，结果交给主线程的 callback */
	public void request(final RequestParams params, final RequestCallback callback, Context context, String tag) {
		// Created here so the outcome is posted to the main thread whichever thread calls request.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					final String body = requestSync(params);
					handler.post(new Runnable() {
						public void run() {
							callback.onSuccess(body);
						}
					});
				} catch (final IOException e) {
					// An IOException, including the one thrown for a non-200 status, reaches
					// onFailure as its toString text.
					handler.post(new Runnable() {
						public void run() {
							callback.onFailure(e.toString());
						}
					});
				}
			}
		}).start();
	}

	public String requestSync(RequestParams params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.params.entrySet()) {
			// These two keys steer the request and are not sent. For example, url, requestype=post
			// and phone=1 sends only phone=1.
			if (e.getKey().equals("url") || e.getKey().equals("requestype"))
				continue;
			if (form.length() > 0)
				form.append('&');
			// A null value is sent as an empty string; keys and values are URL-encoded as UTF-8.
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		String url = params.params.get("url");
		String server = System.getProperty("zxjz.server");
		if (server != null)
			url = url.replaceFirst("^\\w+://[^/]+", server);
		// Any value other than exactly "post", including a missing requestype, is sent as GET.
		boolean post = "post".equals(params.params.get("requestype"));
		// The Constants URLs already carry a query, so the form is joined with & there.
		if (!post && form.length() > 0)
			url += (url.contains("?") ? "&" : "?") + form;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		if (post) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		}
		// Any status other than 200, including other 2xx codes, becomes an IOException.
		if (conn.getResponseCode() != 200)
			throw new IOException("HTTP " + conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		in.close();
		return body.toString("UTF-8");
	}
}
