// Part of the events API stand-in: the event with its tabs (bio/single_event_new/), its announcements and
// the enquiries sent to its organiser.
package eventsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventApi {

    private final EventsServer server;
    /** The starting data: "message" is the event as bio/single_event_new/ answers it, "polls" its polls,
     * "attend_code" the code that makes a visitor an attendee. */
    public final JsonObject data = Store.load("event.json").getAsJsonObject();
    /** The event's announcements, oldest first (id, message, create_at). */
    public final JsonArray announcements = data.getAsJsonObject("message").getAsJsonArray("announcements");
    /** Favourite agenda sessions per user: user id to (agenda id to favourite id). */
    public final Map<String, Map<String, String>> favourites = new HashMap<>();
    /** The enquiries sent, oldest first: user_id, event_id, subject, message. */
    public final List<JsonObject> enquiries = new ArrayList<>();
    /** The users who gave the event's attend code. */
    public final Set<String> attending = new HashSet<>();

    EventApi(EventsServer server) {
        this.server = server;
    }

    void register() {
        server.route("bio/single_event_new/", this::singleEvent);
        server.route("userbio/get_announcements", this::announcements);
        server.route("userbio/sendenquiry", this::sendEnquiry);
    }

    /**
     * The event for the asking user: each agenda session with that user's is_fav ("1"/"0") and
     * fav_id (the id a favourite of it has for that user; until there is one, its agenda id), each
     * agenda tab with the locations its sessions use, whether the user attends (isattend), the
     * current announcements and the time left until the start.
     */
    private Object singleEvent(Request r) {
        if (!r.text("event_id").equals(server.store.eventId())) {
            return AuthApi.result("0", "No such event");
        }
        JsonObject message = data.getAsJsonObject("message").deepCopy();
        Map<String, String> mine = favourites.getOrDefault(r.text("user_id"), new HashMap<>());
        for (JsonElement tab : message.getAsJsonArray("tab_data")) {
            if (!Store.str(tab.getAsJsonObject(), "type").equals("agenda")) {
                continue;
            }
            Set<String> locations = new LinkedHashSet<>();
            for (JsonElement day : tab.getAsJsonObject().getAsJsonArray("data")) {
                for (JsonElement item : day.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject session = item.getAsJsonObject();
                    String favId = mine.get(Store.str(session, "agenda_id"));
                    session.addProperty("is_fav", favId == null ? "0" : "1");
                    session.addProperty("fav_id", favId == null ? Store.str(session, "agenda_id") : favId);
                    locations.add(Store.str(session, "location"));
                }
            }
            JsonArray list = new JsonArray();
            locations.forEach(list::add);
            tab.getAsJsonObject().add("locations", list);
        }
        message.addProperty("isattend", attending.contains(r.text("user_id")) ? "1" : "0");
        message.add("announcements", announcements.deepCopy());
        message.add("time_status", timeLeft(Long.parseLong(message.getAsJsonObject("time_data").get("start_date").getAsString())));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.add("message", message);
        return reply;
    }

    /** Months (of 30 days), days, hours, minutes and seconds from now until the time, or all "0" once past. */
    private static JsonObject timeLeft(long startMillis) {
        long seconds = Math.max(0, (startMillis - System.currentTimeMillis()) / 1000);
        long days = seconds / 86400;
        JsonObject left = new JsonObject();
        left.addProperty("m", String.valueOf(days / 30));
        left.addProperty("d", String.valueOf(days % 30));
        left.addProperty("h", String.valueOf(seconds % 86400 / 3600));
        left.addProperty("i", String.valueOf(seconds % 3600 / 60));
        left.addProperty("s", String.valueOf(seconds % 60));
        return left;
    }

    /** The event's announcements, newest first. */
    private Object announcements(Request r) {
        if (!r.text("event_id").equals(server.store.eventId())) {
            return AuthApi.result("0", "No such event");
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = announcements.size() - 1; i >= 0; i--) {
            newestFirst.add(announcements.get(i).deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.add("data", newestFirst);
        return reply;
    }

    /** Keeps an enquiry to the organiser of the event. */
    private Object sendEnquiry(Request r) {
        if (!r.text("event_id").equals(server.store.eventId())) {
            return AuthApi.result("0", "No such event");
        }
        if (r.text("message").trim().isEmpty()) {
            return AuthApi.result("0", "The enquiry is empty");
        }
        JsonObject enquiry = new JsonObject();
        for (String key : new String[]{"user_id", "event_id", "subject", "message"}) {
            enquiry.addProperty(key, r.text(key));
        }
        enquiries.add(enquiry);
        return AuthApi.result("1", "Your enquiry has been sent");
    }
}
