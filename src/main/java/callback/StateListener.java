/*
 * Start, success and error hooks, each a no-op unless overridden.
 */
package callback;

public interface StateListener {
	default void onStart(CallbackEvent event) {
	}

	default void onSuccess(CallbackEvent event) {
	}

	default void onError(CallbackEvent event) {
	}
}
