// Part of the stand-in server: the one place where each route group registers.
package server;

final class RouteGroups {
    private RouteGroups() {
    }

    static void registerAll(StandInServer server) {
        CommunityRoutes.register(server);
    }
}
