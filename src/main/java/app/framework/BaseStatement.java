/*
 * Composes statements: add appends to an ordered list, execute walks that list calling
 * executeInThread for each, and count adds up the inner counts. The Step-class constructor adds
 * one inner statement. When run, that statement builds a new step by reflection and runs it
 * through Context.runWrapped, so checked failures come out as IllegalStateException naming the
 * step.
 */
package app.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement made of inner statements, run in order through executeInThread (which a subclass
 * may override to run each one elsewhere). Built from a Step class, it holds one statement that
 * creates and runs that step.
 */
public class BaseStatement extends AbstractStatement {
    private final List<Statement> mStatements = new ArrayList<>();
    private final String mName;

    public BaseStatement() {
        this((String) null);
    }

    public BaseStatement(String name) {
        mName = name;
    }

    public BaseStatement(Class<? extends Step> stepClass) {
        this(stepClass, null);
    }

    public BaseStatement(final Class<? extends Step> stepClass, String comment) {
        // Example: step class Upload with comment "retry" gives the name "Upload (retry)".
        mName = comment != null ? stepClass.getSimpleName() + " (" + comment + ")" : stepClass.getSimpleName();
        add(new AbstractStatement() {
            @Override
            public void execute(final Context ctx) {
                ctx.runWrapped(this, new ThrowingTask() {
                    @Override
                    public void run() throws Exception {
                        // A new step instance on every run; a class without an accessible
                        // no-argument constructor throws here, and runWrapped rethrows that as
                        // IllegalStateException.
                        stepClass.getDeclaredConstructor().newInstance().run(ctx);
                    }
                });
            }

            @Override
            public String toString() {
                return stepClass.getSimpleName();
            }
        });
    }

    public BaseStatement add(Statement statement) {
        mStatements.add(statement);
        return this;
    }

    public List<Statement> getStatements() {
        return mStatements;
    }

    /**
     * Number of inner statements that execute hands on; ThreadedStatement waits for this many.
     */
    public int getRequiredCount() {
        return mStatements.size();
    }

    @Override
    public void execute(Context ctx) {
        for (Statement statement : mStatements) {
            executeInThread(statement, ctx);
        }
    }

    /**
     * Runs one inner statement; here on the calling thread.
     */
    public void executeInThread(Statement stmt, Context ctx) {
        stmt.execute(ctx);
    }

    @Override
    public int count() {
        // Counts leaves, so nested composites report steps rather than children: a list holding
        // one leaf and a two-leaf composite gives 3.
        int total = 0;
        for (Statement statement : mStatements) {
            total += statement.count();
        }
        return total;
    }

    @Override
    public String toString() {
        return mName != null ? mName : super.toString();
    }
}
