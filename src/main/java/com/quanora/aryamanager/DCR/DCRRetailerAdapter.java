/*
 * Lists retailer entries in row_dcr_retailers rows with name, stock list name and POB value.
 * Tapping the fourth view opens the detail dialog on Activity_DCR_Detail with kind 2. That call
 * fills the retailer slots (stock list, POB value, sample and gift with their quantities) and
 * leaves the customer and stockist slots empty or zero.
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

public class DCRRetailerAdapter extends RecyclerView.Adapter<DCRRetailerAdapter.MyViewHolder> {
    private List<DCRRetailerModel> dcrRetailerModelList;
    private Context context;

    /**
     * context must be an Activity_DCR_Detail, since the click handler casts it to that type before
     * calling showViewMoreDialog.
     */
    public DCRRetailerAdapter(List<DCRRetailerModel> dcrRetailerModelList, Context context) {
        this.dcrRetailerModelList = dcrRetailerModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dcr_retailers, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DCRRetailerModel dcrRetailerModel = dcrRetailerModelList.get(position);
        holder.tv_1.setText(dcrRetailerModel.getFullName());
        holder.tv_2.setText(dcrRetailerModel.getNameOfStockList());
        // String.valueOf on the boxed Double uses the Object overload, so a null POB value shows
        // as the text "null" and a value of 1250 shows as "1250.0".
        holder.tv_3.setText(String.valueOf(dcrRetailerModel.getPob_value()));

        // Arguments are positional: the retailer's stock list, POB value, sample, sample quantity,
        // gift and gift quantity sit in the eighth to thirteenth slots, after the kind and name.
        holder.tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity_DCR_Detail) context).showViewMoreDialog(2,
                        dcrRetailerModel.getFullName(),
                        "",
                        "",
                        "", "",
                        "",
                        dcrRetailerModel.getNameOfStockList(),
                        dcrRetailerModel.getPob_value(),
                        dcrRetailerModel.getSample(),
                        dcrRetailerModel.getSample_quantity(),
                        dcrRetailerModel.getGift(),
                        dcrRetailerModel.getGift_quantity(), "", 0, 0, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dcrRetailerModelList.size();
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
