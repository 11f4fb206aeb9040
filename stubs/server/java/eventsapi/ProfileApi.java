// Part of the events API stand-in: what the profile page reads and changes: the business cards the
// user holds and has sent, meeting requests and their answers, agreed meetings, the notifications
// that reached the user, profile updates (with a photo), codes for a new mobile number and the badge.
package eventsapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ProfileApi {

    /** The pushes listed as notifications: push type to the notification's type_string. */
    private static final Map<String, String> NOTIFICATION_TYPES = new LinkedHashMap<>();
    /** The form keys of a profile update and the attendee keys they change. */
    private static final Map<String, String> PROFILE_KEYS = new LinkedHashMap<>();

    static {
        NOTIFICATION_TYPES.put("5", "business_card");
        NOTIFICATION_TYPES.put("6", "meeting_request");
        NOTIFICATION_TYPES.put("7", "meeting_accepted");
        NOTIFICATION_TYPES.put("8", "meeting_rejected");
        NOTIFICATION_TYPES.put("23", "card_request");
        for (String key : new String[]{"email", "address", "gender", "dob"}) {
            PROFILE_KEYS.put(key, key);
        }
        PROFILE_KEYS.put("first_name", "firstname");
        PROFILE_KEYS.put("last_name", "lastname");
        PROFILE_KEYS.put("company", "business_company");
        PROFILE_KEYS.put("designation", "business_designation");
    }

    private final EventsServer server;
    /** The starting data: the ticket each attendee holds, the category of a pass without one, the badge's banner. */
    private final JsonObject data = Store.load("profile.json").getAsJsonObject();
    /** The codes sent to new mobile numbers: number to code. */
    private final Map<String, String> codes = new HashMap<>();
    /** The pushes already listed to their receiver as notifications, which then read as read. */
    private final Set<Outbox.Message> listed = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    ProfileApi(EventsServer server) {
        this.server = server;
    }

    void register() {
        server.route("bio/get_cards/", this::cards);
        server.route("bio/remove_card/", this::removeCard);
        server.route("bio/sent_cards", this::sentCards);
        server.route("bio/pending_meetings/", this::meetingRequests);
        server.route("bio/accept_meeting/", r -> answerMeeting(r, "1", "7", "accepted your meeting request"));
        server.route("bio/reject_meeting/", r -> answerMeeting(r, "2", "8", "declined your meeting request"));
        server.route("bio/myall_meetings/", this::meetings);
        server.route("bio/delete_meeting/", this::deleteMeeting);
        server.route("bio/notification_all", this::notifications);
        server.route("userbio/update_user/", this::updateUser);
        server.route("bio/get_otp/", this::sendCode);
        server.route("bio/check_otp/", this::checkCode);
        server.route("userbio/get_badge_data_new", this::badge);
    }

    /** The cards in my_id's collection, each with its owner's details; status "0" when there are none. */
    private Object cards(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject card : server.store.cards) {
            if (Store.str(card, "my_id").equals(r.text("my_id"))) {
                JsonObject owner = server.store.user(Store.str(card, "card_id"));
                Map<String, Object> row = person(owner, "card_id");
                row.put("email", Store.str(owner, "email"));
                row.put("phone", Store.str(owner, "phone"));
                rows.add(row);
            }
        }
        return list(rows, "No business cards yet");
    }

    private Object removeCard(Request r) {
        JsonObject card = Store.find(server.store.cards, "my_id", r.text("my_id"), "card_id", r.text("card_id"));
        return AuthApi.result(server.store.cards.remove(card) ? "1" : "0", "removed");
    }

    /** The cards my_id has sent, each with its receiver's details and when it went. */
    private Object sentCards(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject card : server.store.cards) {
            if (Store.str(card, "card_id").equals(r.text("my_id"))) {
                Map<String, Object> row = person(server.store.user(Store.str(card, "my_id")), "user_id");
                Outbox.Message push = lastPush(Store.str(card, "my_id"), "5", r.text("my_id"));
                row.put("sent_time", push == null ? "" : format(push.time));
                rows.add(row);
            }
        }
        return list(rows, "No cards sent yet");
    }

    /** The meetings others asked user_id for that wait for an answer. */
    private Object meetingRequests(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : server.store.meetings) {
            if (Store.str(m, "friend_id").equals(r.text("user_id")) && Store.str(m, "status").isEmpty()) {
                Map<String, Object> row = person(server.store.user(Store.str(m, "user_id")), "user_id");
                row.put("meeting_id", Store.str(m, "meeting_id"));
                row.put("message", Store.str(m, "message"));
                row.put("meeting_date", Store.str(m, "meeting_date"));
                rows.add(row);
            }
        }
        return list(rows, null);
    }

    /**
     * user_id answers the waiting request of friend_id: the meeting's status becomes "1" (accepted)
     * or "2" (declined) and the one who asked gets the push of the type.
     */
    private Object answerMeeting(Request r, String status, String pushType, String subTitle) {
        for (JsonObject m : server.store.meetings) {
            if (Store.str(m, "user_id").equals(r.text("friend_id")) && Store.str(m, "friend_id").equals(r.text("user_id"))
                    && Store.str(m, "status").isEmpty()) {
                m.addProperty("status", status);
                server.outbox.push(r.text("friend_id"), PeopleApi.pushData(pushType, server.store.user(r.text("user_id")), subTitle));
                return AuthApi.result("1", "Meeting request answered");
            }
        }
        return AuthApi.result("0", "No such meeting request");
    }

    /** The accepted meetings of user_id, each with the other attendee's details. */
    private Object meetings(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject m : server.store.meetings) {
            String asker = Store.str(m, "user_id");
            String asked = Store.str(m, "friend_id");
            if (Store.str(m, "status").equals("1") && (asker.equals(r.text("user_id")) || asked.equals(r.text("user_id")))) {
                JsonObject other = server.store.user(asker.equals(r.text("user_id")) ? asked : asker);
                Map<String, Object> row = person(other, "user_id");
                row.put("name", Store.str(other, "displayname"));
                row.put("meeting_id", Store.str(m, "meeting_id"));
                row.put("message", Store.str(m, "message"));
                row.put("meeting_date", Store.str(m, "meeting_date"));
                rows.add(row);
            }
        }
        return list(rows, null);
    }

    private Object deleteMeeting(Request r) {
        JsonObject meeting = Store.find(server.store.meetings, "meeting_id", r.text("id"));
        return AuthApi.result(server.store.meetings.remove(meeting) ? "1" : "0", "deleted");
    }

    /**
     * The cards, card requests, meeting requests and answers pushed to user_id, newest first; those
     * listed before read as read ("1").
     */
    private Object notifications(Request r) {
        List<Outbox.Message> all = server.outbox.all();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            Outbox.Message m = all.get(i);
            String type = m.data.get("type");
            if (m.kind.equals("push") && m.to.equals(r.text("user_id")) && NOTIFICATION_TYPES.containsKey(type)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("notification_id", String.valueOf(i + 1));
                row.put("type", type);
                row.put("type_string", NOTIFICATION_TYPES.get(type));
                row.put("type_string_text", m.data.get("name") + " " + m.data.get("sub_title"));
                row.put("read", listed.add(m) ? "0" : "1");
                row.put("message_data", new JsonObject());
                row.put("create_date", format(m.time));
                row.put("by_user_id", m.data.get("id"));
                row.put("by_user_name", m.data.get("name"));
                row.put("by_user_photo", m.data.get("photo_url"));
                row.put("by_user_linkedin_id", "");
                row.put("by_user_fbid", Store.str(server.store.user(m.data.get("id")), "fbid"));
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        return list(rows, null);
    }

    /**
     * Changes the attendee's fields that the form or multipart request carries, and stores an
     * uploaded "photo" file, served back by URL; answers with the updated profile.
     */
    private Object updateUser(Request r) {
        JsonObject user = server.store.user(r.text("user_id"));
        if (user == null) {
            return AuthApi.result("0", "No such user");
        }
        for (Map.Entry<String, String> key : PROFILE_KEYS.entrySet()) {
            if (r.param(key.getKey()) != null) {
                user.addProperty(key.getValue(), r.param(key.getKey()));
            }
        }
        user.addProperty("displayname", (Store.str(user, "firstname") + " " + Store.str(user, "lastname")).trim());
        if (r.file("photo") != null) {
            user.addProperty("photo", server.saveFile("photo_" + r.fileNames.get("photo"), r.file("photo")));
        }
        Map<String, Object> reply = AuthApi.result("1", "Profile updated");
        reply.put("data", user);
        return reply;
    }

    /** Sends a code to a new mobile number, one no attendee signs in with yet. */
    private Object sendCode(Request r) {
        String phone = r.text("phone");
        if (phone.isEmpty()) {
            return AuthApi.result("0", "Enter your new mobile number");
        }
        for (JsonObject u : server.store.users()) {
            if (Store.str(u, "username").equals(phone)) {
                return AuthApi.result("0", "This number is already in use");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        server.outbox.sms(phone, "Your code to change your mobile number is " + code);
        return AuthApi.result("1", "The code has been sent");
    }

    private Object checkCode(Request r) {
        if (!r.text("otp").equals(codes.get(r.text("phone")))) {
            return AuthApi.result("0", "Wrong code");
        }
        codes.remove(r.text("phone"));
        return AuthApi.result("1", "Your mobile number has been changed");
    }

    /**
     * The badge of user_id: type "1" with the event and the ticket's category for a ticket holder,
     * else type "0": the pass alone.
     */
    private Object badge(Request r) {
        JsonObject user = server.store.user(r.text("user_id"));
        if (!r.text("event_id").equals(server.store.eventId()) || user == null) {
            return AuthApi.result("0", "No badge");
        }
        JsonObject event = server.events.data.getAsJsonObject("message");
        Map<String, Object> badge = new LinkedHashMap<>();
        badge.put("pass_id", Store.str(user, "pass_id"));
        JsonElement ticketId = data.getAsJsonObject("tickets").get(r.text("user_id"));
        JsonObject ticket = ticketId == null ? null : Store.find(event.getAsJsonArray("ticket_data"), "ticket_id", ticketId.getAsString());
        Map<String, Object> reply = AuthApi.result("1", "Badge");
        reply.put("type", ticket == null ? "0" : "1");
        if (ticket == null) {
            badge.put("category_name", Store.str(data, "pass_category"));
        } else {
            String image = Store.str(event, "image_url");
            badge.put("image_url", image.isEmpty() ? Store.str(data, "badge_banner") : image);
            badge.put("event_name", Store.str(event, "title"));
            badge.put("start_time", Store.str(event, "start_time"));
            badge.put("start_date", Store.str(event, "event_starts"));
            badge.put("venue_name", Store.str(event, "venue_name"));
            badge.put("address", Store.str(event, "location"));
            badge.put("category_name", Store.str(ticket, "category"));
        }
        reply.put("data", badge);
        return reply;
    }

    /** The attendee's id (under the key), names, company, designation, photo (null for one without) and fbid. */
    private static Map<String, Object> person(JsonObject user, String idKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, Store.str(user, "id"));
        row.put("first_name", Store.str(user, "firstname"));
        row.put("last_name", Store.str(user, "lastname"));
        row.put("company", Store.str(user, "business_company"));
        row.put("designation", Store.str(user, "business_designation"));
        row.put("photo", user.get("photo"));
        row.put("fbid", Store.str(user, "fbid"));
        return row;
    }

    /** The newest push of the type that the attendee got from another, or null. */
    private Outbox.Message lastPush(String to, String type, String from) {
        Outbox.Message found = null;
        for (Outbox.Message m : server.outbox.all()) {
            if (m.kind.equals("push") && m.to.equals(to) && type.equals(m.data.get("type")) && from.equals(m.data.get("id"))) {
                found = m;
            }
        }
        return found;
    }

    /**
     * Status "1" with the rows; with none, status "0" and the message when one is given, else
     * status "1" with no rows.
     */
    private static Map<String, Object> list(List<Map<String, Object>> rows, String noneMessage) {
        boolean none = rows.isEmpty() && noneMessage != null;
        Map<String, Object> reply = AuthApi.result(none ? "0" : "1", none ? noneMessage : "list");
        reply.put("data", rows);
        return reply;
    }

    private static String format(Date time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }
}
