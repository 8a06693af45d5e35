/*
 * Reports how a JumpRequest ended through one of three callbacks, each given that request.
 */
package router;

/**
 * Told how a jump request ended: done, ended by an interceptor with a state, or failed with a code.
 */
public interface JumpResultListener {
    void onResult(JumpRequest request);

    void onResult(JumpRequest request, int state);

    void onError(JumpRequest request, int code);
}
