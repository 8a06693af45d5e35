/*
 * Contract of every node in a statement tree, whether a leaf or a composite.
 */
package app.framework;

/**
 * A unit of work run against a Context. count() tells how many steps it holds.
 */
public interface Statement {
    void execute(Context ctx);

    int count();
}
