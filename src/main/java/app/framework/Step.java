/*
 * Work unit that a BaseStatement creates by reflection and runs with the shared context.
 */
package app.framework;

/**
 * One step of work. A step class needs a public no-argument constructor, as BaseStatement
 * creates it by reflection.
 */
public interface Step {
    void run(Context ctx) throws Exception;
}
