/*
 * Screen with a back button that, once shown, always ends in a non-cancelable message dialog. The
 * dialog says either that there is no internet connection or that the accident inquiry service is
 * unavailable. Which one appears depends only on the connectivity check made in onCreate.
 */
package com.minelin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.minelin.R;
import com.minelin.dialog.Dialog_show_message;
import com.minelin.tasks.asyncTaskThree;
import com.minelin.utils.NetworkUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AccidentsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_back;
    private asyncTaskThree task;

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets views inflated by this activity pick up
        // the library's custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
    public void bindView() {
        this.img_back = findViewById(R.id.imageView1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the two slide animations apply to the transition that
        // opens this screen.
        overridePendingTransition(R.anim.slide_left_to_right, R.anim.slide_right_to_left);
        setContentView(R.layout.activity_accidents);
        bindView();
        this.img_back.setOnClickListener(this);
        // With no connection, the connectivity dialog is shown and the early return keeps the
        // second dialog from also appearing.
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            Dialog_show_message di = new Dialog_show_message();
            di.setError("خطا در اتصال به اینترنت", "کاربر گرامی به نظر میرسد دستگاه شما به به اینترنت متصل نیست.لطفا دسترسی به اینترنت را بررسی کنید و مجدد تلاش نمایید.");
            // Non-cancelable, so the back key or an outside touch does not dismiss the dialog.
            di.setCancelable(false);
            di.show(getSupportFragmentManager(), "Dialog_show_message");
            return;
        }
        // When a connection exists, the service-unavailable message is shown instead, so every
        // path through onCreate ends with one dialog.
        Dialog_show_message dialog = new Dialog_show_message();
        dialog.setError("اختلال در سامانه.", "کاربر گرامی در حال حاضر سامانه استعلام تصادفات قادر به پاسخگویی نمی باشد به زودی این مشکل برطرف خواهد شد...");
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "Dialog_show_message");
    }

    @Override
    public void onClick(View v) {
        // Only the back image finishes the screen; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.imageView1:
                finish();
                return;
            default:
                return;
        }
    }
}
