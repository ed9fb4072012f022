package co.ronash.pushe;

import android.content.Context;

/**
 * Stand-in for the Pushe push-notification service, which no registry serves: initialize is the
 * only call the app makes, and no push service runs here, so it does nothing.
 */
public class Pushe {
    public static void initialize(Context context, boolean showDialog) {
    }
}
