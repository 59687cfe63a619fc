/*
 * Lists customer entries from DCRCustomerModel in row_dcr_customer rows, showing name, address and
 * type. A tap on the fourth text view calls the hosting Activity_DCR_Detail's showViewMoreDialog
 * with kind 1. That call carries the customer fields and fills the retailer and stockist slots
 * with empty strings and zeros, so one dialog method serves all three list kinds.
 */
package com.quanora.aryamanager.DCR;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;

import java.util.List;

public class DCRCustomerAdapter extends RecyclerView.Adapter<DCRCustomerAdapter.MyViewHolder> {
    private List<DCRCustomerModel> dcrCustomerModelList;
    private Context context;

    /**
     * context must be an Activity_DCR_Detail, because the click handler casts it to that type; any
     * other Context throws ClassCastException when the fourth view is tapped.
     */
    public DCRCustomerAdapter(List<DCRCustomerModel> dcrCustomerModelList, Context context) {
        this.dcrCustomerModelList = dcrCustomerModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dcr_customer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DCRCustomerModel dcrCustomerModel = dcrCustomerModelList.get(position);

        holder.tv_1.setText(dcrCustomerModel.getFullname());
        holder.tv_2.setText(dcrCustomerModel.getAddress());
        holder.tv_3.setText(dcrCustomerModel.getType());

        // Each bind sets a new listener that captures this position's model and replaces the one
        // from the holder's previous row, so a tap reports the row currently shown.
        holder.tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity_DCR_Detail) context).showViewMoreDialog(1,
                        dcrCustomerModel.getFullname(),
                        dcrCustomerModel.getAddress(),
                        dcrCustomerModel.getType(),
                        dcrCustomerModel.getProduct_details(),
                        dcrCustomerModel.getC_lass(),
                        dcrCustomerModel.getRemark(),
                        "",
                        0.0, "", 0,
                        "", 0, "", 0, 0, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dcrCustomerModelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_1, tv_2, tv_3, tv_4;

        MyViewHolder(View view) {
            super(view);
            tv_1 = view.findViewById(R.id.tv_1);
            tv_2 = view.findViewById(R.id.tv_2);
            tv_3 = view.findViewById(R.id.tv_3);
            tv_4 = view.findViewById(R.id.tv_4);
        }
    }
}
