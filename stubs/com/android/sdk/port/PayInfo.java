/* Stand-in for the aggregator host's order data (host not part of this project). */
package com.android.sdk.port;

public class PayInfo {

    private final String price;
    private final String waresname;
    private final String orderId;

    /** price in yuan, as the game gives it, e.g. "6.00". */
    public PayInfo(String price, String waresname, String orderId) {
        this.price = price;
        this.waresname = waresname;
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getWaresname() {
        return waresname;
    }

    public String getOrderId() {
        return orderId;
    }
}
