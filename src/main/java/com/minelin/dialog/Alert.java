/*
 * Shows alert dialogs that the back key cannot close; their one neutral button dismisses the
 * alert, opens the main activity and finishes the current screen. The constructor's context must
 * be an AppCompatActivity, because the button casts it to one to finish it.
 */
package com.minelin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.minelin.activity.MainActivity;

public class Alert {
    private Context context;
    private SharedPreferences sp;

    public Alert(Context context) {

        this.context = context;
        sp = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);

    }
    /**
     * The message comes first and the title second, the reverse of the order the builder applies
     * them.
     */
    public void showAlert(String message,String title){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton("بستن", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The main activity is started before the current one finishes, so the
                        // user lands there instead of on whatever screen was underneath.
                        Intent frm_main = new Intent(context, MainActivity.class);
                        context.startActivity(frm_main);
                        ((AppCompatActivity) context).finish();
                    }
                })
                .setCancelable(false).show();

    }
    /**
     * Same close behaviour as showAlert, but with a fixed success title.
     */
    public void showAlertPaySuccess(String message){
        new AlertDialog.Builder(context)
                .setTitle("خرید با موفقیت انجام شد")
                .setCancelable(false)
                .setMessage(message)
                .setNeutralButton("بستن", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent frm_main = new Intent(context, MainActivity.class);
                        context.startActivity(frm_main);
                        ((AppCompatActivity) context).finish();
                    }
                }).setCancelable(false).show();
    }

}
