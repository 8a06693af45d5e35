package app.network;

/**
 * The kinds of network an upload may go over, as NetworkUtils.getNetworkType reports the active one.
 */
public final class UploadPolicyTypes {
    private UploadPolicyTypes() {
    }

    public enum UploadPolicyType {
        NONE, DATA, WIFI
    }
}
