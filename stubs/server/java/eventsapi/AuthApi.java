// Part of the events API stand-in: sign-in with a one-time code, devices and the app's colours.
package eventsapi;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class AuthApi {

    private final EventsServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    AuthApi(EventsServer server) {
        this.server = server;
    }

    void register() {
        server.route("userbio/dologin_attendee/", this::login);
        server.route("userbio/getlogininfo/", this::loginInfo);
        server.route("bio/save_fcm", this::saveFcm);
        server.route("bio/remove_fcm", this::removeFcm);
        server.route("bio/app_style", this::appStyle);
    }

    private Object login(Request r) {
        String phone = r.text("username");
        String countryCode = r.text("country_code");
        if (server.store.userByPhone(countryCode, phone) == null) {
            return result("0", "This number is not registered for the event");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(countryCode + phone, code);
        server.outbox.sms("+" + countryCode + phone, "Your sign-in code is " + code);
        return result("1", "The code has been sent");
    }

    private Object loginInfo(Request r) {
        String key = r.text("country_code") + r.text("username");
        if (!codes.containsKey(key) || !codes.get(key).equals(r.text("otp"))) {
            return result("0", "Wrong code");
        }
        codes.remove(key);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.add("data", server.store.userByPhone(r.text("country_code"), r.text("username")));
        return reply;
    }

    private Object saveFcm(Request r) {
        JsonObject device = new JsonObject();
        device.addProperty("user_id", r.text("user_id"));
        device.addProperty("fcm_id", r.param("fcm_id"));
        server.store.devices.put(r.text("unique_id"), device);
        return result("1", "saved");
    }

    private Object removeFcm(Request r) {
        return result(server.store.devices.remove(r.text("unique_id")) != null ? "1" : "0", "removed");
    }

    private Object appStyle(Request r) {
        if (!r.text("event_id").equals(server.store.eventId())) {
            return result("0", "No such event");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("color_hexa1", Store.str(server.store.data, "color_hexa1"));
        data.put("color_hexa2", Store.str(server.store.data, "color_hexa2"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> result(String status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }
}
