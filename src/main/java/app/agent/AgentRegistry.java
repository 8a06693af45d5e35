package app.agent;

import app.router2.LogKitRouter;

/**
 * The page-route agents: the routes the app's router registered (LogKitRouter.ROUTES).
 */
public final class AgentRegistry {

    public static boolean hasAgent() {
        return !LogKitRouter.ROUTES.isEmpty();
    }
}
