/*
 * Billing stand-in: no payment provider is reachable here, so every payment is answered unpaid;
 * nothing is charged and no points are bought.
 */
package com.cyrovik.stub;

public class BillingStandIn {

	public static final String PAID = "paid";
	public static final String UNPAID = "unpaid";

	public static String pay(String account, String jifen, String jine) {
		return UNPAID;
	}
}
