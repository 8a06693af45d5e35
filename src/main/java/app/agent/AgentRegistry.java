/*
 * Looks page routes up in the router's static map from path to class: find wraps the class
 * registered under a path in a RouteMeta, and hasAgent reports whether any route is registered at
 * all.
 */
package app.agent;

import app.router2.LogKitRouter;
import route.RouteMeta;
import route.RouteQuery;

/**
 * The page-route agents: the routes the app's router registered (LogKitRouter.ROUTES).
 */
public final class AgentRegistry {

    /** The route registered under the query's path, or null when none is. */
    public static RouteMeta find(RouteQuery query) {
        Class<?> target = LogKitRouter.ROUTES.get(query.getPath());
        return target == null ? null : new RouteMeta(target);
    }

    public static boolean hasAgent() {
        return !LogKitRouter.ROUTES.isEmpty();
    }
}
