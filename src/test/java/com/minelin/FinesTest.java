/*
 * Drives the fines inquiry end to end under Robolectric. Each test starts MainActivity past the
 * intro, types a barcode in tab 1, and plays the captcha dialog's WebView by hand, calling its
 * WebViewClient, WebChromeClient and HtmlViewer interface as a real page would. RecordingWebView
 * captures the scripts the app evaluates, so their order can be checked. Result tests follow the
 * Intent to TakhalofatActivity and wait for asyncTaskFour's progress dialog to close, with billing
 * answered through BazaarBilling.answerForTest.
 */
package com.minelin;

import static com.minelin.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.zxing.integration.android.IntentIntegrator;
import com.minelin.activity.Activity_example;
import com.minelin.activity.MainActivity;
import com.minelin.activity.PurchaseActivity;
import com.minelin.activity.TakhalofatActivity;
import com.minelin.activity.TakhalofatPeyment;
import com.minelin.dialog.Dialog_captcha;
import com.minelin.tasks.asyncTaskFour;
import com.minelin.utils.AutoCompleteData;

import ir.cafebazaar.billing.BazaarBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tab 1's fines inquiry: the barcode, the captcha dialog and its page, the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FinesTest.RecordingWebView.class)
public class FinesTest {
    /** Keeps every script the app runs in the page, where ShadowWebView keeps only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * The list is static and shared across tests, so startMain clears it; indexes such as
         * get(0) then refer only to the current test's scripts.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling super keeps ShadowWebView's own record, which answer reads through
            // getLastEvaluatedJavascript.
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * One table row of 12 cells, filled by position. The assertions below show that cell 3 is the
     * violation code, cell 4 the price, cells 5 and 6 street and city (shown as city-street), cell
     * 11 the pay id and cell 12 the bill id.
     */
    private static final String ROW = "<tr>" + "<td data-value=78025368997>%s</td>".repeat(12) + "</tr>";
    private static final String RESULT = "<div id=p1>12\u0640\u0640</div><div id=p2>345 ب 67</div>"
            + "<span id=SpnSumPrices></span><table id=t1><tbody>"
            + String.format(ROW, "تسلیمی", "توقف ممنوع", "2152", "200000", "ولیعصر", "تهران", "1394/08/02", "", "", "", "pay-1", "bill-1")
            + String.format(ROW, "دوبرگی", "سرعت غیر مجاز", "2056", "500000", "آزادی", "تهران", "1394/09/12", "", "", "", "pay-2", "bill-2")
            + "</tbody></table>";

    private MainActivity main;

    @Before
    public void startMain() {
        RecordingWebView.scripts.clear();
        // The intro flag is written before launch, so the launch lands on MainActivity.
        introSeen();
        main = launch();
    }

    @After
    public void resetStore() {
        // Resets the billing stub to a cancel answer, so a RESULT_OK set by one test does not
        // answer purchases in the next.
        BazaarBilling.answerForTest(BazaarBilling.RESULT_USER_CANCELED);
    }

    private AutoCompleteTextView field() {
        return main.findViewById(R.id.tab1_editText_carcode);
    }

    private void inquire(String barcode) {
        field().setText(barcode);
        click(main, R.id.tab1_btn_estelam);
        // Lets 400 ms pass on the main looper, so delayed work after the tap has run before
        // anything is checked.
        pass(400);
    }

    private Dialog_captcha captcha() {
        return (Dialog_captcha) main.getSupportFragmentManager().findFragmentByTag("Dialog_captcha");
    }

    @Test
    public void emptyAndShortBarcodesToastAndOfflineShowsTheConnectionDialog() {
        inquire("");
        assertEquals("بارکد وارد نشده.", toast());
        inquire("1234567");
        assertEquals("بارکد باید 8 رقمی باشد.", toast());
        assertNull(captcha());
        offline();
        inquire("12345678");
        assertEquals("خطا در برقراری ارتباط با اینترنت!", dialogTitle(main, "Dialog_show_message"));
        assertNull(captcha());
    }

    @Test
    public void scannedBarcodeFillsTheField() {
        click(main, R.id.btn_barcode_scanner);
        Intent scan = nextIntent();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // Plays the scanner's answer: a result carrying SCAN_RESULT, which the app writes into the
        // barcode field.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "87654321"));
        idle();
        assertEquals("87654321", field().getText().toString());
    }

