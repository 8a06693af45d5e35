/*
 * Holds constants only: the private constructor keeps the class from being created, and ReadStatus
 * maps each flag state to the integer the server sends.
 */
package feedback2;

/**
 * Values the feedback server uses in its records.
 */
public final class FeedbackConstants {
    private FeedbackConstants() {
    }

    /**
     * The isRead flag of a feedback: whether the user has seen its latest reply.
     */
    public enum ReadStatus {
        /**
         * 0 and 1 match DraftRecord.ReadStatus; getValue gives the number to compare with a
         * record's isRead.
         */
        NOT_READ(0),
        READ(1);

        private final int value;

        ReadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
