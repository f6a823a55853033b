/*
 * One ledger row: a category's budget and PayItems, plus the spent and remaining amounts that
 * jisuan derives from them, all held as strings.
 */
package com.lorvelia.zxjz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个支出分类：预算、已支出、余额及其支出明细
 */
public class Zxlcmx implements Serializable {

	private String type;
	private String budget;
	private String pay;
	private String balance;
	private List<PayItem> payitems;

	/**
	 * Sums every item's totalprice into pay and sets balance to budget minus that sum. For
	 * example, budget "1000" with items 100 and 250.5 gives pay "350.5" and balance "649.5". A
	 * null list counts as 0. budget must already hold a numeric string, because parseFloat throws
	 * on null or text.
	 */
	public void jisuan() {
		float sum = 0;
		if (payitems != null) {
			for (PayItem item : payitems) {
				sum += Float.parseFloat(item.getTotalprice());
			}
		}
		pay = "" + sum;
		balance = "" + (Float.parseFloat(budget) - sum);
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBudget() {
		return budget;
	}

	public void setBudget(String budget) {
		this.budget = budget;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public List<PayItem> getPayitems() {
		return payitems;
	}

	public void setPayitems(List<PayItem> payitems) {
		this.payitems = payitems;
	}
}
