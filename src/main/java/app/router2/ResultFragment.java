/*
 * Headless fragment that LogKitRouter attaches to start a target that returns a result.
 * onActivityResult forwards to the stored callback, substituting an empty Intent for null data.
 * onDestroy drops the callback, so later results are ignored.
 */
package app.router2;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ResultFragment extends Fragment {
    public ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            if (data == null) {
                data = new Intent();
            }
            callback.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }
}
