/*
 * Gives leaf statements a step count of one and their class's simple name as text; subclasses
 * implement only execute.
 */
package app.framework;

/**
 * Base of single statements: one step unless a subclass says otherwise.
 */
public abstract class AbstractStatement implements Statement {
    @Override
    public int count() {
        return 1;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
