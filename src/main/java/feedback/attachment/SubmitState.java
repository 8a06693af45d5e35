/*
 * A bare enum with no fields or methods, so a state carries nothing beyond its constant, and code
 * that stores or compares one relies on its name alone.
 */
package feedback.attachment;

/**
 * States of a feedback form's submit, posted by the submit view models and followed by the form
 * page: idle, network check, pre-submit checks, waiting for the log package, packing failed,
 * the real upload, and a rejected contact.
 */
public enum SubmitState {
    INIT,
    CHECK_NETWORK,
    PRE_SUBMIT,
    PACKING,
    PACKING_FAIL,
    REAL_SUBMIT,
    CONTACT_ERROR
}
