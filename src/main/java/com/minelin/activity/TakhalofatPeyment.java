/*
 * Fills two labelled text views from the launching Intent, once, in onCreate; the back image
 * finishes the activity.
 */
package com.minelin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelin.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the ids of one fine, the "id" and "pay_id" extras, with which it is paid as a bill.
 */
public class TakhalofatPeyment extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView txt_id, txt_pay_id;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void bindView() {
        img_back = findViewById(R.id.imageView1);
        txt_id = findViewById(R.id.textView1);
        txt_pay_id = findViewById(R.id.textView2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
        setContentView(R.layout.activity_takhalofat_peyment);
        bindView();
        img_back.setOnClickListener(this);

        // The caller's "id" goes in textView1 and "pay_id" in textView2. For example, a row with
        // bill id bill-2 and pay id pay-2 shows bill-2 here and pay-2 below. A missing extra
        // prints as "null" after the label, through string concatenation.
        txt_id.setText("شناسه قبض : " + getIntent().getStringExtra("id"));
        txt_pay_id.setText("شناسه پرداخت : " + getIntent().getStringExtra("pay_id"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image is the only view given this listener.
            case R.id.imageView1:
                finish();
                break;
        }
    }
}
