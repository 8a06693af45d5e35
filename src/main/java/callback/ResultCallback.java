/*
 * Callback with one method that receives a CallbackEvent.
 */
package callback;

public interface ResultCallback {
	void onResult(CallbackEvent event);
}
