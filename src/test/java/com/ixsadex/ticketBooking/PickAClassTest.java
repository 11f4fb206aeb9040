package com.ixsadex.ticketBooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.ixsadex.Browser.CustomBrowser;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.homepageFragments.homePage.Home;
import com.ixsadex.homepageFragments.homePage.HomeTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import paymentgateway.PaidCheckout;

public class PickAClassTest extends ServerTestBase {

    /**
     * Puts the plain Checkout back after every test, because the gateway is static and a paid one
     * installed by one test would otherwise remain for the next.
     */
    @After
    public void gatewayUnpaid() {
        PaidCheckout.use(false);
    }

    /**
     * Finds the ticket by id in the event's ticket_data array and returns that same object, so
     * tests can change it or read its counts. An unknown id fails the test with the id as the
     * message.
     */
    private JsonObject ticket(String id) {
        for (JsonElement e : server.events.data.getAsJsonObject("message").getAsJsonArray("ticket_data")) {
            if (e.getAsJsonObject().get("ticket_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** The event home caches the event; its book-now button starts the booking. */
    private Intent bookNow() {
        Home home = HomeTest.openLoaded();
        home.getView().findViewById(R.id.event_booknow_btn).performClick();
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }

    private PickAClass openBooking() {
        return Robolectric.buildActivity(PickAClass.class, bookNow()).setup().get();
    }

    /**
     * Ticket rows are the direct children of the list view, in the order the tickets are shown.
     */
    private static View row(PickAClass booking, int index) {
        return ((ViewGroup) booking.findViewById(R.id.pick_ticket_list)).getChildAt(index);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any view on the screen can be read by its id.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the view the given number of times; a count of zero clicks nothing.
     */
    private static void click(PickAClass booking, int id, int times) {
        for (int i = 0; i < times; i++) {
            booking.findViewById(id).performClick();
        }
    }

    private static boolean shown(PickAClass booking, int id) {
        return booking.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The answer container of the question row at the position. */
    private static ViewGroup answer(PickAClass booking, int position) {
        RecyclerView rv = booking.findViewById(R.id.pick_question_rv);
        // findViewHolderForAdapterPosition gives null for a row with no bound holder, so callers
        // run idle() first to let the RecyclerView lay its rows out.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.question_text_answer);
    }

    /** The booking with the ticket of the row picked and its questions shown. */
    private PickAClass questionsOf(int ticketRow) {
        PickAClass booking = openBooking();
        row(booking, ticketRow).performClick();
        click(booking, R.id.pick_continue, 1);
        waitFor(() -> shown(booking, R.id.pick_question_layout));
        // After the question layout appears, idle() lets the RecyclerView bind its rows so that
        // answer() can find them.
        idle();
        return booking;
    }

    /**
     * Fails unless the server holds exactly one order, then returns that order's live object.
     */
    private JsonObject onlyOrder() {
        assertEquals(1, server.booking.orders.size());
        return server.booking.orders.values().iterator().next();
    }

    @Test
    public void aFreeTicketIsBookedWithTheAnswers() {
        PickAClass booking = openBooking();
        assertEquals("Product Builders Summit", text(booking, R.id.pick_title));
        assertEquals("Full pass", text(row(booking, 0), R.id.pick_ticket_name));
        assertEquals("Free", text(row(booking, 0), R.id.pick_ticket_price));
        assertEquals("INR 499", text(row(booking, 1), R.id.pick_ticket_price));
        assertEquals("Min 1, max 5 per person", text(row(booking, 0), R.id.pick_ticket_limits));

        // Row 0 is the free Full pass with a limit of 1 to 5, so one click on plus takes the
        // quantity from 1 to 2.
        row(booking, 0).performClick();
        click(booking, R.id.pick_plus, 1);
        assertEquals("2", text(booking, R.id.pick_quantity));
        click(booking, R.id.pick_continue, 1);
        waitFor(() -> shown(booking, R.id.pick_question_layout));
        idle();

        // The question label sits in the parent row of the answer container.
        assertEquals("Your job title", text(((View) answer(booking, 0).getParent()), R.id.question_text_question));
        ((EditText) answer(booking, 0).getChildAt(0)).setText("Designer");
        ((Spinner) answer(booking, 1).getChildAt(0)).setSelection(2);
        ((RadioGroup) answer(booking, 2).getChildAt(0)).check(1);
        // Answer 3 is a group of check boxes; ticking children 2 and 0 stores both values joined
        // by a comma.
        answer(booking, 3).getChildAt(2).performClick();
        answer(booking, 3).getChildAt(0).performClick();
        assertTrue(((CheckBox) answer(booking, 3).getChildAt(0)).isChecked());
        // Saving a free ticket books it at once, so the order view opens without a pay button.
        click(booking, R.id.pick_save, 1);
        waitFor(() -> shown(booking, R.id.pick_order_layout));

        assertEquals("Booked", text(booking, R.id.pick_order_status));
        assertEquals("Free", text(booking, R.id.pick_amount));
        assertFalse(shown(booking, R.id.pick_pay));
        // The order's qty of 2 and amount of "0" match two free tickets, and each answer is stored
        // under its question id.
        JsonObject order = onlyOrder();
        assertEquals("Order " + order.get("order_id").getAsString(), text(booking, R.id.pick_order));
        assertEquals("booked", order.get("status").getAsString());
        assertEquals(2, order.get("qty").getAsInt());
        assertEquals("0", order.get("amount").getAsString());
        JsonObject answers = order.getAsJsonObject("answers");
        assertEquals("Designer", answers.get("601").getAsString());
        assertEquals("L", answers.get("602").getAsString());
        assertEquals("Non-veg", answers.get("603").getAsString());
        assertEquals("Product,Design", answers.get("604").getAsString());
        // The server adds the booked tickets to the ticket's sold count.
        assertEquals("122", ticket("401").get("sold").getAsString());
    }

    @Test
    public void aPaidTicketIsBookedOnlyOnceTheGatewayHasBeenPaid() throws Exception {
        PickAClass booking = openBooking();
        // Row 1 is the paid ticket at INR 499; its questions ask for a phone number and an email.
        row(booking, 1).performClick();
        click(booking, R.id.pick_continue, 1);
        waitFor(() -> shown(booking, R.id.pick_question_layout));
        idle();
        // The phone answer is a layout of its own that holds the country picker and the number
        // field; with code 44, the stored answer becomes "+44 7700900123".
        View phone = answer(booking, 0).getChildAt(0);
        ((CountryCodePicker) phone.findViewById(R.id.contrycode_code)).setCountryForPhoneCode(44);
        ((EditText) phone.findViewById(R.id.countrycode_mobile)).setText("7700900123");
        ((EditText) answer(booking, 1).getChildAt(0)).setText("kit@example.com");
        idle();
        // With the default gateway the payment is not completed, so the order stays pending, with
        // the amount due and the pay button shown.
        click(booking, R.id.pick_save, 1);
        waitFor(() -> text(booking, R.id.pick_order_status).equals("The payment was not completed"));

        assertEquals("Amount due: INR 499", text(booking, R.id.pick_amount));
        assertTrue(shown(booking, R.id.pick_pay));
        JsonObject order = onlyOrder();
        assertEquals("pending", order.get("status").getAsString());
        assertEquals("kit@example.com", order.getAsJsonObject("answers").get("606").getAsString());
        assertEquals("+44 7700900123", order.getAsJsonObject("answers").get("605").getAsString());
        // The sold count already includes the pending order.
        assertEquals("59", ticket("402").get("sold").getAsString());

        // From here the gateway answers paid with "pay_" plus the order id, which is the
        // payment_id asserted below.
        PaidCheckout.use(true);
        click(booking, R.id.pick_pay, 1);
        waitFor(() -> text(booking, R.id.pick_order_status).equals("Booked"));
        assertFalse(shown(booking, R.id.pick_pay));
        // The order object was read before paying, yet it now shows the status the server set
        // after the payment.
        assertEquals("booked", order.get("status").getAsString());
        assertEquals("pay_" + order.get("order_id").getAsString(), order.get("payment_id").getAsString());
        // After the payment, the server marks ticket 402 as sold out.
        assertEquals("1", ticket("402").get("sold_out").getAsString());
    }

    @Test
    public void aQuestionRowBoundAgainHoldsOnlyItsOwnAnswer() {
        PickAClass booking = questionsOf(0);
        RecyclerView rv = booking.findViewById(R.id.pick_question_rv);
        // Rebinding every row must not add a second input: each answer container still holds one
        // child, and row 1 keeps its Spinner.
        rv.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(1, answer(booking, 0).getChildCount());
        assertTrue(answer(booking, 1).getChildAt(0) instanceof Spinner);
        assertEquals(1, answer(booking, 2).getChildCount());
    }

    @Test
    public void theEmailQuestionTakesTextOnTheEmailKeyboard() {
        // On ticket row 1, the second question asks for the email, and its field uses the
        // email-address input type.
        PickAClass booking = questionsOf(1);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) answer(booking, 1).getChildAt(0)).getInputType());
    }

    @Test
    public void aQuantityOverTheLimitIsRefused() {
        PickAClass booking = openBooking();
        // The code keeps the quantity within the per-person limits.
        row(booking, 0).performClick();
        // The quantity starts at the minimum of 1, so minus is refused with a toast.
        click(booking, R.id.pick_minus, 1);
        assertEquals("At least 1 tickets per person", ShadowToast.getTextOfLatestToast());
        // From 1, four clicks reach 5 and the fifth is refused, leaving 5 and showing the at-most
        // toast.
        click(booking, R.id.pick_plus, 5);
        assertEquals("5", text(booking, R.id.pick_quantity));
        assertEquals("At most 5 tickets per person", ShadowToast.getTextOfLatestToast());

        // The server refuses more than are left, and the cart stays empty.
        row(booking, 1).performClick();
        click(booking, R.id.pick_plus, 1);
        click(booking, R.id.pick_continue, 1);
        // The server sends this refusal back as a toast, and the screen stays on the ticket list.
        waitFor(() -> "Only 1 left".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(booking, R.id.pick_ticket_layout));
        assertEquals(1, server.booking.carts.size());
        JsonObject cart = server.booking.carts.values().iterator().next();
        // After the refusal the cart exists but holds no ticket.
        assertNull(cart.get("ticket_id"));

        // Within what is left, the same cart (its cookie sent back) holds the ticket.
        click(booking, R.id.pick_minus, 1);
        click(booking, R.id.pick_continue, 1);
        waitFor(() -> shown(booking, R.id.pick_question_layout));
        assertEquals(1, server.booking.carts.size());
        // The cart is the live object read above, so its fields show the update made by the second
        // continue.
        assertEquals("402", cart.get("ticket_id").getAsString());
        assertEquals(1, cart.get("qty").getAsInt());
    }

    @Test
    public void aSoldOutTicketCanNotBePicked() {
        // The change is made on the served ticket data before the screen opens, so the screen
        // loads this ticket as sold out.
        ticket("402").addProperty("sold_out", "1");
        PickAClass booking = openBooking();
        assertEquals("Sold out", text(row(booking, 1), R.id.pick_ticket_limits));
        row(booking, 1).performClick();
        // Picking a sold-out row leaves continue disabled.
        assertFalse(booking.findViewById(R.id.pick_continue).isEnabled());
    }

    @Test
    public void anOutsideTicketPageOpensInTheAppsBrowser() {
        JsonObject event = server.events.data.getAsJsonObject("message");
        // With chkdin_ticket set to "0" and a ticket_uri present, booking goes to an outside page:
        // the screen finishes during setup and starts CustomBrowser.
        event.addProperty("chkdin_ticket", "0");
        event.addProperty("ticket_uri", "tickets.example/29887");
        PickAClass booking = Robolectric.buildActivity(PickAClass.class, bookNow()).setup().get();
        assertTrue(booking.isFinishing());
        Intent page = shadowOf(booking).getNextStartedActivity();
        assertEquals(CustomBrowser.class.getName(), page.getComponent().getClassName());

        CustomBrowser browser = Robolectric.buildActivity(CustomBrowser.class, page).setup().get();
        assertEquals("Product Builders Summit", text(browser, R.id.webviewTitle));
        ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.newsWebview));
        assertEquals("http://tickets.example/29887", web.getLastLoadedUrl());
        // Two history entries are pushed so that back and forward both have a page to go to; each
        // button then makes exactly one call on the WebView.
        web.pushEntryToHistory("http://tickets.example/29887");
        web.pushEntryToHistory("http://tickets.example/29887/seats");
        browser.findViewById(R.id.browser_previous).performClick();
        assertEquals(1, web.getGoBackInvocations());
        browser.findViewById(R.id.browser_next).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        browser.findViewById(R.id.browser_reload).performClick();
        assertEquals(1, web.getReloadInvocations());
        // The close button finishes the browser.
        browser.findViewById(R.id.webViewClose).performClick();
        assertTrue(browser.isFinishing());
    }
}
