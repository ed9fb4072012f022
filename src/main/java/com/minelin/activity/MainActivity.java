/*
 * Hosts the app's main screen once the first-run intro has been completed. A bottom bar swaps one
 * of three tab fragments into a single container, and a navigation drawer on the end side launches
 * the other screens and actions. onCreate either hands off to the intro and stops, or builds the
 * layout, push service, bottom bar, header and drawer in that order. The header must exist before
 * the drawer because the drawer builder receives it. The drawer and header are kept in fields so
 * the menu image, back handling and state saving can reach them, and the store links depend on the
 * shared Market.market value.
 */
package com.minelin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.minelin.R;
import com.minelin.dialog.Dialog_exit;
import com.minelin.fragment.Tab1Fragment;
import com.minelin.fragment.Tab2Fragment;
import com.minelin.fragment.Tab3Fragment;
import com.minelin.utils.Market;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements FragNavController.TransactionListener, FragNavController.RootFragmentListener {


    private static final int PROFILE_SETTING = 1;

    /**
     * Built by buildHeader and attached to the drawer; its state is saved into the same bundle as
     * the drawer's.
     */
    private AccountHeader headerResult = null;

    /**
     * The drawer; it stays null if onCreate leaves early for the intro.
     */
    private Drawer result = null;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intro shows until IntroductionActivity stores intro_enable=false as it ends.
        if (getSharedPreferences("intro", MODE_PRIVATE).getBoolean("intro_enable", true)) {
            // A missing key counts as true, so a fresh install goes to the intro; finish and
            // return stop this activity before any layout or drawer is built.
            startActivity(new Intent(this, IntroductionActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        // Starts the push notification service, which runs only after the intro check has passed.
        Pushe.initialize(this, true);

        BottomBar bottomBar = findViewById(R.id.bottomBar);
        // Each selection creates a new fragment instance and replaces whatever is in the
        // container, so a tab's state is not kept when the user switches away and back.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_three:
                        commitFragment(Tab3Fragment.newInstance());
                        break;

                    case R.id.tab_two:
                        commitFragment(Tab2Fragment.newInstance());
                        break;

                    case R.id.tab_one:
                        commitFragment(Tab1Fragment.newInstance());
                        break;
                }
            }
        });
        // Reselecting the tab that is already shown does nothing.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {

            }
        });
        // Tab one is the tab selected when the screen opens.
        bottomBar.setDefaultTab(R.id.tab_one);

        // Handle Header
        buildHeader(false, savedInstanceState);

        // Handle Drawer
        //create the drawer and remember the `Drawer` result object
        result = new DrawerBuilder().withDrawerGravity(Gravity.END).withActivity(this).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                // Positions follow the order of the eight items added below, counted from 1 for
                // the first item. Returning true in every case marks the click as consumed, so the
                // drawer does not close by itself.
                switch (position) {

                    case 1:

                        Intent frm_nerkh = new Intent(MainActivity.this, TakhalofatNerkhActivity.class);
                        startActivity(frm_nerkh);
                        break;

                    case 2:

                        // Restricting the intent to the messaging app's package makes
                        // startActivity throw when that app is absent, and the catch turns that
                        // into an install hint.
                        try {

                            Intent suport = new Intent(Intent.ACTION_VIEW);
                            suport.setData(Uri.parse("http://telegram.me/example_channel"));
                            suport.setPackage("org.telegram.messenger");
                            startActivity(suport);
                        } catch (Exception e) {

                            Toast.makeText(MainActivity.this, " برنامه تلگرام را روی دستگاه خود نصب کنید.", Toast.LENGTH_LONG).show();
                        }

                        break;

                    case 3:

                        // Any stored value other than full opens the purchase screen, including a
                        // missing key that defaults to limited. This activity then finishes.
                        SharedPreferences prefs = getSharedPreferences("app_version", MODE_PRIVATE);
                        String restoredText = prefs.getString("version", "limited");

                        if (restoredText.equals("full")) {
                            Toast.makeText(MainActivity.this, "شما در حال حاضر نسخه اصلی برنامه را در اختیار دارید.", Toast.LENGTH_LONG).show();
                        } else {
                            Intent frm_pay = new Intent(MainActivity.this, PurchaseActivity.class);
                            startActivity(frm_pay);
                            finish();
                        }
                        break;

                    case 4:

                        // Leaves the main screen and opens the intro screen.
                        finish();
                        Intent frm_intro = new Intent(MainActivity.this, IntroductionActivity.class);
                        startActivity(frm_intro);
                        break;

                    case 5:

                        myAppList();
                        break;

                    case 6:

                        rate();
                        break;

                    case 7:

                        about();
                        break;

                    case 8:

                        // The exit item goes through the same path as the back key, so it also
                        // shows the exit dialog.
                        onBackPressed();
                        break;
                }
                return true;
            }
        }).withAccountHeader(headerResult).addDrawerItems(new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("جدول نرخ تخلفات").withIcon(R.drawable.ic_table)
                , new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("کانال اطلاع رسانی").withIcon(R.drawable.ic_channel)
                , new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("ارتقا برنامه").withIcon(R.drawable.ic_shop)
                , new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("راهنمای برنامه").withIcon(R.drawable.ic_help).withIdentifier(10)
                , new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("لیست برنامه های ما").withIcon(R.drawable.ic_app_list).withIdentifier(10)
                , new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("امتیاز دادن به برنامه").withIcon(R.drawable.ic_rate)
                , new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("درباره").withIcon(R.drawable.ic_about)
                , new SecondaryDrawerItem().withTextColorRes(R.color.black).withName("خروج از برنامه").withIcon(R.drawable.ic_exit)
        ).withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
            // The drawer's navigation icon finishes the activity outright.
            @Override
            public boolean onNavigationClickListener(View clickedView) {

                finish();
                return true;
            }
        })
                .withSavedInstance(savedInstanceState)
                .build();

        // This image acts as the menu button and toggles the drawer open or closed.
        ImageView img = findViewById(R.id.imageView1);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (result != null && result.isDrawerOpen()) {
                    result.closeDrawer();
                } else {
                    result.openDrawer();
                }
            }
        });
    }

    /**
     * The compact flag is not used; the header always takes the header drawable and restores from
     * the saved bundle.
     */
    private void buildHeader(boolean compact, Bundle savedInstanceState) {
        headerResult = new AccountHeaderBuilder().withActivity(this).withHeaderBackground(R.drawable.header).withSavedInstance(savedInstanceState).build();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The drawer writes its state into outState first. The header then adds its state to the
        // returned bundle before the superclass saves it.
        Bundle _outState = result.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle

        super.onSaveInstanceState(headerResult.saveInstanceState(_outState));
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and the exit confirmation dialog is shown in every case,
        // not only when the drawer was closed.
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        }

        Dialog_exit di_ex = new Dialog_exit();
        di_ex.show(getSupportFragmentManager(), "Dialog_exit");
    }

    public void about() {

        // Joins the version string resource and a fixed rights notice, with the notice on a second
        // line.
        CharSequence msg_body = getResources().getString(R.string.version) + "\n" + "تمامی حقوق محفوظ است و  هرگونه کپی برداری پیگرد قانونی دارد.";

        // Fonts are given by asset file name. The title and content are centered, and the buttons
        // are aligned to the end side.
        new MaterialDialog.Builder(this)
                .typeface("IRANSansMobile_Medium.ttf", "IRANSansMobile_Light.ttf")
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .btnStackedGravity(GravityEnum.END)
                .itemsGravity(GravityEnum.END)
                .buttonsGravity(GravityEnum.END)
                .titleColorRes(R.color.primary_dark)
                .positiveColorRes(R.color.primary_dark)
                .title(getResources().getString(R.string.app_name))
                .content(msg_body)
                .positiveText("بستن")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void rate() {

        // The prompt toast appears before the store is opened, even if opening the store then
        // fails.
        Toast.makeText(getApplicationContext(), "با 5 ستاره دلگرمم کنید.", Toast.LENGTH_LONG).show();

        // The store page depends on Market.market. Any value other than the two cases opens
        // nothing, and a failure to start the activity is silently ignored.
        try {
            switch (Market.market) {

                case "bazaar":

                    String url_bazaar = "https://play.google.com/store/apps/details?id=com.minelin";

                    Intent intent1 = new Intent(Intent.ACTION_EDIT);
                    intent1.setData(Uri.parse(url_bazaar));
                    intent1.setPackage("com.android.vending");
                    startActivity(intent1);

                    break;

                case "myket":

                    String url = "myket://comment?id=com.minelin";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                    break;
            }
        } catch (Exception ex) {

        }
    }

    public void myAppList() {
        try {

            // This follows the same market switch as rate: an unknown market value does nothing,
            // and exceptions from startActivity are swallowed.
            switch (Market.market) {

                case "bazaar":

                    String url_bazaar = "https://play.google.com/store/apps/developer?id=example+developer";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url_bazaar));
                    intent.setPackage("com.android.vending");
                    startActivity(intent);

                    break;

                case "myket":

                    String url_myket = "http://myket.ir/DeveloperApps.aspx?Packagename=com.minelin";

                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(url_myket));
                    startActivity(intent2);

                    break;
            }
        } catch (Exception ec) {

        }
    }

    @Override
    public Fragment getRootFragment(int index) {
        // Returns no root fragment; tab content is placed by commitFragment instead.
        return null;
    }

    @Override
    public void onTabTransaction(Fragment fragment, int index) {

    }

    @Override
    public void onFragmentTransaction(Fragment fragment) {

    }

    private void commitFragment(Fragment fragment) {
        // Replace removes the fragment currently in the container, and commit schedules the change
        // to run on the main thread.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
}
