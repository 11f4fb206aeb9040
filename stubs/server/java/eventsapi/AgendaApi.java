// Part of the events API stand-in: favourite agenda sessions, questions to a session, the event's
// polls and their votes, reviews of the event and the code that makes a visitor an attendee.
package eventsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AgendaApi {

    private final EventsServer server;
    /** Questions asked: user_id, event_id, agenda_id, qsn. */
    public final List<JsonObject> questions = new ArrayList<>();
    /** Votes: poll id to (user id to answer id). */
    public final Map<String, Map<String, String>> votes = new HashMap<>();
    /** Reviews of the event: user_id, event_id, rating_question1, rating_question2, com. */
    public final List<JsonObject> reviews = new ArrayList<>();

    AgendaApi(EventsServer server) {
        this.server = server;
    }

    void register() {
        server.route("bio/make_fav_agenda", this::makeFavourite);
        server.route("bio/remove_fav_agenda", this::removeFavourite);
        server.route("bio/ask_agenda_qsn", this::ask);
        server.route("bio/all_polls/", this::polls);
        server.route("bio/dovote/", this::vote);
        server.route("userbio/sendeventfeedback", this::review);
        server.route("bio/iamattending", this::attend);
    }

    private JsonObject event() {
        return server.events.data.getAsJsonObject("message");
    }

    /** Milliseconds since 1970 of a date-time written in the pattern in the event's time zone. */
    private long time(String pattern, String value) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(Store.str(event(), "event_timezone")));
        return format.parse(value).getTime();
    }

    /** The agenda session matching the key's value, or null. */
    private JsonObject session(String key, String value) {
        for (JsonElement tab : event().getAsJsonArray("tab_data")) {
            if (!Store.str(tab.getAsJsonObject(), "type").equals("agenda")) {
                continue;
            }
            for (JsonElement day : tab.getAsJsonObject().getAsJsonArray("data")) {
                for (JsonElement item : day.getAsJsonObject().getAsJsonArray("data")) {
                    if (Store.str(item.getAsJsonObject(), key).equals(value)) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The request's values of the keys, to keep. */
    private static JsonObject values(Request r, String... keys) {
        JsonObject kept = new JsonObject();
        for (String key : keys) {
            kept.addProperty(key, r.text(key));
        }
        return kept;
    }

    /** Why the request can't be served for its event and user, or null when it can. */
    private Map<String, Object> refusal(Request r) {
        if (!r.text("event_id").equals(server.store.eventId())) {
            return AuthApi.result("0", "No such event");
        }
        if (server.store.user(r.text("user_id")) == null) {
            return AuthApi.result("0", "Please sign in first");
        }
        return null;
    }

    /**
     * Makes the session (found by its name and start, fulldate "yyyy-MM-dd HH:mm") a favourite of the
     * user. fav_id is the id the event data gives the session for that user; time_remain is the time
     * until ten minutes before the session starts, when the app reminds the user.
     */
    private Object makeFavourite(Request r) throws ParseException {
        Map<String, Object> refused = refusal(r);
        if (refused != null) {
            return refused;
        }
        JsonObject session = session("sort", r.text("fulldate"));
        if (session == null || !Store.str(session, "speaker_name").equals(r.text("name"))) {
            return AuthApi.result("0", "No such session");
        }
        String agendaId = Store.str(session, "agenda_id");
        Map<String, String> mine = server.events.favourites.computeIfAbsent(r.text("user_id"), k -> new HashMap<>());
        String favId = mine.getOrDefault(agendaId, agendaId);
        mine.put(agendaId, favId);
        Map<String, Object> reply = AuthApi.result("1", "Added to favourites");
        reply.put("fav_id", favId);
        reply.put("agenda_name", Store.str(session, "speaker_name"));
        reply.put("data", "Added to favourites");
        reply.put("time_remain", time("yyyy-MM-dd HH:mm", r.text("fulldate")) - 10 * 60 * 1000 - System.currentTimeMillis());
        return reply;
    }

    /** Drops the user's favourite with the id. */
    private Object removeFavourite(Request r) {
        Map<String, Object> refused = refusal(r);
        if (refused != null) {
            return refused;
        }
        Map<String, String> mine = server.events.favourites.getOrDefault(r.text("user_id"), new HashMap<>());
        boolean removed = mine.values().remove(r.text("id"));
        return removed ? AuthApi.result("1", "Removed from favourites") : AuthApi.result("0", "Not a favourite");
    }

    /** Keeps a question to a session for its speakers. */
    private Object ask(Request r) {
        Map<String, Object> refused = refusal(r);
        if (refused != null) {
            return refused;
        }
        if (session("agenda_id", r.text("agenda_id")) == null || r.text("qsn").trim().isEmpty()) {
            return AuthApi.result("0", "The question can't be sent");
        }
        questions.add(values(r, "user_id", "event_id", "agenda_id", "qsn"));
        return AuthApi.result("1", "Your question has been sent to the speaker");
    }

    private boolean expired(JsonObject poll) throws ParseException {
        return time("yyyy-MM-dd HH:mm:ss", Store.str(poll, "poll_expiry")) < System.currentTimeMillis();
    }

    private JsonObject poll(String pollId) {
        return Store.find(server.events.data.getAsJsonArray("polls"), "poll_id", pollId);
    }

    /**
     * The event's polls as the user sees them: the user's answer, the votes and rounded percentage
     * of each answer, the number of voters (poll_totalvoters and total_ans) and "poll expired" once
     * the expiry has passed.
     */
    private Object polls(Request r) throws ParseException {
        if (!r.text("event_id").equals(server.store.eventId())) {
            return AuthApi.result("0", "No such event");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : server.events.data.getAsJsonArray("polls")) {
            JsonObject poll = e.getAsJsonObject().deepCopy();
            Map<String, String> cast = votes.getOrDefault(Store.str(poll, "poll_id"), new HashMap<>());
            String mine = cast.get(r.text("user_id"));
            boolean expired = expired(poll);
            poll.addProperty("poll_active", expired ? "0" : "1");
            poll.addProperty("time_status", expired ? "poll expired" : "poll open");
            poll.addProperty("poll_totalvoters", String.valueOf(cast.size()));
            poll.addProperty("total_ans", String.valueOf(cast.size()));
            poll.addProperty("my_answer_status", mine != null);
            poll.addProperty("my_answer_id", mine == null ? "" : mine);
            poll.addProperty("my_answer", "");
            for (JsonElement a : poll.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                String id = Store.str(answer, "answer_id");
                long count = cast.values().stream().filter(id::equals).count();
                answer.addProperty("votes", String.valueOf(count));
                answer.addProperty("percentage", String.valueOf(cast.isEmpty() ? 0 : Math.round(100.0 * count / cast.size())));
                if (id.equals(mine)) {
                    poll.addProperty("my_answer", Store.str(answer, "answer"));
                }
            }
            list.add(poll);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        reply.put("data", list);
        return reply;
    }

    /** One vote per user and poll, while the poll is open. */
    private Object vote(Request r) throws ParseException {
        JsonObject poll = poll(r.text("poll_id"));
        if (poll == null || server.store.user(r.text("user_id")) == null) {
            return AuthApi.result("0", poll == null ? "No such poll" : "Please sign in first");
        }
        boolean answerOfPoll = false;
        for (JsonElement a : poll.getAsJsonArray("answers")) {
            answerOfPoll |= Store.str(a.getAsJsonObject(), "answer_id").equals(r.text("answer_id"));
        }
        if (!answerOfPoll) {
            return AuthApi.result("0", "No such answer");
        }
        Map<String, String> cast = votes.computeIfAbsent(r.text("poll_id"), k -> new HashMap<>());
        if (cast.containsKey(r.text("user_id"))) {
            return AuthApi.result("0", "You have already voted");
        }
        if (expired(poll)) {
            return AuthApi.result("0", "The poll has expired");
        }
        cast.put(r.text("user_id"), r.text("answer_id"));
        return AuthApi.result("1", "Thank you for voting");
    }

    /** Keeps a review of the event: two ratings from 1 to 5 and a comment. */
    private Object review(Request r) {
        Map<String, Object> refused = refusal(r);
        if (refused != null) {
            return refused;
        }
        for (String rating : new String[]{"rating_question1", "rating_question2"}) {
            if (!r.text(rating).matches("[1-5]")) {
                return AuthApi.result("0", "Please give both ratings");
            }
        }
        reviews.add(values(r, "user_id", "event_id", "rating_question1", "rating_question2", "com"));
        return AuthApi.result("1", "Thank you for your review");
    }

    /** The event's attend code makes the user an attendee: the event then says isattend "1" to them. */
    private Object attend(Request r) {
        Map<String, Object> refused = refusal(r);
        if (refused != null) {
            return refused;
        }
        if (!r.text("otp").equals(Store.str(server.events.data, "attend_code"))) {
            return AuthApi.result("0", "Wrong code");
        }
        server.events.attending.add(r.text("user_id"));
        return AuthApi.result("1", "You are now an attendee");
    }
}
