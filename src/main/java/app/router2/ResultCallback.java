/*
 * Receives the request code, result code and data of a navigation that expects a result.
 */
package app.router2;

import android.content.Intent;

public interface ResultCallback {
    // for startActivityForResult
    void onResult(int requestCode, int resultCode, Intent data);
}
