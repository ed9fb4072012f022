/*
 * Sends a VIN number to a remote inquiry form on a background thread and parses the reply into a
 * jsoup Document kept in a field; exceptions are caught inside doInBackground.
 */
package com.minelin.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class asyncTaskTow extends AsyncTask<Void,Integer,Void> {
    private String vin_number,url="http://estelam.rahvar120.ir/index.jsp?siteid=1&pageid=2554&vin=[replace]&duration=222&aform=add108&duration=319&aform=add107";
    private Context context;
    private View rootView;
    private Document document;
    private ArrayList<String> lst_data = new ArrayList<>();
    public asyncTaskTow(Context context,View v,String number){
        this.context=context;
        vin_number=number;
        rootView=v;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The bracketed token in the query string is replaced by the VIN before posting, so
            // VIN ABC yields vin=ABC.
            document = Jsoup.connect(url.replace("[replace]",vin_number)).post();
            document.select("table[id=grid16]");

        }catch (Exception ex){

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

    }
}
