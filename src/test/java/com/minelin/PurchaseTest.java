/*
 * Drives drawer item 3 through PurchaseActivity against BazaarBilling's fixed answer. Each test
 * picks that answer with answerForTest, then calls buy. The version is read from the app_version
 * preferences. resetStore puts the static answer back to user-canceled after every test, since
 * otherwise a paid or unreachable answer would carry over into the next test.
 */
package com.minelin;

import static com.minelin.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.minelin.activity.MainActivity;
import com.minelin.activity.PurchaseActivity;

import ir.cafebazaar.billing.BazaarBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drawer item 3: buying the full version through the store's billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private MainActivity main;

    @Before
    public void startMain() {
        introSeen();
        main = launch();
    }

    @After
    public void resetStore() {
        BazaarBilling.answerForTest(BazaarBilling.RESULT_USER_CANCELED);
    }

    /**
     * Tests set the billing answer before calling buy, as buy ends with the btn_buy tap. Drawer
     * item 3 must finish MainActivity, and follow returns the PurchaseActivity it started.
     */
    private PurchaseActivity buy() {
        drawerItem(main, 3);
        assertTrue(main.isFinishing());
        PurchaseActivity purchase = follow();
        click(purchase, R.id.btn_buy);
        return purchase;
    }

    /**
     * An absent preference reads as "limited", so both an untouched store and an unpaid purchase
     * give "limited".
     */
    private String version() {
        return app().getSharedPreferences("app_version", Context.MODE_PRIVATE).getString("version", "limited");
    }

    /** Closes the Alert dialog, which goes back to MainActivity. */
    private MainActivity closeAlert(PurchaseActivity purchase, String title) {
        // Takes the most recent AlertDialog and checks its title. Its neutral button must finish
        // PurchaseActivity, and follow then returns the MainActivity started next.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(purchase.isFinishing());
        return follow();
    }

    @Test
    public void unpaidPurchaseShowsDialogPayAndStaysOnTheScreen() {
        PurchaseActivity purchase = buy();
        assertEquals("خرید انجام نشد", dialogTitle(purchase, "Dialog_pay"));
        assertEquals("limited", version());
        DialogFragment pay = (DialogFragment) purchase.getSupportFragmentManager().findFragmentByTag("Dialog_pay");
        // textView42 removes Dialog_pay, while the user stays on PurchaseActivity with no new
        // activity started.
        pay.getDialog().findViewById(R.id.textView42).performClick();
        idle();
        assertNull(purchase.getSupportFragmentManager().findFragmentByTag("Dialog_pay"));
        assertFalse(purchase.isFinishing());
        assertNull(nextIntent());
    }

    @Test
    public void paidPurchaseStoresFullAndMainActivityThenToastsOnUpgrade() {
        BazaarBilling.answerForTest(BazaarBilling.RESULT_OK);
        PurchaseActivity purchase = buy();
        // The version is already "full" before the success alert is closed.
        assertEquals("full", version());
        MainActivity again = closeAlert(purchase, "خرید با موفقیت انجام شد");
        // Once the version is full, drawer item 3 only shows a toast and starts nothing.
        drawerItem(again, 3);
        assertEquals("شما در حال حاضر نسخه اصلی برنامه را در اختیار دارید.", toast());
        assertFalse(again.isFinishing());
        assertNull(nextIntent());
    }

    @Test
    public void unreachableStoreAlertsAndGoesBackToMainActivity() {
        BazaarBilling.answerForTest(BazaarBilling.RESULT_BILLING_UNAVAILABLE);
        PurchaseActivity purchase = buy();
        closeAlert(purchase, "خطا در ارتباط با بازار");
        // When the store is unreachable, the version stays "limited".
        assertEquals("limited", version());
    }
}
