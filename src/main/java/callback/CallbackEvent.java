package callback;

/**
 * What a callback is told about: passed to ResultCallback.onResult and the StateListener phases.
 */
public class CallbackEvent {
}
