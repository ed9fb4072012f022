/*
 * Takes a number typed into an auto-complete field, checks its length and opens
 * NegativeGradeActivity with it as the "gavahiname" extra. onViewCreated binds the views, wires
 * the submit button and fills suggestions from AutoCompleteData under "nomreManfi". A valid submit
 * plays a short animation on the button. Only in the animation's end callback are the extra set,
 * the value saved, the suggestions rebuilt and the activity started.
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
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.minelin.R;
import com.minelin.activity.NegativeGradeActivity;
import com.minelin.utils.AutoCompleteData;
import com.nineoldandroids.animation.Animator;

public class Tab3Fragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a fresh adapter after each accepted submit so the saved history is read again.
     */
    private ArrayAdapter<String> adapter;

    private TextView lbl_warning;
    private Button btn_estelam;
    private AutoCompleteTextView txt_gavahinameh;

    public static Tab3Fragment newInstance() {
        return new Tab3Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates R.layout.fragment_tab2, so the ids used in bindView must exist in that layout.
        return inflater.inflate(R.layout.fragment_tab2, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the listener and adapter setup below, which use the bound fields.
        bindView(view);

        btn_estelam.setOnClickListener(this);


        adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1,
                        AutoCompleteData.get(getActivity(),"nomreManfi"));

        this.txt_gavahinameh.setAdapter(adapter);

        //For providing threshold, means after how much character you want to show auto complete values of your array
        txt_gavahinameh.setThreshold(1);



    }


    public void bindView(View view){
        this.txt_gavahinameh = view.findViewById(R.id.tab1_editText_gavahinameh);
        this.btn_estelam = view.findViewById(R.id.tab1_btn_estelam);
    }


    @Override
    public void onClick(View v) {
        // Only the submit button id is handled; any other id does nothing.
        switch (v.getId()){
            case R.id.tab1_btn_estelam:
                // Empty input is rejected first, then anything under 10 characters. For example 9
                // characters is rejected, while 10, 11 or more characters pass.
                if(this.txt_gavahinameh.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"شماره گواهینامه را وارد کنید",Toast.LENGTH_SHORT).show();
                }else if(this.txt_gavahinameh.getText().toString().length()<10){
                    Toast.makeText(getActivity(),"شماره گواهینامه باید 10 یا 11 رقمی باشد.",Toast.LENGTH_SHORT).show();
                }else{
                    // Everything after validation waits for the end of the 200 ms Landing
                    // animation played on the tapped button.
                    YoYo.with(Techniques.Landing)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Intent frm = new Intent(getActivity(), NegativeGradeActivity.class);
                                    // The value goes under the key "gavahiname", which the started
                                    // activity must read with the same spelling.
                                    frm.putExtra("gavahiname",txt_gavahinameh.getText().toString());

                                    // The value is saved before the adapter is rebuilt, so the new
                                    // suggestion list can contain it.
                                    AutoCompleteData.add(getActivity(),"nomreManfi",txt_gavahinameh.getText().toString());
                                    adapter = new ArrayAdapter<String>
                                            (getActivity(), android.R.layout.simple_list_item_1,
                                                    AutoCompleteData.get(getActivity(),"nomreManfi"));
                                    txt_gavahinameh.setAdapter(adapter);
                                    //For providing threshold, means after how much character you want to show auto complete values of your array
                                    txt_gavahinameh.setThreshold(1);

                                    // The activity is started last, after the history and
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
