// Part of the events API stand-in: what a real server would send by SMS or push, kept for tests
// and the start command to read.
package eventsapi;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Outbox {

    /** One message: "sms" to a phone number, or "push" to a user id with its data keys. */
    public static class Message {
        public final String kind;
        public final String to;
        public final Map<String, String> data;
        /** When it was sent. */
        public final Date time = new Date();

        Message(String kind, String to, Map<String, String> data) {
            this.kind = kind;
            this.to = to;
            this.data = data;
        }

        @Override
        public String toString() {
            return kind + " to " + to + ": " + data;
        }
    }

    private final List<Message> messages = new ArrayList<>();

    synchronized void sms(String phone, String text) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("text", text);
        messages.add(new Message("sms", phone, data));
    }

    synchronized void push(String userId, Map<String, String> data) {
        messages.add(new Message("push", userId, data));
    }

    public synchronized List<Message> all() {
        return new ArrayList<>(messages);
    }

    /** The newest message of the kind sent to the address, or null. */
    public synchronized Message last(String kind, String to) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.kind.equals(kind) && m.to.equals(to)) {
                return m;
            }
        }
        return null;
    }
}
