// Part of the events API stand-in: the state every part of the server shares, loaded from the JSON
// data files beside it.
package eventsapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** The starting data: the event id, its colours and its attendees (OTPData keys). */
    public final JsonObject data = load("data.json").getAsJsonObject();
    /** Registered devices: unique_id to {user_id, fcm_id}. */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Business cards given: the card of card_id (its owner, who sent it) is in my_id's collection. */
    public final List<JsonObject> cards = new ArrayList<>();
    /** Card requests: my_id asked card_id for their card. */
    public final List<JsonObject> cardRequests = new ArrayList<>();
    /** Meetings: meeting_id, user_id (who asked), friend_id, message, meeting_date, date_slot, time_slot, point_id. */
    public final List<JsonObject> meetings = new ArrayList<>();
    /** Chat messages sent: chat_id, from, to, message, timestamp. */
    public final List<JsonObject> chats = new ArrayList<>();
    private int lastId = 1000;

    /** Reads a JSON data file that ships beside the server. */
    static JsonElement load(String name) {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/eventsapi/" + name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    public String eventId() {
        return data.get("event_id").getAsString();
    }

    public List<JsonObject> users() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("attendees")) {
            users.add(e.getAsJsonObject());
        }
        return users;
    }

    /** The attendee with the id, or null. */
    public JsonObject user(String id) {
        return find(data.getAsJsonArray("attendees"), "id", id);
    }

    /** The attendee signed up with the number, or null. */
    public JsonObject userByPhone(String countryCode, String phone) {
        return find(data.getAsJsonArray("attendees"), "username", phone, "country_code", countryCode);
    }

    /** A new id for anything the server creates. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** The first object whose values at the keys equal the given ones (key, value, key, value...). */
    static JsonObject find(Iterable<? extends JsonElement> objects, String... keysAndValues) {
        for (JsonElement e : objects) {
            JsonObject o = e.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                all &= str(o, keysAndValues[i]).equals(keysAndValues[i + 1]);
            }
            if (all) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
