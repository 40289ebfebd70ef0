/*
 * Plain holder pairing a username with a payment's order id.
 */
package com.talrator.sdk.listener;

public class PayResultParam {
    public String username;
    public String orderId;
}
