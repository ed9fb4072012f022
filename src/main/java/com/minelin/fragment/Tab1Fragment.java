/*
 * Lets the user type or scan a barcode, checks it, and opens a captcha dialog for it.
 * onViewCreated binds the views, wires both buttons to onClick and fills the field's suggestions
 * from AutoCompleteData under the key "khalafi". The scanner button starts a ZXing scan bound to
 * this fragment, and the scanned value comes back through onActivityResult into the text field.
 * The submit button checks the text and connectivity, then plays a short animation. Only when the
 * animation ends does it store the entry, refresh the suggestions and show Dialog_captcha. The
 * view fields are set in onViewCreated, so the click and result handlers assume the view already
 * exists.
 */
package com.minelin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.minelin.R;
import com.minelin.dialog.Dialog_captcha;
import com.minelin.dialog.Dialog_show_message;
import com.minelin.utils.AutoCompleteData;
import com.minelin.utils.NetworkUtil;
import com.nineoldandroids.animation.Animator;

public class Tab1Fragment extends Fragment implements View.OnClickListener {

    /**
     * Suggestion list for the barcode field. It is replaced with a new adapter after each accepted
     * submit so the stored history is read again.
     */
    private ArrayAdapter<String> adapter;

    //     these elements for first tab
    private Button btn_estelam;
    private ImageView btn_barcode;
    private AutoCompleteTextView txt_barcode;

    /**
     * Factory used in place of a constructor call; it takes no arguments and sets no state.
     */
    public static Tab1Fragment newInstance() {
        return new Tab1Fragment();
    }






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when the request code is not the scanner's, so other
        // results fall through to super. A scan that yields no contents, such as a cancelled one,
        // leaves the field as it was.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                resultCode, data);
        if(result != null) {
            if(result.getContents() != null) {
                txt_barcode.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tab1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must run first, because the listeners and adapter below dereference the fields
        // it sets.
        bindView(view);

        btn_estelam.setOnClickListener(this);

        btn_barcode.setOnClickListener(this);


        // Suggestions come from whatever AutoCompleteData holds under "khalafi", the same key each
        // submit is saved under.
        adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1,
                        AutoCompleteData.get(getActivity(),"khalafi"));

        this.txt_barcode.setAdapter(adapter);

        //For providing threshold, means after how much character you want to show auto complete values of your array
        txt_barcode.setThreshold(1);
    }


    /**
     * Looks up the three widgets in the inflated layout; in this class it is called only from
     * onViewCreated.
     */
    public void bindView(View view){
        this.txt_barcode = view.findViewById(R.id.tab1_editText_carcode);
        this.btn_estelam = view.findViewById(R.id.tab1_btn_estelam);
        this.btn_barcode = view.findViewById(R.id.btn_barcode_scanner);
    }


    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the action; any id not listed
        // does nothing.
        switch (v.getId()){


            case R.id.btn_barcode_scanner:
                // the integrator bound to this fragment delivers the result to onActivityResult above
                IntentIntegrator scanIntegrator = IntentIntegrator.forSupportFragment(this);
                // Only one-dimensional barcode formats are scanned, with camera 0, no beep, and
                // the barcode image kept with the result.
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                scanIntegrator.setPrompt("اسکن بارکد...");
                scanIntegrator.setCameraId(0);
                scanIntegrator.setBeepEnabled(false);
                scanIntegrator.setBarcodeImageEnabled(true);
                scanIntegrator.initiateScan();
                break;


            case R.id.tab1_btn_estelam:
                // Checks run in order: empty text first, then fewer than 8 characters. For example
                // "1234567" is rejected while "12345678" or anything longer goes on; the
                // characters themselves are not checked.
                if(this.txt_barcode.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"بارکد وارد نشده.", Toast.LENGTH_SHORT).show();
                }else if (this.txt_barcode.getText().toString().length()<8){
                    Toast.makeText(getActivity(),"بارکد باید 8 رقمی باشد.", Toast.LENGTH_SHORT).show();
                }else{

                    // When offline, a message dialog is shown that back or an outside tap cannot
                    // dismiss. No animation, save or captcha follows.
                    if(NetworkUtil.getConnectivityStatus(getActivity())==NetworkUtil.TYPE_NOT_CONNECTED) {
                        Dialog_show_message di = new Dialog_show_message();
                        di.setError("خطا در برقراری ارتباط با اینترنت!",
                                "دستگاه شما به اینترنت متصل نیست لطفا تنظیمات اینترنت خود را بررسی کنید و مجددا تلاش نمایید...");
                        di.setCancelable(false);
                        di.show( getActivity().getSupportFragmentManager(), "Dialog_show_message");

                    }else {
                        // The 200 ms Landing animation plays on the tapped button. Saving the
                        // entry and opening the captcha wait for onAnimationEnd.
                        YoYo.with(Techniques.Landing)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The text is saved first, then the adapter is rebuilt
                                        // from a new get call so the entry just saved can appear
                                        // in suggestions.
                                        AutoCompleteData.add(getActivity(),"khalafi",txt_barcode.getText().toString());
                                        adapter = new ArrayAdapter<String>
                                                (getActivity(), android.R.layout.simple_list_item_1,
                                                        AutoCompleteData.get(getActivity(),"khalafi"));
                                        txt_barcode.setAdapter(adapter);
                                        //For providing threshold, means after how much character you want to show auto complete values of your array
                                        txt_barcode.setThreshold(1);

                                        Dialog_captcha di = new Dialog_captcha();
                                        // The captcha dialog receives the same field text that was
                                        // just saved to the history.
                                        di.setBarcodeVal(txt_barcode.getText().toString());
                                        di.show(getFragmentManager(), "Dialog_captcha");
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .duration(200)
                                .playOn(v);
                    }

                }
                break;






        }
    }
}
