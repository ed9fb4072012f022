/*
 * Shows a fixed list: onCreate hands the nerkh_takhalofat string array to a ListView through an
 * ArrayAdapter, and the back image finishes the activity.
 */
package com.minelin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.minelin.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the violation rates of the nerkh_takhalofat resource.
 */
public class TakhalofatNerkhActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_back;
    private ListView list_nerkh;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void bindView() {
        img_back = findViewById(R.id.imageView1);
        list_nerkh = findViewById(R.id.list_nerkh);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
        setContentView(R.layout.activity_takhalofat_nerkh);
        bindView();
        img_back.setOnClickListener(this);

        // Each array entry becomes one row of the platform's simple_list_item_1 layout, showing
        // its text as is. The array is read once here, and rows have no click handling.
        list_nerkh.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.nerkh_takhalofat)));
    }

    @Override
    public void onClick(View v) {
        // Only the back image is given this listener, so imageView1 is the one case needed.
        switch (v.getId()) {
            case R.id.imageView1:
                finish();
                break;
        }
    }
}
