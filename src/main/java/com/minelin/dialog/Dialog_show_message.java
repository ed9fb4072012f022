/*
 * Message dialog with the same layout and setError contract as the payment error dialog, which the
 * back key cannot close. Its close text also finishes the hosting activity, so it is meant for
 * messages after which that screen cannot continue.
 */
package com.minelin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minelin.R;

public class Dialog_show_message extends DialogFragment {
    private TextView btn_cancle;
    private TextView txt_error_title,txt_error_message;
    private String error_title = "";
    private String error_message = "";

    public Dialog_show_message(){
    }
    /**
     * Must be called before the dialog is shown, because onCreateDialog copies both strings into
     * the views once.
     */
    public void setError(String title,String message){
        this.error_message=message;
        this.error_title=title;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The retained instance keeps the title and message across configuration changes.
        setRetainInstance(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_show_error_message, null);
        builder.setCancelable(false);
        builder.setView(dialogView);

        btn_cancle = dialogView.findViewById(R.id.textView42);
        txt_error_title = dialogView.findViewById(R.id.txt_page_title);
        txt_error_message = dialogView.findViewById(R.id.textView43);
        txt_error_title.setText(error_title);
        txt_error_message.setText(error_message);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissing first and then finishing closes both the dialog and the screen behind
                // it with one tap.
                getActivity().finish();
            }
        });

        return builder.create();

    }
}
