// Part of the events API stand-in: the attendee list and details, business cards and card requests,
// meetings (days, points and time slots) and one-to-one chat messages.
package eventsapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PeopleApi {

    /** Attendees per page of bio/frontdata_new/. */
    static final int PAGE_SIZE = 4;

    private final EventsServer server;
    /** The meeting days, points and time slots. */
    private final JsonObject meetingData = Store.load("meetings.json").getAsJsonObject();

    PeopleApi(EventsServer server) {
        this.server = server;
    }

    void register() {
        server.route("bio/frontdata_new/", this::attendees);
        server.route("bio/arounduserinfo", this::aroundUserInfo);
        server.route("userbio/get_attendee_details", this::attendeeDetails);
        server.route("bio/request_card", this::requestCard);
        server.route("bio/save_card/", this::saveCard);
        server.route("bio/save_card", this::saveCard);
        server.route("bio/meeting_dates", this::meetingDates);
        server.route("bio/meeting_points", this::meetingPoints);
        server.route("bio/meeting_time_slots", this::timeSlots);
        server.route("bio/set_meeting", this::setSlotMeeting);
        server.route("bio/set_meeting/", this::setMeeting);
        server.route("bio/reschedule_meeting", this::rescheduleSlotMeeting);
        server.route("bio/reschedule_meeting/", this::rescheduleMeeting);
        server.route("bio/send_chat", this::sendChat);
    }

    /** One page of the other attendees, those whose name, company or designation hold the keyword. */
    private Object attendees(Request r) {
        String keyword = r.text("keyword").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonObject u : server.store.users()) {
            String text = (Store.str(u, "displayname") + " " + Store.str(u, "business_company") + " "
                    + Store.str(u, "business_designation")).toLowerCase(Locale.ROOT);
            if (!Store.str(u, "id").equals(r.text("user_id")) && text.contains(keyword)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", Store.str(u, "id"));
                row.put("name", Store.str(u, "displayname"));
                row.put("company", Store.str(u, "business_company"));
                row.put("designation", Store.str(u, "business_designation"));
                row.put("photo", Store.str(u, "photo"));
                row.put("pass_id", Store.str(u, "pass_id"));
                found.add(row);
            }
        }
        int page = r.text("page_number").isEmpty() ? 1 : Integer.parseInt(r.text("page_number"));
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> reply = AuthApi.result("1", "attendees");
        reply.put("count", found.size());
        reply.put("data", found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
        return reply;
    }

    /** Whether the user's card went to the attendee (card_sent 1 or 0); null data for an unknown one. */
    private Object aroundUserInfo(Request r) {
        boolean known = server.store.user(r.text("around_id")) != null;
        Map<String, Object> reply = AuthApi.result(known ? "1" : "0", known ? "attendee" : "No such attendee");
        if (known) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("card_sent", hasCard(r.text("user_id"), r.text("around_id")) ? 1 : 0);
            reply.put("data", data);
        } else {
            reply.put("data", JsonNull.INSTANCE);
        }
        return reply;
    }

    private Object attendeeDetails(Request r) {
        JsonObject u = server.store.user(r.text("attendee_id"));
        if (u == null) {
            return AuthApi.result("0", "No such attendee");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", Store.str(u, "id"));
        data.put("displayname", Store.str(u, "displayname"));
        data.put("bio", Store.str(u, "bio"));
        data.put("business_company", Store.str(u, "business_company"));
        data.put("business_designation", Store.str(u, "business_designation"));
        data.put("photo", Store.str(u, "photo"));
        data.put("card_sent", hasCard(r.text("user_id"), r.text("attendee_id")) ? "1" : "0");
        data.put("card_request", Store.find(server.store.cardRequests, "my_id", r.text("user_id"), "card_id", r.text("attendee_id")) != null ? "1" : "0");
        Map<String, Object> reply = AuthApi.result("1", "attendee");
        reply.put("data", data);
        return reply;
    }

    /** my_id asks card_id for their card. */
    private Object requestCard(Request r) {
        JsonObject from = server.store.user(r.text("my_id"));
        if (from == null || server.store.user(r.text("card_id")) == null) {
            return AuthApi.result("0", "No such attendee");
        }
        if (Store.find(server.store.cardRequests, "my_id", r.text("my_id"), "card_id", r.text("card_id")) != null) {
            return AuthApi.result("0", "You have already asked for this card");
        }
        server.store.cardRequests.add(record("my_id", r.text("my_id"), "card_id", r.text("card_id")));
        push(r.text("card_id"), "23", from, "asks for your business card");
        return AuthApi.result("1", "Your request has been sent");
    }

    /** card_id (the sender) gives their card to my_id. */
    private Object saveCard(Request r) {
        JsonObject from = server.store.user(r.text("card_id"));
        if (from == null || server.store.user(r.text("my_id")) == null) {
            return card("0", "No such attendee");
        }
        if (hasCard(r.text("card_id"), r.text("my_id"))) {
            return card("1", "Already Sent");
        }
        server.store.cards.add(record("card_id", r.text("card_id"), "my_id", r.text("my_id")));
        push(r.text("my_id"), "5", from, "sent you a business card");
        return card("1", "Sent Sucessfully");
    }

    /** The meeting days after a placeholder: the date spinner skips position 0. */
    private Object meetingDates(Request r) {
        List<String> dates = new ArrayList<>();
        dates.add("Select date");
        for (String date : list("meeting_dates")) {
            dates.add(date);
        }
        Map<String, Object> reply = AuthApi.result("1", "dates");
        reply.put("data", dates);
        return reply;
    }

    /** The meeting points of a meeting day after a placeholder; status "0" for any other day. */
    private Object meetingPoints(Request r) {
        if (!list("meeting_dates").contains(r.text("slot_date"))) {
            return AuthApi.result("0", "No meeting points on this date");
        }
        List<JsonElement> points = new ArrayList<>();
        points.add(record("id", "0", "name", "Select meeting point"));
        meetingData.getAsJsonArray("meeting_points").forEach(points::add);
        Map<String, Object> reply = AuthApi.result("1", "points");
        reply.put("data", points);
        return reply;
    }

    /** The time slots after a placeholder: status "0" for a booked one, else "1". */
    private Object timeSlots(Request r) {
        List<Map<String, String>> slots = new ArrayList<>();
        slots.add(slot("Select time", true));
        for (String time : list("meeting_slots")) {
            slots.add(slot(time, booked(null, r.text("meeting_date"), time, r.text("point_id"),
                    r.text("user_id"), r.text("friend_id")) == null));
        }
        Map<String, Object> reply = AuthApi.result("1", "slots");
        reply.put("data", slots);
        return reply;
    }

    /** A meeting request at a day, time slot and point (SetMeetingNew). */
    private Object setSlotMeeting(Request r) {
        String problem = slotProblem(null, r);
        if (problem != null) {
            return AuthApi.result("0", problem);
        }
        JsonObject meeting = new JsonObject();
        meeting.addProperty("meeting_id", String.valueOf(server.store.nextId()));
        meeting.addProperty("event_id", r.text("event_id"));
        meeting.addProperty("message", r.text("message"));
        server.store.meetings.add(meeting);
        return moveMeeting(meeting, r, r.text("date_slot") + " " + r.text("time_slot"), "Meeting request sent");
    }

    /** A meeting request at a date and time (SetMeeting). */
    private Object setMeeting(Request r) {
        if (server.store.user(r.text("user_id")) == null || server.store.user(r.text("friend_id")) == null) {
            return AuthApi.result("0", "No such attendee");
        }
        JsonObject meeting = new JsonObject();
        meeting.addProperty("meeting_id", String.valueOf(server.store.nextId()));
        meeting.addProperty("event_id", r.text("event_id"));
        meeting.addProperty("message", r.text("message"));
        server.store.meetings.add(meeting);
        return moveMeeting(meeting, r, r.text("meeting_date"), "Meeting request sent");
    }

    /** Moves a meeting of the two to another day, time slot and point (SetMeetingNew). */
    private Object rescheduleSlotMeeting(Request r) {
        JsonObject meeting = meetingOf(r);
        String problem = meeting == null ? "No such meeting" : slotProblem(meeting, r);
        if (problem != null) {
            return AuthApi.result("0", problem);
        }
        return moveMeeting(meeting, r, r.text("date_slot") + " " + r.text("time_slot"), "Meeting rescheduled");
    }

    /** Moves a meeting of the two to another date and time (SetMeeting). */
    private Object rescheduleMeeting(Request r) {
        JsonObject meeting = meetingOf(r);
        if (meeting == null) {
            return AuthApi.result("0", "No such meeting");
        }
        return moveMeeting(meeting, r, r.text("meeting_date"), "Meeting rescheduled");
    }

    /**
     * Sets who asks (user_id) and who is asked (friend_id), the time and the place of the meeting,
     * and tells the one asked.
     */
    private Object moveMeeting(JsonObject meeting, Request r, String meetingDate, String message) {
        meeting.addProperty("user_id", r.text("user_id"));
        meeting.addProperty("friend_id", r.text("friend_id"));
        meeting.addProperty("meeting_date", meetingDate);
        meeting.addProperty("date_slot", r.text("date_slot"));
        meeting.addProperty("time_slot", r.text("time_slot"));
        meeting.addProperty("point_id", r.text("point_id"));
        push(r.text("friend_id"), "6", server.store.user(r.text("user_id")), "wants to meet you on " + meetingDate);
        return AuthApi.result("1", message);
    }

    private Object sendChat(Request r) {
        JsonObject from = server.store.user(r.text("from"));
        if (from == null || server.store.user(r.text("to")) == null) {
            return AuthApi.result("0", "No such attendee");
        }
        JsonObject chat = record("chat_id", r.text("chat_id"), "from", r.text("from"));
        chat.addProperty("to", r.text("to"));
        chat.addProperty("message", r.text("message"));
        chat.addProperty("timestamp", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date()));
        server.store.chats.add(chat);
        Map<String, String> data = pushData("10", from, "sent you a message");
        data.put("chat_id", r.text("chat_id"));
        data.put("message", r.text("message"));
        data.put("timestamp", Store.str(chat, "timestamp"));
        server.outbox.push(r.text("to"), data);
        return AuthApi.result("1", "Message sent");
    }

    /** Why the asked day, time slot and point can't be had, or null when they can. */
    private String slotProblem(JsonObject meeting, Request r) {
        if (server.store.user(r.text("user_id")) == null || server.store.user(r.text("friend_id")) == null) {
            return "No such attendee";
        }
        if (!list("meeting_dates").contains(r.text("date_slot")) || !list("meeting_slots").contains(r.text("time_slot"))
                || Store.find(meetingData.getAsJsonArray("meeting_points"), "id", r.text("point_id")) == null) {
            return "Choose a meeting date, point and time";
        }
        if (booked(meeting, r.text("date_slot"), r.text("time_slot"), r.text("point_id"), r.text("user_id"), r.text("friend_id")) != null) {
            return "This time is already booked";
        }
        return null;
    }

    /**
     * Another meeting at that day and time which takes the point or one of the two attendees, or
     * null when there is none.
     */
    private JsonObject booked(JsonObject except, String date, String time, String point, String user, String friend) {
        for (JsonObject m : server.store.meetings) {
            List<String> people = List.of(Store.str(m, "user_id"), Store.str(m, "friend_id"));
            if (m != except && Store.str(m, "date_slot").equals(date) && Store.str(m, "time_slot").equals(time)
                    && (Store.str(m, "point_id").equals(point) || people.contains(user) || people.contains(friend))) {
                return m;
            }
        }
        return null;
    }

    /** The meeting with meeting_id between user_id and friend_id, or null. */
    private JsonObject meetingOf(Request r) {
        JsonObject m = Store.find(server.store.meetings, "meeting_id", r.text("meeting_id"));
        if (m == null) {
            return null;
        }
        List<String> people = List.of(Store.str(m, "user_id"), Store.str(m, "friend_id"));
        return people.contains(r.text("user_id")) && people.contains(r.text("friend_id")) ? m : null;
    }

    private boolean hasCard(String owner, String holder) {
        return Store.find(server.store.cards, "card_id", owner, "my_id", holder) != null;
    }

    /** The push a real server sends to the attendee, with the keys the app's push handler reads. */
    private void push(String to, String type, JsonObject from, String subTitle) {
        server.outbox.push(to, pushData(type, from, subTitle));
    }

    static Map<String, String> pushData(String type, JsonObject from, String subTitle) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("name", Store.str(from, "displayname"));
        data.put("id", Store.str(from, "id"));
        data.put("photo_url", Store.str(from, "photo"));
        data.put("sub_title", subTitle);
        return data;
    }

    private List<String> list(String key) {
        List<String> values = new ArrayList<>();
        meetingData.getAsJsonArray(key).forEach(e -> values.add(e.getAsString()));
        return values;
    }

    private static Map<String, String> slot(String time, boolean free) {
        Map<String, String> slot = new LinkedHashMap<>();
        slot.put("slot", time);
        slot.put("status", free ? "1" : "0");
        return slot;
    }

    private static Map<String, Object> card(String status, String data) {
        Map<String, Object> reply = AuthApi.result(status, data);
        reply.put("data", data);
        return reply;
    }

    private static JsonObject record(String key1, String value1, String key2, String value2) {
        JsonObject o = new JsonObject();
        o.addProperty(key1, value1);
        o.addProperty(key2, value2);
        return o;
    }
}
