/*
 * Posts a barcode to a fixed web form, parses the returned page and fills the screen under
 * rootView with violation rows, their count and the summed price. onPreExecute shows a
 * non-cancelable progress dialog, doInBackground fetches and parses into fields (plate texts,
 * rows, total, error flag), and onPostExecute dismisses the dialog and reads those fields to pick
 * an error dialog, a "nothing found" dialog or the filled list. Any network or parsing exception
 * discards all partial results and shows the same error dialog.
 */
package com.minelin.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.minelin.R;
import com.minelin.adapter.adapterTakhalofat;
import com.minelin.dialog.Dialog_show_message;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class asyncTaskOne extends AsyncTask<Void, Integer, Void> {
    private Document document;
    private String sumPrice;
    /**
     * One entry per table row with 11 strings each, passed as is to the adapter; stays null when
     * no rows are found.
     */
    private String[][] data;

    private Elements elems;

    private String pelak_p1 = "--";
    private String pelak_p2 = "--- - --";

    private String url = "http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2542";
    /**
     * Sent as the Referer header on the POST to url.
     */
    private String referer = "http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2371666";
    /**
     * Set only in doInBackground's catch blocks and read first in onPostExecute, so partial
     * results never reach the screen after a failure.
     */
    private boolean hasError = false;

    String error;
    /**
     * Created in onPreExecute, which AsyncTask always runs before onPostExecute, so the dismiss
     * there needs no null check.
     */
    private ProgressDialog dialog;
    private Context context;
    private View rootView;
    private SharedPreferences sp;
    private String barcode;

    public asyncTaskOne(Context _context, View root_view, String barcode) {
        this.barcode = barcode;
        this.context = _context;
        this.rootView = root_view;
        // The "version" key read later decides whether the list or the payment layout is visible.
        sp = context.getSharedPreferences("app_version", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("لطفا کمی صبر نمایید...");
        dialog.setMessage("در حال دریافت اطلاعات خلافی");
        // Non-cancelable, so the user waits until onPostExecute dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {


        try {
            // The barcode goes in as the form field BAR_KD; a timeout or connection failure throws
            // here and skips all parsing.
            document = Jsoup.connect(url).data("BAR_KD", barcode).referrer(referer).post();


            // A missing div makes first() return null and text() throw, which ends in the catch;
            // replaceAll drops each pair of U+0640 characters.
            pelak_p1 = document.select("div[id=p1]").first().text().replaceAll("\u0640\u0640", "");
            pelak_p2 = document.select("div[id=p2]").first().text();

            // Only rows inside the tbody of the table with id t1 are counted; that count sizes
            // data and feeds the toast and count label.
            elems = document.select("table[id=t1] tbody").select("tr");
            if (elems.size() > 0) {
                data = new String[elems.size()][11];
                Elements tdelem;
                long price = 0;
                for (int counter = 0; counter < elems.size(); counter++) {
                    // Only cells with exactly this data-value are used; fewer than 12 in any row
                    // throws IndexOutOfBoundsException and fails the whole task.
                    tdelem = elems.get(counter).select("td[data-value=78025368997]");

                    data[counter][0] = tdelem.get(0).text();
                    data[counter][1] = tdelem.get(1).text();
                    data[counter][2] = tdelem.get(2).text();
                    data[counter][3] = tdelem.get(3).text();
                    data[counter][4] = tdelem.get(4).text();
                    data[counter][5] = tdelem.get(5).text();
                    data[counter][6] = tdelem.get(6).text();
                    data[counter][7] = tdelem.get(7).text();
                    data[counter][8] = tdelem.get(8).text();
                    // Slots 9 and 10 come from cells 10 and 11, so cell 9 is not copied.
                    data[counter][9] = tdelem.get(10).text();
                    data[counter][10] = tdelem.get(11).text();


                    // Cell 3 must be plain digits: "150000" plus "200000" gives sumPrice "350000",
                    // while "150,000" throws NumberFormatException and sets hasError.
                    price += Long.parseLong(tdelem.get(3).text());
                }
                sumPrice = price + "";


            }


        } catch (SocketTimeoutException e) {
            // All three catch blocks record the failure the same way, so a timeout, a socket error
            // and a parse error lead to the same dialog.
            hasError = true;
            error = e.toString();

        } catch (SocketException e) {
            hasError = true;
            error = e.toString();

        } catch (Exception e) {
            hasError = true;
            error = e.toString();

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        try {

            // Dismissed before any dialog or list is shown, on every path through this method.
            if (dialog.isShowing())
                dialog.dismiss();

            // The plate views are not updated in this branch.
            if (hasError) {
                Dialog_show_message di = new Dialog_show_message();
                di.setError("اختلال در سامانه", "در حال حاضر سامانه استعلام دچار اختلال شده است و هیچ پاسخی بر نمی گرداند.در چنین مواقعی صبور باشید و سعی کنید حداقل 1 ساعت دیگر اقدام کنید.( بعضی مواقع به علت شلوغی در سامانه استعلام , دچار اختلال میشود و ممکن است ساعت ها طول بکشد)");
                di.setCancelable(false);
                // The cast requires context to be an AppCompatActivity; if it is not, the
                // exception falls into the empty catch below and nothing is shown.
                di.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog_show_message");

            } else {


                // elems is null only when the fetch or the plate parsing failed, and that case has
                // already taken the hasError branch.
                if (elems != null && elems.size() > 0) {

                    YoYo.with(Techniques.FadeInUp).playOn(rootView.findViewById(R.id.layout_plk));


                    Toast.makeText(context, elems.size() + " مورد تخلف.", Toast.LENGTH_LONG).show();
                        ((TextView) rootView.findViewById(R.id.textView_khalafi_count)).setText("تعداد تخلف : " + elems.size());
                        ((TextView) rootView.findViewById(R.id.textView_sum_price)).setText("مبلغ کل : " + sumPrice + " ریال");


                    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
                    adapterTakhalofat mAdapter = new adapterTakhalofat(context, data, "default");

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);

                    // Only the full version shows the list; otherwise the payment layout is shown
                    if (!sp.getString("version", "").equals("full")) {
                        // The adapter stays attached; the list is only hidden while pay_layout is
                        // shown instead.
                        rootView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
                        rootView.findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
                    }
                } else {
                    // No rows is not treated as an error, so the plate text below is still filled
                    // in after this dialog.
                    Dialog_show_message di = new Dialog_show_message();
                    di.setError("هیچ خلافی یافت نشد"
                            , ".در صورت درست بودن بارکد به این معنا است که شما خلافی ندارید.در صورتیکه از داشتن خلافی اطمینان دارید ممکن است خلافی هنوز در سامانه ثبت نشده باشد( لیست خلافی های جدید هر دو هفته یکبار بروزرسانی میشود )");
                    di.setCancelable(false);
                    di.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog_show_message");
                }

                ((TextView) rootView.findViewById(R.id.textView_plak_part1)).setText(pelak_p1);
                ((TextView) rootView.findViewById(R.id.textView_plak_part2)).setText(pelak_p2);


            }
        } catch (Exception ex) {
        }

    }

}
