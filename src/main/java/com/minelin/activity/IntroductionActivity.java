/*
 * Material-intro slideshow with four slides added in a fixed order. Each slide reuses the splash
 * icon with its own light and dark color resources. When the activity is destroyed, it stores
 * intro_enable as false in the private "intro" preferences and then starts MainActivity.
 */
package com.minelin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.minelin.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class IntroductionActivity extends IntroActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so the slides' text views get the library's fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction of this activity, so the flag is written no matter how the
        // slideshow was left.
        SharedPreferences sp = getSharedPreferences("intro", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("intro_enable", false);
        // commit writes synchronously, so the flag is saved before MainActivity is started on the
        // next line. Its boolean result is not checked.
        editor.commit();
        Intent frm = new Intent(this, MainActivity.class);
        startActivity(frm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added. Each one sets a title, a description, the
        // same drawable and a matching pair of background color resources.
        addSlide(new SimpleSlide.Builder().title("به خلافی بگیر هوشمند خوش آمدید.").description("با استفاده از این برنامه به راحتی و به سرعت فقط با یک کلیک خلافی خودتونو استعلام کنید.").image(R.drawable.ic_launcher_splash).background(R.color.intro1_bg).backgroundDark(R.color.intro1_dark).build());
        addSlide(new SimpleSlide.Builder().title("استعلام خلافی خودرو").description("استعلام خلافی خودرو و نمایش جزییات خلافی با وارد کردن بارکد کارت خودرو.").image(R.drawable.ic_launcher_splash).background(R.color.intro2_bg).backgroundDark(R.color.intro2_dark).build());
        addSlide(new SimpleSlide.Builder().title("استعلام تصادفات").description("استعلام تصادفات با وارد کردن کد 17 رقمی پشت کارت خودرو").image(R.drawable.ic_launcher_splash).background(R.color.intro4_bg).backgroundDark(R.color.intro4_dark).build());
        addSlide(new SimpleSlide.Builder().title("استعلام نمره منفی").description("استعلام نمره منفی گواهینامه با وارد کردن شماره 10 یا 11 رقمی گواهینامه").image(R.drawable.ic_launcher_splash).background(R.color.intro5_bg).backgroundDark(R.color.intro5_dark).build());
    }
}
