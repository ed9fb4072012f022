/*
 * Shows a result screen for the value passed in the intent extra gavahiname. The value is
 * displayed as text and, when a network connection exists, handed to asyncTaskThree together with
 * the window's root view. Without a connection, a dialog that cannot be cancelled shows an error
 * instead. The top image closes the screen.
 */
package com.minelin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelin.R;
import com.minelin.dialog.Dialog_show_message;
import com.minelin.tasks.asyncTaskThree;
import com.minelin.utils.NetworkUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NegativeGradeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created only when a connection is available; otherwise it stays null.
     */
    private asyncTaskThree task;

    private ImageView img_back;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public void bindView() {

        img_back = findViewById(R.id.imageView1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the slide animation used when this activity opens.
        overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
        setContentView(R.layout.activity_nomre_manfi);

        bindView();

        img_back.setOnClickListener(this);

        TextView txt = findViewById(R.id.textView5);
        // A missing extra leaves the text view empty.
        txt.setText(getIntent().getStringExtra("gavahiname"));


        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {

            Dialog_show_message di = new Dialog_show_message();
            di.setError("خطا در اتصال به اینترنت", "کاربر گرامی به نظر میرسد دستگاه شما به به اینترنت متصل نیست.لطفا دسترسی به اینترنت را بررسی کنید و مجدد تلاش نمایید.");
            // Because it cannot be cancelled, the back key or an outside tap does not dismiss the
            // error dialog.
            di.setCancelable(false);
            di.show(getSupportFragmentManager(), "Dialog_show_message");
        } else {

            // The decor view gives the task access to every view in this window.
            task = new asyncTaskThree(this, getWindow().getDecorView(), getIntent().getStringExtra("gavahiname"));

            task.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the back image has this listener, so this is the single click that is handled.
            case R.id.imageView1: {
                finish();
                break;
            }
        }
    }
}
