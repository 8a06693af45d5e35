package app.statement;

import app.framework.BaseStatement;
import app.framework.Context;
import app.framework.Statement;
import app.framework.Step;

/**
 * Statement evaluator which execute inner statements in their own threads.
 * Completes only when all inner statements have completed.
 */
public class ThreadedStatement extends BaseStatement {

    public volatile int completedCount;

    public ThreadedStatement() {
    }

    public ThreadedStatement(Class<? extends Step> stepClass) {
        super(stepClass);
    }

    public ThreadedStatement(String name) {
        super(name);
    }

    public ThreadedStatement(Class<? extends Step> stepClass, String comment) {
        super(stepClass, comment);
    }

    @Override
    public void execute(Context ctx) {
        // Reset on every run, so a reused statement counts only this run's completions.
        completedCount = 0;
        super.execute(ctx);
        awaitCompletion();
    }

    @Override
    public void executeInThread(final Statement stmt, final Context ctx) {
        new Thread() {
            @Override
            public void run() {
                try {
                    stmt.execute(ctx);
                } finally {
                    // In finally, so a statement that throws still counts. Without it,
                    // awaitCompletion would wait forever.
                    markDone();
                }
            }
        }.start();
    }

    /**
     * Records that one inner statement has finished and wakes up waiting threads.
     */
    public synchronized void markDone() {
        completedCount++;
        notifyAll();
    }

    /**
     * Blocks until every inner statement has finished or the thread is interrupted.
     */
    public synchronized void awaitCompletion() {
        // Looping rechecks the count after each wake-up, including spurious ones.
        while(completedCount < getRequiredCount()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, so execute may return while inner threads are
                // still running.
                break;
            }
        }
    }
}
