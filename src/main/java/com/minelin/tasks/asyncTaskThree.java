/*
 * Looks up a number on a background thread and writes the result into TextViews under the supplied
 * root view. onPreExecute shows a progress dialog, doInBackground posts the query with jsoup and
 * collects three text values or sets hasError, and onPostExecute closes the dialog and picks one
 * of four outcomes: an error dialog, filled fields, a not-found toast, or the number with zero.
 * The three methods share the dialog, flag and list through fields, so they rely on AsyncTask
 * calling them in that order.
 */
package com.minelin.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minelin.R;
import com.minelin.dialog.Dialog_show_message;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class asyncTaskThree extends AsyncTask<Void,Integer,Void> {
    private String gavahiname_number,url="http://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=395&shomare_govahiname=[replace]&duration=319&aform=add107";
    private Context context;
    private ProgressDialog dialog;
    private View rootView;
    private Document document;
    private boolean hasError=false;
    private ArrayList<String> lst_data = new ArrayList<>();
    /**
     * The context must be an AppCompatActivity, because onPostExecute casts it to reach the
     * fragment manager for the error dialog.
     */
    public asyncTaskThree(Context context, View v, String number){
        this.context=context;
        gavahiname_number=number;
        rootView=v;
    }

    @Override
    protected void onPreExecute() {
        dialog =new ProgressDialog(context);
        dialog.setMessage("در حال دریافت اطلاعات...");
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // For number 123 the bracketed token in the query string becomes 123 and the form is
            // sent as a POST; any network or parse exception only sets hasError.
            document = Jsoup.connect(url.replace("[replace]",gavahiname_number)).post();
            Elements elem_list=document.select("saveditems");
            // Either all three values are added or none, so onPostExecute can read indexes 1 and 2
            // whenever the list is non-empty.
            if(elem_list.size()>0){
                lst_data.add(elem_list.select("div[id=itemDrop10659]").text());
                lst_data.add(elem_list.select("div[id=itemDrop10658]").text());
                lst_data.add(elem_list.select("div[id=itemDrop10657]").text());
            }
        }catch(SocketTimeoutException | SocketException ex){
            hasError=true;
        }catch (Exception ex){
            hasError=true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
             if(dialog.isShowing())
                 dialog.dismiss();
            if(hasError) {
                Dialog_show_message di = new Dialog_show_message();
                di.setError("اختلال در سامانه", "در حال حاضر سامانه استعلام دچار اختلال شده است و هیچ پاسخی بر نمی گرداند.در چنین مواقعی صبور باشید و سعی کنید حداقل 1 ساعت دیگر اقدام کنید.( بعضی مواقع به علت شلوغی در سامانه استعلام , دچار اختلال میشود و ممکن است ساعت ها طول بکشد)");
                di.setCancelable(false);
                di.show(((AppCompatActivity) context).getSupportFragmentManager(), "Dialog_show_message");
            }else if(lst_data.size()>0){
                // A hit counts only when the second value starts with a digit: "5" fills the three
                // fields, while an empty or non-numeric value shows the not-found toast.
                if(!lst_data.get(1).isEmpty() && Character.isDigit( lst_data.get(1).toCharArray()[0])){
                    ((TextView)rootView.findViewById(R.id.textView5)).setText(gavahiname_number);
                    ((TextView)rootView.findViewById(R.id.textView6)).setText(lst_data.get(1));
                    ((TextView)rootView.findViewById(R.id.textView7)).setText(lst_data.get(2));
                }else{
                   Toast.makeText(context,"هیچ موردی یافت نشد.",Toast.LENGTH_LONG).show();
                }
            }else{
                ((TextView)rootView.findViewById(R.id.textView5)).setText(gavahiname_number);
                ((TextView)rootView.findViewById(R.id.textView6)).setText("0");
            }
    }
}
