// Part of the events API stand-in: ticket booking. A cart per cookie (bio/addtocartnew), the order made
// from it with the buyer's answers (bio/saveprimarydata) and the capture of a paid order
// (/events/capture_payment, outside /dev/api/).
package eventsapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BookingApi {

    private final EventsServer server;
    /** Carts by cookie ("cart=<id>"): the ticket_id and qty last added, none at first. */
    public final Map<String, JsonObject> carts = new HashMap<>();
    /**
     * Orders by order_id: cookie, user_id, ticket_id, qty, amount, currency, answers (question id to
     * answer, "+<country code> <number>" for a phone), status ("pending" until paid, then "booked") and
     * the payment_id of a paid one.
     */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();

    BookingApi(EventsServer server) {
        this.server = server;
    }

    void register() {
        server.route("bio/addtocartnew", this::addToCart);
        server.route("bio/saveprimarydata", this::savePrimaryData);
        server.route("/events/capture_payment", this::capturePayment);
    }

    /** The event's ticket with the id, as single_event_new/ gives it, or null. */
    private JsonObject ticket(String id) {
        return Store.find(server.events.data.getAsJsonObject("message").getAsJsonArray("ticket_data"), "ticket_id", id);
    }

    private static int number(JsonObject o, String key) {
        return Integer.parseInt(Store.str(o, key));
    }

    /** Why the ticket can't be had in the quantity, or null when it can. */
    private static String refusal(JsonObject ticket, int qty) {
        int left = number(ticket, "total_tickets") - number(ticket, "sold");
        if (qty < number(ticket, "min_per_person") || qty > number(ticket, "max_per_person")) {
            return "Choose between " + Store.str(ticket, "min_per_person") + " and " + Store.str(ticket, "max_per_person") + " tickets";
        }
        return qty > left ? (left == 0 ? "Sold out" : "Only " + left + " left") : null;
    }

    /** Puts the ticket and quantity in the cart of the cookie, opening a cart when there is none. */
    private Object addToCart(Request r) {
        String cookie = r.cookie();
        if (cookie == null || !carts.containsKey(cookie)) {
            cookie = "cart=" + server.store.nextId();
            carts.put(cookie, new JsonObject());
            r.replyHeader("Set-Cookie", cookie + "; Path=/");
        }
        JsonObject ticket = ticket(r.text("ticket_id"));
        if (ticket == null || !r.text("event_id").equals(server.store.eventId())) {
            return AuthApi.result("0", "No such ticket");
        }
        int qty = Integer.parseInt(r.text("qty"));
        String refusal = refusal(ticket, qty);
        if (refusal != null) {
            return AuthApi.result("0", refusal);
        }
        JsonObject cart = carts.get(cookie);
        cart.addProperty("ticket_id", r.text("ticket_id"));
        cart.addProperty("qty", qty);
        return AuthApi.result("1", "Added to your cart");
    }

    /**
     * Makes an order of the cart with the buyer's answers (form keys answer_<question id>, and
     * country_code_<question id> for a phone) and empties the cart. A free order is booked at once.
     */
    private Object savePrimaryData(Request r) {
        JsonObject cart = carts.get(String.valueOf(r.cookie()));
        if (cart == null || !cart.has("ticket_id")) {
            return AuthApi.result("0", "Your cart is empty");
        }
        JsonObject ticket = ticket(Store.str(cart, "ticket_id"));
        int qty = number(cart, "qty");
        String refusal = refusal(ticket, qty);
        if (refusal != null) {
            return AuthApi.result("0", refusal);
        }
        JsonObject answers = new JsonObject();
        for (JsonElement e : ticket.getAsJsonArray("questions")) {
            String id = Store.str(e.getAsJsonObject(), "id");
            String countryCode = r.param("country_code_" + id);
            answers.addProperty(id, (countryCode == null ? "" : "+" + countryCode + " ") + r.text("answer_" + id));
        }
        BigDecimal price = new BigDecimal(Store.str(ticket, "price")).add(new BigDecimal(Store.str(ticket, "fees")));
        String amount = price.multiply(BigDecimal.valueOf(qty)).stripTrailingZeros().toPlainString();
        JsonObject order = new JsonObject();
        String orderId = String.valueOf(server.store.nextId());
        order.addProperty("order_id", orderId);
        order.addProperty("cookie", r.cookie());
        order.addProperty("user_id", r.text("user_id"));
        order.addProperty("ticket_id", Store.str(cart, "ticket_id"));
        order.addProperty("qty", qty);
        order.addProperty("amount", amount);
        order.addProperty("currency", Store.str(ticket, "currency"));
        order.add("answers", answers);
        order.addProperty("status", "pending");
        orders.put(orderId, order);
        carts.put(r.cookie(), new JsonObject());
        boolean free = price.signum() == 0;
        if (free) {
            book(order);
        }
        Map<String, Object> reply = AuthApi.result("1", free ? "Your tickets are booked" : "Pay to complete the booking");
        reply.put("order_id", orderId);
        reply.put("amount", amount);
        reply.put("currency", Store.str(ticket, "currency"));
        return reply;
    }

    /** Books a pending order of the cookie that the payment with the payment_id paid. */
    private Object capturePayment(Request r) {
        JsonObject order = orders.get(r.text("order_id"));
        if (order == null || !Store.str(order, "cookie").equals(r.cookie())) {
            return AuthApi.result("0", "No such order");
        }
        if (!Store.str(order, "status").equals("pending")) {
            return AuthApi.result("0", "The order is paid already");
        }
        if (r.text("payment_id").isEmpty()) {
            return AuthApi.result("0", "No payment");
        }
        order.addProperty("payment_id", r.text("payment_id"));
        book(order);
        return AuthApi.result("1", "Your tickets are booked");
    }

    /** Marks the order booked and counts its tickets sold, sold out once none is left. */
    private void book(JsonObject order) {
        order.addProperty("status", "booked");
        JsonObject ticket = ticket(Store.str(order, "ticket_id"));
        int sold = number(ticket, "sold") + number(order, "qty");
        ticket.addProperty("sold", String.valueOf(sold));
        ticket.addProperty("sold_out", sold >= number(ticket, "total_tickets") ? "1" : "0");
    }
}
