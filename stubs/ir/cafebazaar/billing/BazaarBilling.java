package ir.cafebazaar.billing;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Bazaar store's in-app billing, which can't run here: it has only the calls
 * PurchaseActivity makes. No purchase is ever made through it: it answers unpaid, and only a
 * test's own call to answerForTest makes it answer paid or unreachable.
 */
public class BazaarBilling {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static int answer = RESULT_USER_CANCELED;

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(int result, String sku);
    }

    public BazaarBilling(Context context) {
    }

    /** For tests only: the app never calls it. */
    public static void answerForTest(int result) {
        answer = result;
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnPurchaseFinishedListener listener) {
        listener.onPurchaseFinished(answer, sku);
    }
}
