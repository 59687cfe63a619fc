/*
 * Lists stockist entries from DCRStockistModel in row_dcr_stockist rows with name, sales and
 * stocks. A tap on the fourth view asks the hosting Activity_DCR_Detail for the detail dialog with
 * kind 3. That call fills sample, gift, their quantities, payment details, order value, sales and
 * stocks, and passes empty strings and 0.0 for the customer and retailer slots.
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

public class DCRStockListAdapter extends RecyclerView.Adapter<DCRStockListAdapter.MyViewHolder> {
    private List<DCRStockistModel> dcrStockistModelList;
    private Context context;

    /**
     * context must be an Activity_DCR_Detail, as the click handler casts it to that type.
     */
    public DCRStockListAdapter(List<DCRStockistModel> dcrStockistModelList, Context context) {
        this.dcrStockistModelList = dcrStockistModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dcr_stockist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DCRStockistModel dcrStockistModel = dcrStockistModelList.get(position);
        holder.tv_1.setText(dcrStockistModel.getFullname());
        // String.valueOf turns the int counts into plain decimal text, such as sales 40 shown as
        // "40"; passing the int straight to setText would be read as a string resource id instead.
        holder.tv_2.setText(String.valueOf(dcrStockistModel.getSales()));
        holder.tv_3.setText(String.valueOf(dcrStockistModel.getStocks()));

        // The 0.0 fills the retailer POB slot, and payment details, order value, sales and stocks
        // take the last four slots that kinds 1 and 2 leave empty or at 0.
        holder.tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity_DCR_Detail) context).showViewMoreDialog(3,
                        dcrStockistModel.getFullname(),
                        "",
                        "",
                        "", "",
                        "",
                        "",
                        0.0,
                        dcrStockistModel.getSample(),
                        dcrStockistModel.getSample_quantity(),
                        dcrStockistModel.getGift(),
                        dcrStockistModel.getGift_quantity(),
                        dcrStockistModel.getPayment_details(),
                        dcrStockistModel.getOrder_value(),
                        dcrStockistModel.getSales(),
                        dcrStockistModel.getStocks());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dcrStockistModelList.size();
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
