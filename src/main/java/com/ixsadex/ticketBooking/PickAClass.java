/*
 * Moves the buyer through three panels shown one at a time: ticket picking, the question list and
 * the order summary. Each step is a Retrofit call, and a reply with status "1" hides the current
 * panel and shows the next; any other status keeps the panel and shows the server's message. The
 * fields cookie, ticket, quantity, orderId, amount and currency carry state between steps, so the
 * calls run in order: addToCart sets cookie, saveAnswers sends it and sets the order fields, and
 * pay and capturePayment read them. Each button that starts a call is disabled until that call
 * answers.
 */
package com.ixsadex.ticketBooking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.Browser.CustomBrowser;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.homepageFragments.homePage.homeDB.QuestionsDB;
import com.ixsadex.homepageFragments.homePage.homeDB.TicketDatumDB;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paymentgateway.Checkout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ticket booking for the event given in the extra event_id, from the event Home cached. When the
 * event sells its tickets here (chkdinTicket "1"), the buyer picks one of its tickets and a quantity
 * within the per-person minimum and maximum; the cart holds them (addToCartFirst, then addToCart
 * with the cart's cookie); the buyer answers the ticket's questions, and saveTicketPrimaryData turns
 * the cart into an order. A free order is booked by then. An amount due goes to the payment gateway,
 * and a paid order is confirmed with capturePayment. When the event sells its tickets on its own page
 * (ticketUri set), that page opens in CustomBrowser instead.
 */
public class PickAClass extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout backBtn, pickLayout, ticketList, orderLayout;
    private View questionLayout;
    private TextView quantityText, orderText, amountText, orderStatus;
    private Button minusBtn, plusBtn, continueBtn, saveBtn, payBtn;
    private RecyclerView questionRv;
    private PrefManager prefManager;
    private RetrofitApiServices api;
    /**
     * cookie stays null until an add-to-cart reply carries Set-Cookie; after that it ties the
     * cart, save and capture calls to one server cart.
     */
    private String eventId, cookie, orderId, amount, currency;
    /**
     * Set by pick, which also enables the quantity and continue buttons that read it.
     */
    private TicketDatumDB ticket;
    private View pickedRow;
    private int quantity;
    /**
     * The question adapter shares this list and writes answers into its objects. It is refilled in
     * place so that the adapter keeps the same list.
     */
    private final List<TicketdataUsersQuestions> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_a_class);
        prefManager = new PrefManager(this);
        eventId = getIntent().getStringExtra("event_id");

        backBtn = findViewById(R.id.pick_back_btn);
        pickLayout = findViewById(R.id.pick_ticket_layout);
        ticketList = findViewById(R.id.pick_ticket_list);
        quantityText = findViewById(R.id.pick_quantity);
        minusBtn = findViewById(R.id.pick_minus);
        plusBtn = findViewById(R.id.pick_plus);
        continueBtn = findViewById(R.id.pick_continue);
        questionLayout = findViewById(R.id.pick_question_layout);
        questionRv = findViewById(R.id.pick_question_rv);
        saveBtn = findViewById(R.id.pick_save);
        orderLayout = findViewById(R.id.pick_order_layout);
        orderText = findViewById(R.id.pick_order);
        amountText = findViewById(R.id.pick_amount);
        orderStatus = findViewById(R.id.pick_order_status);
        payBtn = findViewById(R.id.pick_pay);

        // The first cached event supplies the title and the ticket rows, while the eventId from
        // the extra is what the calls send.
        MessageDB event = RealmController.with(this).getAllEventDetails().get(0);
        ((TextView) findViewById(R.id.pick_title)).setText(event.getTitle());
        // The external page opens only when in-app sale is not "1" and a ticket URI exists. An
        // event with neither still shows its ticket list here.
        if (!"1".equals(event.getChkdinTicket()) && !TextUtils.isEmpty(event.getTicketUri())) {
            Intent browser = new Intent(this, CustomBrowser.class);
            browser.putExtra("title", event.getTitle());
            browser.putExtra("url", event.getTicketUri());
            startActivity(browser);
            // The return skips the rest of setup, so no rows, adapter, API or click listeners are
            // prepared for this screen.
            finish();
            return;
        }
        for (TicketDatumDB t : event.getTicketData()) {
            addTicketRow(t);
        }
        // The list grows with its rows inside the scroll view, so every question row is bound once.
        questionRv.setLayoutManager(new LinearLayoutManager(this));
        questionRv.setNestedScrollingEnabled(false);
        questionRv.setAdapter(new UserDetailsQuestionAdapter(this, questions));
        api = RetrofitApiManager.getSec().create(RetrofitApiServices.class);

        backBtn.setOnClickListener(this);
        minusBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
    }

    /** A row with the ticket's name, text, price and per-person limits; a sold-out one can't be picked. */
    private void addTicketRow(final TicketDatumDB t) {
        // The row is inflated against ticketList for its layout parameters, but it is added by
        // hand below.
        final View row = getLayoutInflater().inflate(R.layout.row_pick_a_class, ticketList, false);
        ((TextView) row.findViewById(R.id.pick_ticket_name)).setText(t.getCategory());
        ((TextView) row.findViewById(R.id.pick_ticket_text)).setText(t.getTicketText());
        ((TextView) row.findViewById(R.id.pick_ticket_price)).setText(t.getPrice().equals("0") ? "Free" : t.getCurrency() + " " + t.getPrice());
        TextView limits = row.findViewById(R.id.pick_ticket_limits);
        // A sold-out row gets no click listener, so it can never become the picked ticket.
        if (t.getSoldOut().equals("1")) {
            limits.setText("Sold out");
        } else {
            limits.setText("Min " + t.getMinPerPerson() + ", max " + t.getMaxPerPerson() + " per person");
            row.setOnClickListener(v -> pick(t, row));
        }
        ticketList.addView(row);
    }

    /** Marks the row picked and starts the quantity at the ticket's minimum. */
    private void pick(TicketDatumDB t, View row) {
        // Only one row is highlighted at a time: the previous pick is reset to white before the
        // new one is marked.
        if (pickedRow != null) {
            pickedRow.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
        row.setBackgroundColor(ContextCompat.getColor(this, R.color.ticket_picked));
        pickedRow = row;
        ticket = t;
        // The quantity restarts at the minimum on every pick; limits of 2 to 5 start at 2.
        quantity = Integer.parseInt(t.getMinPerPerson());
        quantityText.setText("" + quantity);
        minusBtn.setEnabled(true);
        plusBtn.setEnabled(true);
        continueBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == plusBtn) {
            // Both limits are inclusive: with a maximum of 5, plus moves 4 to 5, and at 5 it shows
            // the toast.
            if (quantity < Integer.parseInt(ticket.getMaxPerPerson())) {
                quantityText.setText("" + ++quantity);
            } else {
                Toast.makeText(this, "At most " + ticket.getMaxPerPerson() + " tickets per person", Toast.LENGTH_SHORT).show();
            }
        } else if (v == minusBtn) {
            // With a minimum of 2, minus moves 3 to 2, and at 2 it shows the toast.
            if (quantity > Integer.parseInt(ticket.getMinPerPerson())) {
                quantityText.setText("" + --quantity);
            } else {
                Toast.makeText(this, "At least " + ticket.getMinPerPerson() + " tickets per person", Toast.LENGTH_SHORT).show();
            }
        } else if (v == continueBtn) {
            addToCart();
        } else if (v == saveBtn) {
            saveAnswers();
        } else if (v == payBtn) {
            pay();
        }
    }

    /**
     * Puts the ticket and quantity in the cart. The first call opens a cart, whose cookie comes back
     * in Set-Cookie; later calls carry it. Once the cart holds them, the ticket's questions are asked.
     */
    private void addToCart() {
        // Without a cookie the call opens a new cart; once a cookie exists, the same cart is
        // updated with the current ticket and quantity.
        Call<AddtoCart> call = cookie == null
                ? api.addToCartFirst("YOUR_API_KEY", ticket.getTicketId(), eventId, "" + quantity)
                : api.addToCart(cookie, "YOUR_API_KEY", ticket.getTicketId(), eventId, "" + quantity);
        continueBtn.setEnabled(false);
        call.enqueue(new Callback<AddtoCart>() {
            @Override
            public void onResponse(Call<AddtoCart> call, Response<AddtoCart> response) {
                continueBtn.setEnabled(true);
                // A header of "abc=1; Path=/" keeps "abc=1". The cookie is stored even when the
                // status is not "1", and a reply without the header keeps the old one.
                String setCookie = response.headers().get("Set-Cookie");
                if (setCookie != null) {
                    cookie = setCookie.split(";")[0];
                }
                if (response.body().getStatus().equals("1")) {
                    // Questions are rebuilt from the picked ticket on every success, so answers
                    // typed during an earlier try are dropped.
                    questions.clear();
                    for (QuestionsDB q : ticket.getQuestions()) {
                        questions.add(new TicketdataUsersQuestions(q.getQuestionId(), q.getQuestion(), q.getType(), q.getData()));
                    }
                    // The list changed in place, so the adapter has to be told to rebind its rows.
                    questionRv.getAdapter().notifyDataSetChanged();
                    pickLayout.setVisibility(View.GONE);
                    questionLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(PickAClass.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddtoCart> call, Throwable t) {
                continueBtn.setEnabled(true);
                Toast.makeText(PickAClass.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Sends the answers, keyed by question id, for the cart; the server answers the order. */
    private void saveAnswers() {
        // The answers go as a form map. Question id 7 gives the key answer_7, plus country_code_7
        // only when that question set a country code.
        Map<String, String> map = new HashMap<>();
        map.put("skey", "YOUR_API_KEY");
        map.put("event_id", eventId);
        map.put("user_id", prefManager.getString(PrefConstants.USERID, ""));
        for (TicketdataUsersQuestions q : questions) {
            // A later question with the same id overwrites the earlier answer in the map.
            map.put("answer_" + q.getId(), q.getAnswer());
            if (q.getCountryCode() != null) {
                map.put("country_code_" + q.getId(), q.getCountryCode());
            }
        }
        saveBtn.setEnabled(false);
        // The cookie tells the server which cart the answers belong to.
        api.saveTicketPrimaryData(cookie, map).enqueue(new Callback<SavePrimaryDataAPI>() {
            @Override
            public void onResponse(Call<SavePrimaryDataAPI> call, Response<SavePrimaryDataAPI> response) {
                saveBtn.setEnabled(true);
                SavePrimaryDataAPI order = response.body();
                if (!order.getStatus().equals("1")) {
                    Toast.makeText(PickAClass.this, order.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept in fields because pay and capturePayment read them later, including when
                // pay is tapped again.
                orderId = order.getOrderId();
                amount = order.getAmount();
                currency = order.getCurrency();
                questionLayout.setVisibility(View.GONE);
                orderLayout.setVisibility(View.VISIBLE);
                orderText.setText("Order " + orderId);
                // The amount is parsed as a number, so "0" and "0.00" both count as free. A free
                // order is already booked, and no payment opens.
                if (Double.parseDouble(amount) == 0) {
                    amountText.setText("Free");
                    showBooked();
                } else {
                    amountText.setText("Amount due: " + currency + " " + amount);
                    orderStatus.setText("Awaiting payment");
                    payBtn.setVisibility(View.VISIBLE);
                    // Payment opens at once. The pay button stays visible so the buyer can try
                    // again after onUnpaid.
                    pay();
                }
            }

            @Override
            public void onFailure(Call<SavePrimaryDataAPI> call, Throwable t) {
                saveBtn.setEnabled(true);
                Toast.makeText(PickAClass.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Asks the payment gateway for the amount due; a paid answer is captured. */
    private void pay() {
        // Stays disabled while the gateway is open; onUnpaid or the capture reply enables it
        // again.
        payBtn.setEnabled(false);
        Checkout.open(this, orderId, amount, currency, new Checkout.ResultListener() {
            @Override
            public void onPaid(String paymentId) {
                // The button stays disabled through the capture call, so one payment id is
                // captured at a time.
                capturePayment(paymentId);
            }

            @Override
            public void onUnpaid(String reason) {
                payBtn.setEnabled(true);
                orderStatus.setText(reason);
            }
        });
    }

    /**
     * Sends the gateway's payment id with the order id. A reply with status "1" marks the order
     * booked; any other status shows the server's reason in the order status line.
     */
    private void capturePayment(String paymentId) {
        Map<String, String> map = new HashMap<>();
        map.put("skey", "YOUR_API_KEY");
        map.put("order_id", orderId);
        map.put("payment_id", paymentId);
        api.capturePayment(cookie, map).enqueue(new Callback<CapturePaymentDatas>() {
            @Override
            public void onResponse(Call<CapturePaymentDatas> call, Response<CapturePaymentDatas> response) {
                payBtn.setEnabled(true);
                if (response.body().getStatus().equals("1")) {
                    showBooked();
                } else {
                    orderStatus.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<CapturePaymentDatas> call, Throwable t) {
                payBtn.setEnabled(true);
                Toast.makeText(PickAClass.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The final state for both free and paid orders: hiding the pay button means no second payment
     * can start.
     */
    private void showBooked() {
        orderStatus.setText("Booked");
        payBtn.setVisibility(View.GONE);
    }
}
