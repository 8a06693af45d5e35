/*
 * Runs a wrapped statement a fixed number of times, stopping early on cancellation, and scales the
 * reported step count to match.
 */
package app.statement;

import app.framework.Context;
import app.framework.Statement;

public class RepeatStatement extends DelegatingStatement {

    public int repeatCount;

    public RepeatStatement(Statement inner, int numRepetitions) {
        super(inner);

        if(numRepetitions < 0) {
            throw new IllegalArgumentException("Repetition count must be >= 0");
        }

        this.repeatCount = numRepetitions;
    }

    /**
     * Adjust the inner step count to account for repetitions.
     */
    @Override
    public int count() {
        // For example, an inner count of 3 repeated 4 times gives 12; zero repetitions give 0.
        return super.count() * repeatCount;
    }

    @Override
    public void execute(Context ctx) {
        // Cancellation is checked only between runs, so a repetition already started always
        // finishes.
        for(int i = 0; i < repeatCount && !ctx.isCancelled(); i++) {
            super.execute(ctx);
        }
    }

    /**
     * Annotate the informational string.
     */
    @Override
    public String toString() {
        return super.toString() + "(repeated)";
    }
}
