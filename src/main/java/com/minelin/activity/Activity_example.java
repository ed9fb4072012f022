/*
 * Fills a table with ten rows of fixed sample values and shows it as a vertical list. The table
 * goes to adapterTakhalofat together with the mode string "example". A RecyclerView with a linear
 * layout manager and the default item animator displays the rows. Tapping the back image closes
 * the screen.
 */
package com.minelin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.minelin.R;
import com.minelin.adapter.adapterTakhalofat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_example extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView img_back;

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void bindView() {
        this.img_back = findViewById(R.id.imageView1);
        // The RecyclerView has to be bound here so onCreate can attach its layout manager and
        // adapter after setContentView.
        this.recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
        setContentView(R.layout.activity_example);
        bindView();
        this.img_back.setOnClickListener(this);
        // The table has ten rows of eleven slots, but the loop fills only slots 0 to 6, so slots 7
        // to 10 of every row stay null.
        String[][] data = new String[10][11];
        for (int counter = 0; counter < data.length; counter++) {
            // Alternates the first column by row parity. Rows 0, 2, 4, 6 and 8 get the first label
            // and rows 1, 3, 5, 7 and 9 get the second, giving five of each.
            if (counter % 2 == 0) {
                data[counter][0] = "تسلیمی";
            } else {
                data[counter][0] = "دوبرگی";
            }
            data[counter][1] = "عدم رعایت تقدم عابر یا تجاوز یا توقف";
            data[counter][2] = "2152";
            data[counter][3] = "200,000";
            data[counter][4] = "پاسداران کلاهدوز";
            data[counter][5] = "تهران";
            data[counter][6] = "07:15 - 1394/08/02";
        }
        // The "example" argument is passed unchanged to the adapter alongside the table.
        adapterTakhalofat mAdapter = new adapterTakhalofat(this, data, "example");
        // With the default constructor, LinearLayoutManager lays items out vertically, one row per
        // entry.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        // DefaultItemAnimator animates rows as they are added, removed or moved.
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back image reacts; every other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.imageView1:
                finish();
                return;
            default:
                return;
        }
    }
}
