/*
 * Drives tabs 2 and 3 of MainActivity under Robolectric. Each inquiry picks a tab, types into its
 * field and taps the shared send button, then checks toasts, saved suggestions and the screen the
 * Intent opens. Tab 3's results come from a stub site or a failing server on port 80, and each
 * test waits for asyncTaskThree's progress dialog to close.
 */
package com.minelin;

import static com.minelin.AppRun.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.minelin.activity.AccidentsActivity;
import com.minelin.activity.MainActivity;
import com.minelin.activity.NegativeGradeActivity;
import com.minelin.utils.AutoCompleteData;
import com.sun.net.httpserver.HttpServer;

import inquiry.InquirySite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/** Tab 2 (accidents by VIN), tab 3 (negative points by licence number) and their suggestions. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTabsTest {
    /**
     * 17 characters; substring(1) leaves 16, enough to trip the length check.
     */
    private static final String VIN = "NAAN01CA9EK123456";
    private MainActivity main;

    @Before
    public void startMain() {
        introSeen();
        main = launch();
    }

    private void inquire(int tab, int field, String value) {
        // Every tab uses the same send button id, so the tab is clicked first to bring its field
        // into view.
        click(main, tab);
        ((AutoCompleteTextView) main.findViewById(field)).setText(value);
        click(main, R.id.tab1_btn_estelam);
        pass(400);
    }

    @Test
    public void accidentsCheckTheVinThenShowTheOutageNoticeOrTheOfflineDialog() {
        inquire(R.id.tab_two, R.id.tab1_editText_vin, "");
        assertEquals("شماره VIN را وارد کنید", toast());
        inquire(R.id.tab_two, R.id.tab1_editText_vin, VIN.substring(1));
        assertEquals("شماره vin باید 17 رقمی باشد.", toast());
        assertNull(nextIntent());

        // A valid VIN is saved under "tasadofat" and added to the field's adapter before the
        // Intent goes out. With no site behind it, the accident screen shows the outage dialog,
        // and the same Intent started offline shows the connection dialog.
        inquire(R.id.tab_two, R.id.tab1_editText_vin, VIN);
        assertArrayEquals(new String[]{VIN}, AutoCompleteData.get(main, "tasadofat"));
        assertEquals(VIN, ((AutoCompleteTextView) main.findViewById(R.id.tab1_editText_vin)).getAdapter().getItem(0));
        Intent sent = nextIntent();
        assertEquals(VIN, sent.getStringExtra("vin"));
        AccidentsActivity online = start(sent);
        assertEquals("اختلال در سامانه.", dialogTitle(online, "Dialog_show_message"));
        offline();
        AccidentsActivity offline = start(sent);
        assertEquals("خطا در اتصال به اینترنت", dialogTitle(offline, "Dialog_show_message"));
    }

    /** Tab 3 to NegativeGradeActivity, waiting for asyncTaskThree's answer. */
    private NegativeGradeActivity negativePoints(String number) throws InterruptedException {
        inquire(R.id.tab_three, R.id.tab1_editText_gavahinameh, number);
        NegativeGradeActivity screen = follow();
        // The last progress dialog shown, as the answer may already have put another dialog on top.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof ProgressDialog).reduce((first, last) -> last).get();
        waitFor(() -> !progress.isShowing());
        return screen;
    }

    @Test
    public void negativePointsCheckTheNumberAndShowTheSitesRecord() throws Exception {
        inquire(R.id.tab_three, R.id.tab1_editText_gavahinameh, "");
        assertEquals("شماره گواهینامه را وارد کنید", toast());
        inquire(R.id.tab_three, R.id.tab1_editText_gavahinameh, "123456789");
        assertEquals("شماره گواهینامه باید 10 یا 11 رقمی باشد.", toast());
        assertNull(nextIntent());

        // InquirySite serves the records of licences.tsv on port 80. Stopping it in finally frees
        // the port even when an assertion fails, since another test binds port 80 too.
        HttpServer site = InquirySite.start(80, new File("stubs/inquiry/licences.tsv"));
        try {
            // 1234567890 shows its number, 12 points and the valid text; 98765432101 has 30
            // points. 5555555555 has no record and only toasts.
            NegativeGradeActivity first = negativePoints("1234567890");
            assertEquals("1234567890", text(first.getWindow().getDecorView(), R.id.textView5));
            assertEquals("12", text(first.getWindow().getDecorView(), R.id.textView6));
            assertEquals("گواهینامه شما معتبر است.", text(first.getWindow().getDecorView(), R.id.textView7));
            NegativeGradeActivity second = negativePoints("98765432101");
            assertEquals("30", text(second.getWindow().getDecorView(), R.id.textView6));
            assertTrue(text(second.getWindow().getDecorView(), R.id.textView7).contains("توقیف"));

            negativePoints("5555555555");
            assertEquals("هیچ موردی یافت نشد.", toast());
        } finally {
            site.stop(0);
        }
        // All three numbers are saved, in entry order, including the one with no record, so a
        // suggestion is kept whatever the site answers.
        assertEquals(Arrays.asList("1234567890", "98765432101", "5555555555"), Arrays.asList(AutoCompleteData.get(main, "nomreManfi")));
        assertEquals(3, ((AutoCompleteTextView) main.findViewById(R.id.tab1_editText_gavahinameh)).getAdapter().getCount());
    }

    @Test
    public void negativePointsShowTheOutageDialogWhenTheSiteIsDownFailsOrOffline() throws Exception {
        // With nothing listening on port 80 the screen shows the outage dialog, and a server
        // answering 500 with no body (length -1) gets the same dialog.
        NegativeGradeActivity down = negativePoints("1234567890");
        assertEquals("اختلال در سامانه", dialogTitle(down, "Dialog_show_message"));
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            NegativeGradeActivity failed = negativePoints("1234567890");
            assertEquals("اختلال در سامانه", dialogTitle(failed, "Dialog_show_message"));
        } finally {
            failing.stop(0);
        }
        // Offline, the screen is followed without waiting for a progress dialog, and the
        // connection dialog is already shown.
        offline();
        inquire(R.id.tab_three, R.id.tab1_editText_gavahinameh, "1234567890");
        NegativeGradeActivity offline = follow();
        assertEquals("خطا در اتصال به اینترنت", dialogTitle(offline, "Dialog_show_message"));
    }

    @Test
    public void suggestionsKeepEachValueOncePerKind() {
        // A repeated value is kept once, in first-entry order, per kind. Kinds are separate, and a
        // kind never added gives an empty array rather than null.
        AutoCompleteData.add(main, "khalafi", "11111111");
        AutoCompleteData.add(main, "khalafi", "22222222");
        AutoCompleteData.add(main, "khalafi", "11111111");
        AutoCompleteData.add(main, "nomreManfi", "11111111");
        assertArrayEquals(new String[]{"11111111", "22222222"}, AutoCompleteData.get(main, "khalafi"));
        assertArrayEquals(new String[]{"11111111"}, AutoCompleteData.get(main, "nomreManfi"));
        assertArrayEquals(new String[0], AutoCompleteData.get(main, "tasadofat"));
    }
}
