/*
 * Drives the launched MainActivity under Robolectric. Each test starts from a fresh MainActivity
 * with the intro already marked as seen, then taps tabs, drawer entries and dialog buttons through
 * AppRun's static helpers. It then checks the fragment, activity, intent, toast or dialog that
 * follows. The private helpers find the fragment on show, the DrawerLayout and the exit
 * DialogFragment. Drawer entries are chosen by the number passed to drawerItem, so the tests tie
 * each number to one action.
 */
package com.minelin;

import static com.minelin.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.minelin.activity.IntroductionActivity;
import com.minelin.activity.MainActivity;
import com.minelin.activity.TakhalofatNerkhActivity;
import com.minelin.fragment.Tab1Fragment;
import com.minelin.fragment.Tab2Fragment;
import com.minelin.fragment.Tab3Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's tabs, drawer and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Reassigned by startMain before every test, so no test works on an activity another test has
     * already moved through tabs or dialogs.
     */
    private MainActivity main;

    @Before
    public void startMain() {
        // introSeen must come before launch; StartTest shows that on a first run MainActivity
        // finishes at once and hands over to IntroductionActivity.
        introSeen();
        main = launch();
    }

    /**
     * Returns whatever fragment sits in fragment_container, where the tabs swap their fragments,
     * so an instanceof check tells which tab is showing.
     */
    private Fragment tab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tabsSwapTheirFragmentsAndReselectingKeepsTheTab() {
        assertTrue(tab() instanceof Tab1Fragment);
        click(main, R.id.tab_two);
        assertTrue(tab() instanceof Tab2Fragment);
        click(main, R.id.tab_three);
        Fragment third = tab();
        assertTrue(third instanceof Tab3Fragment);
        // Tapping the selected tab again must leave the very same fragment instance in place
        // (assertSame, not only the same class), so a reselect may not rebuild the tab.
        click(main, R.id.tab_three);
        assertSame(third, tab());
        click(main, R.id.tab_one);
        assertTrue(tab() instanceof Tab1Fragment);
    }

    /**
     * The drawer is found by type, starting from the window's decor view, so the test does not
     * rely on its id.
     */
    private DrawerLayout drawerLayout() {
        return find(main.getWindow().getDecorView(), DrawerLayout.class);
    }

    /**
     * Depth-first search in child order: it returns the view itself if it has the wanted type,
     * otherwise the first match among its descendants, or null when there is none, for instance a
     * plain View that is not a ViewGroup.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void imageViewTogglesTheDrawerAtTheEndSide() {
        click(main, R.id.imageView1);
        // DrawerLayout.isDrawerOpen turns true only once the slide-in has finished, so settle runs
        // between each tap and its check.
        settle(main);
        assertTrue(drawerLayout().isDrawerOpen(Gravity.END));
        click(main, R.id.imageView1);
        settle(main);
        assertFalse(drawerLayout().isDrawerOpen(Gravity.END));
    }

    @Test
    public void drawerRatesTableListsTheRatesResource() {
        drawerItem(main, 1);
        TakhalofatNerkhActivity nerkh = follow();
        ListView list = nerkh.findViewById(R.id.list_nerkh);
        String[] rates = main.getResources().getStringArray(R.array.nerkh_takhalofat);
        // The adapter must hold exactly the nerkh_takhalofat array: same count and same item at
        // each position.
        assertEquals(rates.length, list.getAdapter().getCount());
        for (int i = 0; i < rates.length; i++) {
            assertEquals(rates[i], list.getAdapter().getItem(i));
        }
        // The first entry is also checked for two fixed substrings, so the resource's content is
        // pinned and not only its match with the list.
        assertTrue(rates[0].contains("2152") && rates[0].contains("200,000"));
    }

    @Test
    public void drawerChannelOpensTelegramOrToastsWithoutIt() {
        // With checkActivities(true), Robolectric refuses to start an activity that no registered
        // component can handle. With no Telegram activity registered yet, the first tap must start
        // nothing and end in the install toast.
        shadowOf(app()).checkActivities(true);
        drawerItem(main, 2);
        assertNull(nextIntent());
        assertEquals(" برنامه تلگرام را روی دستگاه خود نصب کنید.", toast());

        ComponentName telegram = new ComponentName("org.telegram.messenger", "org.telegram.ui.LaunchActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering a Telegram activity with an http VIEW filter lets the second tap resolve.
        // The intent sent must name the Telegram package and a telegram.me link.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(telegram);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(telegram, filter);
        drawerItem(main, 2);
        Intent sent = nextIntent();
        assertEquals("org.telegram.messenger", sent.getPackage());
        assertEquals("telegram.me", sent.getData().getHost());
    }

    @Test
    public void drawerIntroAppListAndRateLeadToTheirPlaces() {
        drawerItem(main, 5);
        Intent apps = nextIntent();
        assertEquals("com.android.vending", apps.getPackage());
        assertTrue(apps.getData().getPath().contains("developer"));

        drawerItem(main, 6);
        assertEquals("با 5 ستاره دلگرمم کنید.", toast());
        Intent rate = nextIntent();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        // The rate intent is an ACTION_EDIT whose id query parameter is the app's own package
        // name.
        assertEquals("com.minelin", rate.getData().getQueryParameter("id"));

        // Item 4 comes last because it finishes main and moves to IntroductionActivity; an entry
        // tapped after it would act on a finishing activity.
        drawerItem(main, 4);
        assertTrue(main.isFinishing());
        assertEquals(IntroductionActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void drawerAboutShowsVersionAndAppNameInItsFonts() {
        drawerItem(main, 7);
        MaterialDialog about = (MaterialDialog) dialog();
        assertTrue(about.isShowing());
        assertEquals(main.getString(R.string.app_name), about.getTitleView().getText().toString());
        assertTrue(about.getContentView().getText().toString().startsWith(main.getString(R.string.version)));
        // The positive button of the about dialog must close it.
        about.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(about.isShowing());
    }

    /**
     * Fails the test right at assertNotNull when no fragment tagged Dialog_exit is shown, instead
     * of with a NullPointerException on getDialog.
     */
    private Dialog exitDialog() {
        DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog_exit");
        assertNotNull(exit);
        return exit.getDialog();
    }

    @Test
    public void exitDialogFromDrawerAndBack() {
        drawerItem(main, 8);
        Dialog exit = exitDialog();
        // button6 only closes the dialog: main must keep running.
        exit.findViewById(R.id.button6).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // The back key opens the same exit dialog again, found by the same tag.
        main.onBackPressed();
        idle();
        exit = exitDialog();
        // layout_rate sends a store intent without finishing main; button4 then finishes main.
        exit.findViewById(R.id.layout_rate).performClick();
        assertEquals("com.android.vending", nextIntent().getPackage());
        exit.findViewById(R.id.button4).performClick();
        assertTrue(main.isFinishing());
    }
}
