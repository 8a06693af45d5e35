package app.statement;

import app.framework.Context;
import app.framework.Statement;

/**
 * This class serves as a base class for statements that wrap another statement.
 */
public class DelegatingStatement extends app.framework.AbstractStatement implements Statement {

    public Statement inner;

    /**
     * Specify the base statement.
     *
     * @param innerStatement  the statement to be wrapped
     */
    public DelegatingStatement(Statement innerStatement) {
        this.inner = innerStatement;
    }

    /**
     * Call out to the inner statement.
     *
     * Overriding this method allows changing the manner in which the nested
     * statement is called.
     */
    public void executeInner(Context ctx) {
        inner.execute(ctx);
    }

    /**
     * Return the wrapped statement
     */
    public Statement getInner() {
        return inner;
    }

    /**
     * The default count is exactly the count of the nested statement.
     */
    @Override
    public int count() {
        // Subclasses scale this; RepeatStatement multiplies it by its repetitions.
        return inner.count();
    }

    @Override
    public void execute(Context ctx) {
        // Every execution goes through executeInner, so overriding that one method changes how the
        // inner statement is called.
        executeInner(ctx);
    }

    @Override
    public String toString() {
        return inner.toString();
    }
}
