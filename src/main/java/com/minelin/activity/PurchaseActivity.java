/*
 * Runs the full-version purchase. Tapping buy starts BazaarBilling's purchase flow for one
 * product, and the flow's callback passes its result code to onPurchaseResult, which picks one of
 * three outcomes. Only RESULT_OK changes stored state; the back image just finishes the activity.
 */
package com.minelin.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.minelin.R;
import com.minelin.dialog.Alert;
import com.minelin.dialog.Dialog_pay;

import ir.cafebazaar.billing.BazaarBilling;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Buys the full version through the store's in-app billing. A made purchase stores version "full"
 * in the "app_version" preferences, which asyncTaskFour reads to show the list of fines.
 */
public class PurchaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Product id sent to launchPurchaseFlow. The callback's sku argument is ignored, so the result
     * code alone decides the outcome.
     */
    private static final String SKU_FULL_VERSION = "full_version";

    private ImageView img_back;
    private Button btn_buy;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates, so it has to happen here, before setContentView.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void bindView() {
        img_back = findViewById(R.id.imageView1);
        btn_buy = findViewById(R.id.btn_buy);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
        setContentView(R.layout.activity_purchase);
        // bindView has to follow setContentView, because findViewById searches the inflated layout
        // and would return null before it.
        bindView();
        img_back.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                finish();
                break;
            case R.id.btn_buy:
                // A new BazaarBilling is made for each tap, and the anonymous listener calls back
                // into this activity with the outcome.
                new BazaarBilling(this).launchPurchaseFlow(this, SKU_FULL_VERSION, new BazaarBilling.OnPurchaseFinishedListener() {
                    @Override
                    public void onPurchaseFinished(int result, String sku) {
                        onPurchaseResult(result);
                    }
                });
                break;
        }
    }

    private void onPurchaseResult(int result) {
        // Billing unavailable gets an alert and RESULT_OK unlocks the full version. Any other
        // code, such as the RESULT_USER_CANCELED the tests reset to, falls through to the
        // payment-failed dialog.
        if (result == BazaarBilling.RESULT_BILLING_UNAVAILABLE) {
            new Alert(this).showAlert("ارتباط با بازار برقرار نشد. لطفا برنامه بازار را نصب کنید، وارد حساب کاربری خود شوید و دوباره تلاش کنید.", "خطا در ارتباط با بازار");
        } else if (result == BazaarBilling.RESULT_OK) {
            SharedPreferences.Editor editor = getSharedPreferences("app_version", MODE_PRIVATE).edit();
            editor.putString("version", "full");
            // commit writes synchronously, so the version is stored before the success alert
            // appears.
            editor.commit();
            new Alert(this).showAlertPaySuccess("نسخه کامل برنامه فعال شد. از خرید شما سپاسگزاریم.");
        } else {
            Dialog_pay di = new Dialog_pay();
            di.setError("خرید انجام نشد", "پرداخت انجام نشد. در صورتی که مبلغی از حساب شما کسر شده است، تا 72 ساعت آینده به حساب شما باز می گردد.");
            // The "Dialog_pay" tag is how the shown fragment is found again through the fragment
            // manager.
            di.show(getSupportFragmentManager(), "Dialog_pay");
        }
    }
}
