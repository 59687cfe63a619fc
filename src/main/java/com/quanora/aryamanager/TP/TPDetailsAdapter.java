/*
 * Binds TPDetailsModel rows into the row_tour layout for the tour list. The list reference comes
 * from the caller, and the adapter never copies it, so the owner mutates it and calls
 * notifyDataSetChanged to refresh.
 */
package com.quanora.aryamanager.TP;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;

import java.util.List;

public class TPDetailsAdapter extends RecyclerView.Adapter<TPDetailsAdapter.MyViewHolder> {

    /**
     * This is the caller's list itself, so size and contents follow whatever the owner does to it.
     */
    private List<TPDetailsModel> tpDetailsModelList;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_1, tv_2, tv_3, tv_4;

        MyViewHolder(View itemView) {
            super(itemView);

            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
            tv_4 = itemView.findViewById(R.id.tv_4);
        }
    }

    public TPDetailsAdapter(List<TPDetailsModel> tpDetailsModelList, Context context) {
        this.tpDetailsModelList = tpDetailsModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tour, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TPDetailsModel tpDetailsModel = tpDetailsModelList.get(position);

        // tv_1 gets the tour date, tv_2 the route covered, tv_3 the route number and tv_4 the base
        // station.
        holder.tv_1.setText(tpDetailsModel.getDate());
        holder.tv_2.setText(tpDetailsModel.getRoute_covering());
        // The int is turned into text because TextView.setText(int) would treat it as a string
        // resource id.
        holder.tv_3.setText(String.valueOf(tpDetailsModel.getRoute_no()));
        holder.tv_4.setText(tpDetailsModel.getBase_station());

    }

    @Override
    public int getItemCount() {
        return tpDetailsModelList.size();
    }

}
