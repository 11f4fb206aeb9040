package paymentgateway;

/**
 * Test code alone: a checkout that answers paid, put in place of the gateway stand-in.
 */
public class PaidCheckout extends Checkout {

    @Override
    protected void answer(String orderId, ResultListener listener) {
        listener.onPaid("pay_" + orderId);
    }

    public static void use(boolean paid) {
        gateway = paid ? new PaidCheckout() : new Checkout();
    }
}
