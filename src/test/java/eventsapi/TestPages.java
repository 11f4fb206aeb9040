// Test-only: puts a page or picture on the events API stand-in, which serves it back by URL.
package eventsapi;

import java.nio.charset.StandardCharsets;

public class TestPages {

    public static String serve(EventsServer server, String name, String content) {
        return server.saveFile(name, content.getBytes(StandardCharsets.UTF_8));
    }
}
