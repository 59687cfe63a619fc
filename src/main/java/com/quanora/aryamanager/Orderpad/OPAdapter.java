/*
 * Binds a list of OPModel entries to row_tour cards in a RecyclerView. The adapter keeps the list
 * reference it was given, so the caller changes that list and then notifies the adapter. Each row
 * shows only the entry's title and town covered.
 */
package com.quanora.aryamanager.Orderpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;

import java.util.List;

public class OPAdapter extends RecyclerView.Adapter<OPAdapter.MyViewHolder> {

    private List<OPModel> OPModels;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_product, tv_class, tv_type, tv_address, tv_remark;
        CardView news;

        /**
         * The views are looked up once per holder and reused when RecyclerView recycles the row.
         */
        MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.text1);
            tv_address = (TextView) view.findViewById(R.id.text2);
            tv_product = (TextView) view.findViewById(R.id.text3);
            tv_class = (TextView) view.findViewById(R.id.text4);
            tv_type = (TextView) view.findViewById(R.id.text5);
            tv_remark = (TextView) view.findViewById(R.id.text5);

        }
    }

    public OPAdapter(List<OPModel> OPModels, Context context) {
        this.OPModels = OPModels;
        this.context = context;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tour, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the name and address are set, so the other text views keep the text from the
        // layout.
        OPModel m = OPModels.get(position);
        holder.tv_name.setText(m.getTitle());
        holder.tv_address.setText(m.getTownCovered());


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list; it must match the list's contents
        // whenever the adapter is notified.
        return OPModels.size();
    }
}
