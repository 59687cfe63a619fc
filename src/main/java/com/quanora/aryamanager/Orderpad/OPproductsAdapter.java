package com.quanora.aryamanager.Orderpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;

import java.util.List;

/**
 * Order rows of Activity_OP_Detail: who ordered, transporter, bill number and a "view more"
 * link. The context must be an Activity_OP_Detail or the click cast fails.
 */
public class OPproductsAdapter extends RecyclerView.Adapter<OPproductsAdapter.MyViewHolder> {
    private List<OPproductsModel> opProductsModelList;
    private Context context;

    public OPproductsAdapter(List<OPproductsModel> opProductsModelList, Context context) {
        this.opProductsModelList = opProductsModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_op_orders, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OPproductsModel opProductsModel = opProductsModelList.get(position);
        holder.tv_1.setText(opProductsModel.getOrder_from());
        holder.tv_2.setText(opProductsModel.getTransporter());
        holder.tv_3.setText(opProductsModel.getBill_no());

        // Dialog type 2 shows name, stockist, pob_value, sample and gift, then the product list
        // and its total. The order's fields fill those slots: order_from, transporter, bill_no,
        // order_date and address. The type 1 and 3 arguments are left empty.
        holder.tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity_OP_Detail) context).showViewMoreDialog(2,
                        opProductsModel.getOrder_from(),
                        "",
                        "",
                        "", "",
                        "",
                        opProductsModel.getTransporter(),
                        opProductsModel.getBill_no(),
                        opProductsModel.getOrder_date(),
                        opProductsModel.getSample_quantity(),
                        opProductsModel.getAddress(),
                        opProductsModel.getGift_quantity(), "", 0, 0, 0,
                        opProductsModel.getProducts());
            }
        });
    }

    @Override
    public int getItemCount() {
        return opProductsModelList.size();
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
