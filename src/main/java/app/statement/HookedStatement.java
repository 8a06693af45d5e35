package app.statement;

import app.framework.Context;
import app.framework.Statement;
import app.framework.ThrowingTask;

/**
 * Facilitates supplying predefined steps before and after a wrapped statement.
 *
 * The "before" and "after" methods can be overridden to add steps
 * to surround the nested content.
 */
public class HookedStatement extends DelegatingStatement {

    public HookedStatement(Statement inner) {
        super(inner);
    }

    public void before() throws Exception {
    }

    public void after() throws Exception {
    }

    /**
     * On execution, call the before-step, the main statement, and then the post-step,
     * all as one task run through the context.
     */
    @Override
    public void execute(Context ctx) {
        // The three steps run as one task with no finally, so after() runs only if before() and
        // the inner statement both complete normally.
        ctx.runWrapped(this, new ThrowingTask() {
            @Override
            public void run() throws Exception {
                before();

                executeInner(ctx);

                after();
            }
        });
    }
}
