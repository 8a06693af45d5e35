/*
 * Holds the UploadPolicyType enum; the private constructor keeps the holder class from being
 * instantiated.
 */
package app.network;

/**
 * Kinds of network an upload may go over, as NetworkUtils.getNetworkType reports them: none,
 * Wi-Fi, or mobile data.
 */
public final class UploadPolicyTypes {
    private UploadPolicyTypes() {
    }

    public enum UploadPolicyType {
        NONE, WIFI, DATA
    }
}
