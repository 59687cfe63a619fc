/*
 * Shows a list of DCRModel entries in a RecyclerView, one row_tour row per entry, with the title
 * in the first text view and the town covered in the second. The adapter keeps the caller's list
 * by reference and does not copy it, so the row count and contents follow whatever that list holds
 * each time RecyclerView asks.
 */
package com.quanora.aryamanager.DCR;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;

import java.util.List;

public class DCRAdapter extends RecyclerView.Adapter<DCRAdapter.MyViewHolder> {
    private List<DCRModel> dcrModels;
    private Context context;

    public DCRAdapter(List<DCRModel> dcr, Context context) {
        this.dcrModels = dcr;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while passing
        // parent still applies the layout's own size parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tour, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so get stays in range as long
        // as the list is not changed without notifying the adapter.
        DCRModel dcrModel = dcrModels.get(position);
        holder.tv_name.setText(dcrModel.getTitle());
        holder.tv_address.setText(dcrModel.getTownCovered());
    }

    @Override
    public int getItemCount() {
        return dcrModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_address, tv_product, tv_class, tv_type, tv_remark;
        CardView news;

        MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.text1);
            tv_address = view.findViewById(R.id.text2);
            tv_product = view.findViewById(R.id.text3);
            tv_class = view.findViewById(R.id.text4);
            tv_type = view.findViewById(R.id.text5);
            tv_remark = view.findViewById(R.id.text5);
        }
    }
}