    /** Plays a page load at the WebView's edge: its client hears the page start and finish. */
    private static void pageLoads(WebView web) {
        ShadowWebView page = shadowOf(web);
        // Robolectric loads no page, so the app's WebViewClient is told of one load, start and
        // then finish, with the last loaded URL.
        page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
    }

    /** The inquiry page loads in the captcha dialog, and the app's scripts prepare it. */
    private WebView loadPage() {
        WebView web = captcha().getDialog().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pageid=2371666"));
        pageLoads(web);
        return web;
    }

    /** A good barcode and captcha sent from tab 1: the page is waiting to answer. */
    private WebView submitted() {
        inquire("12345678");
        WebView web = loadPage();
        submit("4321");
        return web;
    }

    private void submit(String captchaText) {
        View dialog = captcha().getDialog().getWindow().getDecorView();
        ((android.widget.EditText) dialog.findViewById(R.id.editText_captcha)).setText(captchaText);
        dialog.findViewById(R.id.btn_sumbit).performClick();
        idle();
    }

    /**
     * The page answers: its body comes back through the HtmlViewer interface, on a thread of the
     * WebView's own as on a device, not the main thread.
     */
    private void answer(WebView web, String body) throws Exception {
        // After send() the page loads again. On this second finish the app evaluates a script
        // calling HtmlViewer.showHTML, which is checked before that call is played.
        pageLoads(web);
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastEvaluatedJavascript().contains("HtmlViewer.showHTML"));
        Object viewer = page.getJavascriptInterface("HtmlViewer");
        // The method is found by reflection, and setAccessible lets the call through even when the
        // interface object's class is not public.
        Method showHtml = viewer.getClass().getMethod("showHTML", String.class);
        showHtml.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        // The call runs on its own thread and is joined. A failure is kept in the one-slot array,
        // since the lambda can't assign a local, and is rethrown on the test thread; idle then
        // runs what the app posted to the main looper.
        Thread bridge = new Thread(() -> {
            try {
                showHtml.invoke(viewer, body);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        idle();
    }

    @Test
    public void goodBarcodeJoinsSuggestionsAndTheCaptchaFillsAndSendsThePage() throws Exception {
        // The apostrophe tests escaping. The suggestion keeps the barcode as typed, but the
        // fill-in script must carry it as \' so the quoted JavaScript string stays whole.
        inquire("1234'5678");
        assertEquals(Arrays.asList("1234'5678"), Arrays.asList(AutoCompleteData.get(main, "khalafi")));
        assertEquals("1234'5678", field().getAdapter().getItem(0));

        WebView web = loadPage();
        assertTrue(RecordingWebView.scripts.get(0).endsWith("getElementById('hashtraghami').value ='1234\\'5678'"));
        assertEquals(View.VISIBLE, web.getVisibility());

        // An empty captcha only toasts. " 4321 " is trimmed to '4321', and the last two scripts
        // are the fill-in and then send(), in that order.
        submit("");
        assertEquals("کد امنیتی وارد نشده...", toast());
        submit(" 4321 ");
        List<String> scripts = RecordingWebView.scripts;
        assertTrue(scripts.get(scripts.size() - 2).endsWith("getElementById('capcha').value ='4321'"));
        assertEquals("javascript:send()", scripts.get(scripts.size() - 1));

        // A page with results closes the captcha and sends TakhalofatActivity the barcode as typed
        // and the body unchanged as "html".
        answer(web, RESULT);
        assertNull(captcha());
        Intent result = nextIntent();
        assertEquals(TakhalofatActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1234'5678", result.getStringExtra("barcode"));
        assertEquals(RESULT, result.getStringExtra("html"));
    }

    /**
     * A known marker in the body closes the captcha and shows an AlertDialog titled for that case,
     * and no screen is started.
     */
    private void pageSays(String body, String title) throws Exception {
        WebView web = submitted();
        answer(web, body);
        assertNull(captcha());
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(nextIntent());
    }

    @Test
    public void pageBodiesOfDeniedAccessAndWrongCaptchaWarn() throws Exception {
        pageSays("<p>access deny</p>", "هشدار راهور");
        pageSays("<p> متن درون تصویر اشتباه وارد شده است</p>", "هشدار");
    }

    @Test
    public void pageWithoutAMarkerClosesTheProgressAndShowsThePageAgain() throws Exception {
        WebView web = submitted();
        Dialog progress = dialog();
        // While the answer is awaited, the WebView is INVISIBLE behind the progress dialog. An
        // unknown body ends the wait and shows the page again, with the captcha dialog left open
        // for a retry.
        assertEquals(View.INVISIBLE, web.getVisibility());
        answer(web, "<p>سامانه در دسترس نیست</p>");
        assertFalse(progress.isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertNotNull(captcha());
    }

    @Test
    public void pageAlertShowsItsMessage() {
        WebView web = submitted();
        JsResult confirm = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        // onJsAlert must return true, meaning the app handled the alert. The page's message closes
        // the captcha and becomes the message of the app's own alert.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "بارکد نامعتبر است", confirm));
        idle();
        assertNull(captcha());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("پیام راهور!", shadowOf(alert).getTitle().toString());
        assertEquals("بارکد نامعتبر است", shadowOf(alert).getMessage().toString());
    }

    /** From tab 1 to the result screen, with the page's body; waits for asyncTaskFour. */
    private TakhalofatActivity result(String body) throws Exception {
        WebView web = submitted();
        answer(web, body);
        TakhalofatActivity screen = follow();
        // asyncTaskFour.dialog is the task's progress dialog; waitFor polls up to 200 times at 25
        // ms, about 5 s, until it closes.
        waitFor(() -> !asyncTaskFour.dialog.isShowing());
        return screen;
    }

    @Test
    public void limitedResultShowsPlateCountSumAndPayLayout() throws Exception {
        // Without a purchase, plate, count and sum show but the list is hidden behind pay_layout.
        // The example screen lists 10 sample rows whose pay button starts nothing.
        TakhalofatActivity screen = result(RESULT);
        View root = screen.getWindow().getDecorView();
        assertEquals("12", text(root, R.id.textView_plak_part1));
        assertEquals("345 ب 67", text(root, R.id.textView_plak_part2));
        assertEquals("تعداد تخلف : 2", text(root, R.id.textView_khalafi_count));
        assertEquals("مبلغ کل : 700000 ریال", text(root, R.id.textView_sum_price));
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pay_layout).getVisibility());

        click(screen, R.id.btn_buy);
        assertEquals(PurchaseActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(screen, R.id.btn_example);
        Activity_example example = follow();
        RecyclerView rows = example.findViewById(R.id.recycler_view);
        assertEquals(10, rows.getAdapter().getItemCount());
        pass(100);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_pay).performClick();
        assertNull(nextIntent());
    }

    @Test
    public void brokenPageShowsTheOutageDialogAndAnEmptyTableNoFines() throws Exception {
        // A body without plate and table gives the outage dialog. The second body keeps RESULT up
        // to and including "<tbody>" (its 7 characters are the + 7) and closes the table empty,
        // which gives the no-fines dialog with the plate still filled.
        TakhalofatActivity screen = result("<span id=SpnSumPrices></span>");
        assertEquals("اختلال در سامانه", dialogTitle(screen, "Dialog_show_message"));
        TakhalofatActivity none = result(RESULT.substring(0, RESULT.indexOf("<tbody>") + 7) + "</tbody></table>");
        assertEquals("هیچ خلافی یافت نشد", dialogTitle(none, "Dialog_show_message"));
        assertEquals("12", text(none.getWindow().getDecorView(), R.id.textView_plak_part1));
    }

    @Test
    public void fullVersionListsTheFinesAndARowsPayButtonShowsItsIds() throws Exception {
        // The stub answers RESULT_OK, so the buy tap stores the full version. nextIntent then
        // drops any Intent that step left, so that follow() inside result reaches the result
        // screen.
        BazaarBilling.answerForTest(BazaarBilling.RESULT_OK);
        PurchaseActivity purchase = start(new Intent(main, PurchaseActivity.class));
        click(purchase, R.id.btn_buy);
        nextIntent();

        TakhalofatActivity screen = result(RESULT);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pay_layout).getVisibility());
        rows.scrollToPosition(1);
        pass(100);
        // Row 1 is the second RESULT row, code 2056; scrolling and the time passed make sure it is
        // bound.
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("کد تخلف : 2056", text(row, R.id.textView3));
        assertEquals("محل تخلف : تهران-آزادی", text(row, R.id.textView5));
        ((Button) row.findViewById(R.id.btn_pay)).performClick();
        // The row's pay button opens TakhalofatPeyment with that row's bill id and pay id.
        TakhalofatPeyment pay = follow();
        assertEquals("شناسه قبض : bill-2", text(pay.getWindow().getDecorView(), R.id.textView1));
        assertEquals("شناسه پرداخت : pay-2", text(pay.getWindow().getDecorView(), R.id.textView2));
    }
}
