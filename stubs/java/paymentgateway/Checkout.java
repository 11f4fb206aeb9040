// Stand-in for a payment gateway (a billing service that can't be had here): it takes no money and
// answers every checkout unpaid.
package paymentgateway;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The gateway's checkout: asked to take an amount for an order, it answers the listener on the main
 * looper, as a gateway answers once its own payment screen closes.
 */
public class Checkout {

    public interface ResultListener {
        void onPaid(String paymentId);

        void onUnpaid(String reason);
    }

    /** The checkout in use. */
    static Checkout gateway = new Checkout();

    public static void open(Activity activity, String orderId, String amount, String currency, ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> gateway.answer(orderId, listener));
    }

    /** This stand-in takes no money: every payment stays unpaid. */
    protected void answer(String orderId, ResultListener listener) {
        listener.onUnpaid("The payment was not completed");
    }
}
