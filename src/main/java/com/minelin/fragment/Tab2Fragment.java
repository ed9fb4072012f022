/*
 * Takes a VIN typed into an auto-complete field, checks its length and opens AccidentsActivity
 * with it. onViewCreated binds the views, attaches the submit listener and loads suggestions
 * stored by AutoCompleteData under "tasadofat". A valid submit plays a short animation on the
 * button. Only when the animation ends is the VIN put in the "vin" extra, saved to the history and
 * used to start the activity.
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
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.minelin.R;
import com.minelin.activity.AccidentsActivity;
import com.minelin.utils.AutoCompleteData;
import com.nineoldandroids.animation.Animator;

public class Tab2Fragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a fresh adapter after each accepted VIN so the saved history is read again.
     */
    private ArrayAdapter<String> adapter;

    private Button btn_estelam;
    private AutoCompleteTextView txt_vin;

    public static Tab2Fragment newInstance() {
        return new Tab2Fragment();
    }






    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates R.layout.fragment_tab3, so the ids looked up in bindView must exist in that
        // layout.
        return inflater.inflate(R.layout.fragment_tab3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because the listener and adapter below use the fields it sets.
        bindView(view);

        btn_estelam.setOnClickListener(this);


        adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1,
                        AutoCompleteData.get(getActivity(),"tasadofat"));

        this.txt_vin.setAdapter(adapter);

        //For providing threshold, means after how much character you want to show auto complete values of your array
        txt_vin.setThreshold(1);


    }



    public void bindView(View view){
        this.txt_vin = view.findViewById(R.id.tab1_editText_vin);
        this.btn_estelam = view.findViewById(R.id.tab1_btn_estelam);
    }


    @Override
    public void onClick(View v) {
        // Only the submit button id is handled; any other id does nothing.
        switch (v.getId()){
            case R.id.tab1_btn_estelam:
                // Empty text is rejected first, then anything under 17 characters. For example 16
                // characters shows the length toast, while 17 or more passes.
                if(this.txt_vin.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"شماره VIN را وارد کنید",Toast.LENGTH_SHORT).show();
                }else if(this.txt_vin.getText().toString().length()<17){
                    Toast.makeText(getActivity(),"شماره vin باید 17 رقمی باشد.",Toast.LENGTH_SHORT).show();
                }else{

                    // Building the intent, saving the VIN and starting the activity all happen in
                    // onAnimationEnd, after the 200 ms Landing animation on the tapped button.
                    YoYo.with(Techniques.Landing)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Intent frm = new Intent(getActivity(), AccidentsActivity.class);
                                    // The extra is read from the field when the animation ends, so
                                    // it carries the text shown at that moment.
                                    frm.putExtra("vin",txt_vin.getText().toString());


                                    // The VIN is saved before the adapter is rebuilt, so the
                                    // refreshed suggestions can include it.
                                    AutoCompleteData.add(getActivity(),"tasadofat",txt_vin.getText().toString());
                                    adapter = new ArrayAdapter<String>
                                            (getActivity(), android.R.layout.simple_list_item_1,
                                                    AutoCompleteData.get(getActivity(),"tasadofat"));
                                    txt_vin.setAdapter(adapter);
                                    //For providing threshold, means after how much character you want to show auto complete values of your array
                                    txt_vin.setThreshold(1);

                                    // The activity is started last, after the history and the
                                    // suggestions have been updated.
                                    startActivity(frm);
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
                break;
        }
    }
}
