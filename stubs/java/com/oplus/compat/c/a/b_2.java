// Stand-in for the vendor compat SDK's "API not supported on this OS version" exception.
package com.oplus.compat.c.a;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
