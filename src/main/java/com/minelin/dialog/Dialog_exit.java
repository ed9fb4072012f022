/*
 * Exit confirmation dialog that the back key cannot close. The exit button finishes the hosting
 * activity, and cancel only dismisses the dialog. A rating row swings when the dialog opens, and
 * tapping it opens a store page chosen by the string in Market.market.
 */
package com.minelin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.minelin.R;
import com.minelin.utils.Market;

public class Dialog_exit extends DialogFragment {
    private Button btn_cancle,btn_exit;
    private LinearLayout layout_rate;

    public Dialog_exit(){
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The retained instance lets the dialog survive configuration changes.
        setRetainInstance(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_exit, null);
        builder.setCancelable(false);
        builder.setView(dialogView);

        layout_rate = dialogView.findViewById(R.id.layout_rate);
        btn_cancle = dialogView.findViewById(R.id.button6);
        btn_exit = dialogView.findViewById(R.id.button4);

        // The swing runs once for 1500 ms each time the dialog is created.
        YoYo.with(Techniques.Swing).duration(1500).playOn(layout_rate);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity also takes this dialog away with it.
                getActivity().finish();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null Market.market throws inside the string switch and is caught by the
                    // outer catch; any value other than the two cases does nothing.
                    switch (Market.market) {
                        case "bazaar":
                            // For "bazaar", an ACTION_EDIT intent for the store details page is
                            // limited to the named package; if no activity accepts it, the
                            // exception is swallowed and nothing opens.
                            try {
                                Intent intent = new Intent(android.content.Intent.ACTION_EDIT);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.minelin"));
                                intent.setPackage("com.android.vending");
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                            break;
                        case "myket":
                            // For "myket", the custom-scheme comment URI is opened with
                            // ACTION_VIEW; without a handler the failure is swallowed.
                            String url_myket = "myket://comment?id=com.minelin";
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url_myket));
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                            break;
                    }

                }catch (Exception e){

                }


            }

        });
        return builder.create();
    }
}
