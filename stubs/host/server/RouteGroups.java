// Part of the stand-in server: the one place where each route group registers.
package server;

final class RouteGroups {
    private RouteGroups() {
    }

    static void registerAll(StandInServer server) {
        AppConfigRoutes.register(server);
        FileRoutes.register(server);
        ComplianceRoutes.register(server, SignInRoutes.register(server));
        CollectorRoutes.register(server);
        GatekeeperRoutes.register(server);
        UpdateRoutes.register(server);
        CommunityRoutes.register(server);
    }
}
