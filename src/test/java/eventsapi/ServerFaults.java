// Test-only: makes a route of the events API stand-in answer as a failing server would.
package eventsapi;

public class ServerFaults {

    /** From now on the route answers HTTP 500, so the app's Retrofit reply has no body. */
    public static void httpError(EventsServer server, String path) {
        server.route(path, request -> {
            throw new IllegalStateException("failing for a test");
        });
    }

    /** From now on the route answers HTTP 200 with status "0". */
    public static void refuse(EventsServer server, String path) {
        server.route(path, request -> AuthApi.result("0", "Refused for a test"));
    }
}
