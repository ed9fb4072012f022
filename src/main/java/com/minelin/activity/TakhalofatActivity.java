/*
 * Result screen of the fines inquiry. onCreate inflates the layout, wires the back, buy and
 * example buttons, then passes the barcode and html extras, with the window's decor view, to
 * asyncTaskFour. Buy opens PurchaseActivity, example opens Activity_example, and back finishes.
 */
package com.minelin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.minelin.R;
import com.minelin.tasks.asyncTaskFour;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the fines in the "html" extra, the result page of the "barcode" inquiry. asyncTaskFour
 * parses the page and fills this layout; the limited version sees pay_layout instead of the list.
 */
public class TakhalofatActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back;
    private Button btn_buy, btn_example;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void bindView() {
        img_back = findViewById(R.id.imageView1);
        btn_buy = findViewById(R.id.btn_buy);
        btn_example = findViewById(R.id.btn_example);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
        setContentView(R.layout.activity_takhalofat);
        bindView();
        img_back.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        btn_example.setOnClickListener(this);

        // The task starts after setContentView and bindView, so the views it looks up through the
        // decor view already exist. A missing extra reaches it as null, since getStringExtra
        // returns null for an absent key.
        new asyncTaskFour(this, getWindow().getDecorView(), getIntent().getStringExtra("barcode"), getIntent().getStringExtra("html")).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                finish();
                break;
            case R.id.btn_buy:
                // Both starts stack a new screen over this one, which stays underneath with
                // whatever asyncTaskFour put in its views.
                startActivity(new Intent(this, PurchaseActivity.class));
                break;
            case R.id.btn_example:
                startActivity(new Intent(this, Activity_example.class));
                break;
        }
    }
}
