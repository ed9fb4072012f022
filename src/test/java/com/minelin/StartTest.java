/*
 * Follows a first run from end to end. A launched MainActivity finishes into IntroductionActivity,
 * and the loop taps through its slides until the intro finishes. After the intro is destroyed,
 * intro_enable must be false and MainActivity must show tab one. A second launch then stays on
 * MainActivity and starts nothing.
 */
package com.minelin;

import static com.minelin.AppRun.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelin.activity.IntroductionActivity;
import com.minelin.activity.MainActivity;
import com.minelin.fragment.Tab1Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

/** The app's start, from the manifest's launcher activity: the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheFourIntroSlidesThenMainActivityWithTabOne() {
        MainActivity first = launch();
        assertTrue(first.isFinishing());
        IntroductionActivity intro = follow();

        // The slide layout is reached by position: the first child of content, with the title at
        // child 1 and the next button at child 3, matching the order image, title, description,
        // button in which IntroActivity adds its views.
        ViewGroup slide = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        // The LinkedHashSet keeps first-seen order, so iterator().next() is the first slide's
        // title, and size counts the distinct titles (four are needed).
        Set<String> titles = new LinkedHashSet<>();
        // The loop stops when the button on the last slide finishes the intro.
        while (!intro.isFinishing()) {
            titles.add(((TextView) slide.getChildAt(1)).getText().toString());
            slide.getChildAt(3).performClick();
        }
        assertEquals(4, titles.size());
        assertTrue(titles.iterator().next().startsWith("به خلافی بگیر هوشمند"));

        destroy(intro);
        // intro_enable is read only after destroy; its default of true means the flag must really
        // have been stored as false.
        assertFalse(app().getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean("intro_enable", true));
        MainActivity main = follow();
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Tab1Fragment);

        // later starts go straight to MainActivity
        MainActivity later = launch();
        assertFalse(later.isFinishing());
        assertNull(nextIntent());
    }
}
