/*
 * Root of a bill reply. Gson leaves content null when the reply has no content array.
 */
package com.lorvelia.zxjz.bean;

import java.util.List;

/**
 * 恢复账单时服务器返回的数据
 */
public class TData {

	private List<Content> content;

	public List<Content> getContent() {
		return content;
	}
}
