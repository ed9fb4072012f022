/*
 * Slides change here only through the button, and there is no skip; the material-intro library
 * shows its slides in a pager that the user can also swipe.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the material-intro library's activity, which no registry serves: it shows the
 * added slides one after another (image, title, description on the slide's background) and
 * finishes after the last one. Its button, in the slide's dark colour, moves to the next slide.
 */
public class IntroActivity extends AppCompatActivity {
    private final List<SimpleSlide> slides = new ArrayList<>();
    private int position;
    private LinearLayout root;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(32, 32, 32, 32);
        image = new ImageView(this);
        title = new TextView(this);
        title.setTextSize(22);
        description = new TextView(this);
        description.setTextSize(16);
        next = new Button(this);
        next.setTextColor(Color.WHITE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position + 1 < slides.size()) {
                    show(position + 1);
                } else {
                    finish();
                }
            }
        });
        for (View view : new View[]{image, title, description, next}) {
            root.addView(view);
        }
        for (TextView text : new TextView[]{title, description}) {
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, 24, 0, 24);
        }
        setContentView(root);
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        show(position);
    }

    private void show(int index) {
        position = index;
        SimpleSlide slide = slides.get(index);
        image.setImageResource(slide.image);
        title.setText(slide.title);
        description.setText(slide.description);
        root.setBackgroundColor(ContextCompat.getColor(this, slide.background));
        next.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundDark));
        next.setText(index + 1 < slides.size() ? "بعدی" : "پایان");
    }
}
