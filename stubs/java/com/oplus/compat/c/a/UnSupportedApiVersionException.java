// Stand-in for the vendor compat SDK's "API not supported on this OS version" exception
// (UnSupportedApiVersionException).
package com.oplus.compat.c.a;

public class UnSupportedApiVersionException extends Exception {
    public UnSupportedApiVersionException(String message) {
        super(message);
    }
}
