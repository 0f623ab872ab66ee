/*
 * Part of the stand-in API server: registers every area's routes.
 */
package apistub;

class Routes {
    static void registerAll(ApiServer server) {
        UserRoutes.register(server);
        UserCentreRoutes.register(server);
        MessageWalletRoutes.register(server);
        HomeNewCarRoutes.register(server);
        InsuranceRoutes.register(server);
        ShopOrderRoutes.register(server);
        ServiceRoutes.register(server);
        MaintainRoutes.register(server);
    }
}
