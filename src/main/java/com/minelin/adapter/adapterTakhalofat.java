/*
 * Shows each row of a two-dimensional string array as one list item, filling six text lines and a
 * pay button from fixed column indices of that row. Each inner array must hold at least 11
 * entries: binding reads indices 0 to 6, and a pay click reads 9 and 10. The holder wires the pay
 * button once. On click it looks up the row and starts the payment activity, but only when the
 * mode string equals "default".
 */
package com.minelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minelin.R;
import com.minelin.activity.TakhalofatPeyment;

public class adapterTakhalofat extends RecyclerView.Adapter<adapterTakhalofat.MyViewHolder_khalafi> {

    /**
     * The outer length is the item count, and the inner index is the column read by binding and by
     * the pay click.
     */
    private String [][] khalafi_list;
    private Context context;
    /**
     * The constructor overwrites this initial value; any mode other than exactly "default" leaves
     * the pay button doing nothing.
     */
    private String adapter_mod="default";
    public adapterTakhalofat(Context context, String [][] khalafi_list,String adapter_mod){
        // Stable ids work together with getItemId, which returns the position, so a row keeps its
        // id only while the array is not reordered.
        this.setHasStableIds(true);
        this.context=context;
        this.khalafi_list=khalafi_list;
        this.adapter_mod=adapter_mod;
    }

        @Override
        public MyViewHolder_khalafi onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.takhalof_row_item, parent, false);
            return new MyViewHolder_khalafi(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder_khalafi holder_khalafi, int index) {
            holder_khalafi.txt1.setText("نوع تخلف : " + khalafi_list[index][0]);
            holder_khalafi.txt2.setText("شرح تخلف : " + khalafi_list[index][1]);
            holder_khalafi.txt3.setText("کد تخلف : " + khalafi_list[index][2]);
            holder_khalafi.txt4.setText("مبلغ : " + khalafi_list[index][3] + " ریال");
            // The location line puts column 5 before column 4, joined by a hyphen; for example,
            // columns 4 "B" and 5 "A" show "A-B".
            holder_khalafi.txt5.setText("محل تخلف : " + khalafi_list[index][5] + "-" + khalafi_list[index][4]);
            holder_khalafi.txt6.setText("تاریخ : " + khalafi_list[index][6]);
            holder_khalafi.btn_pay.setText("پرداخت/" + khalafi_list[index][3] + " ریال >");
        }

        @Override
        public int getItemCount() {
            return khalafi_list.length;
        }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses a holder only for an item of the same view type, so returning the
        // position gives every row its own type (20 rows give 20 types); onCreateViewHolder
        // ignores the type and inflates the same layout.
        return position;
    }

    public class MyViewHolder_khalafi extends RecyclerView.ViewHolder {
            public TextView txt1, txt2,txt3,txt4,txt5,txt6;
            public Button btn_pay ;

        public MyViewHolder_khalafi(View v) {
            super(v);
            txt1 = v.findViewById(R.id.textView1);
            txt2 = v.findViewById(R.id.textView2);
            txt3 = v.findViewById(R.id.textView3);
            txt4 = v.findViewById(R.id.textView4);
            txt5 = v.findViewById(R.id.textView5);
            txt6 = v.findViewById(R.id.textView6);
            btn_pay = v.findViewById(R.id.btn_pay);
            // The listener is set once per holder, not on each bind, so the row is resolved at
            // click time from getAdapterPosition.
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter_mod.equals("default")) {
                        int position = getAdapterPosition();
                        Intent frm = new Intent(context, TakhalofatPeyment.class);
                        frm.putExtra("pay_id", khalafi_list[position][9]);
                        frm.putExtra("id", khalafi_list[position][10]);
                        context.startActivity(frm);
                    }
                }
            });

        }

    }

}
