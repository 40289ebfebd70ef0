/* Stand-in for the aggregator host's unit helper (host not part of this project). */
package com.android.sdk.util;

import java.math.BigDecimal;

public class UnitUtil {

    /** "12.50" yuan -> 1250 fen. */
    public static int strYuan2IntFen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).intValue();
    }
}
