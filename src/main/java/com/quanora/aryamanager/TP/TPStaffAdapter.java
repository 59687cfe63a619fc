/*
 * Lists staff tour programmes and opens Activity_TPDetail for the tapped row. Each row shows name,
 * designation, headquarters, an optional date and a circular photo. The byStaff flag decides once
 * per adapter whether the date line is visible. The click handler passes the row's ids, date and
 * review state as intent extras.
 */
package com.quanora.aryamanager.TP;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.CircleTransformGlide;

import java.util.List;

public class TPStaffAdapter extends RecyclerView.Adapter<TPStaffAdapter.MyViewHolder> {

    private List<TPStaffModel> tpStaffModelList;
    private Context context;
    /**
     * Fixed at construction; read by every view holder the adapter creates.
     */
    boolean byStaff;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_designation, tv_hq;
        TextView tv_date;
        ImageView imgView_photo;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_hq = itemView.findViewById(R.id.tv_hq);
            tv_date = itemView.findViewById(R.id.tv_date);
            imgView_photo = itemView.findViewById(R.id.imgView_photo);

            // MyViewHolder is an inner class, so this reads the enclosing adapter's byStaff. All
            // holders from one adapter get the same visibility.
            if (byStaff) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                tv_date.setVisibility(View.GONE);
            }
        }
    }


    public TPStaffAdapter(List<TPStaffModel> tpStaffModelList, Context context, boolean byStaff) {
        this.tpStaffModelList = tpStaffModelList;
        this.context = context;
        this.byStaff = byStaff;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tp_staffs, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TPStaffModel tpStaffModel = tpStaffModelList.get(position);

        holder.tv_name.setText(tpStaffModel.getFullname());
        holder.tv_designation.setText(tpStaffModel.getDesignation());
        holder.tv_hq.setText(tpStaffModel.getHeadquarter());
        // The date text is bound even when byStaff hid its view.
        holder.tv_date.setText(tpStaffModel.getDate());

        // Caches the source data on disk, center-crops the image, then applies
        // CircleTransformGlide.
        Glide.with(context)
                .load(tpStaffModel.getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new CircleTransformGlide(context))
                .into(holder.imgView_photo);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Activity_TPDetail.class);
                // SINGLE_TOP reuses Activity_TPDetail only when it is already at the top of the
                // task stack; otherwise a new instance starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Activity_TPDetail reads id, staff_id and is_review with getInt and date with
                // getString. These getters must therefore yield int and String values, or the
                // extras read back as 0 or null.
                intent.putExtra("id", tpStaffModel.getId());
                intent.putExtra("date", tpStaffModel.getDate());
                intent.putExtra("staff_id", tpStaffModel.getStaff_id());
                intent.putExtra("is_review", tpStaffModel.getIsReview());

                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tpStaffModelList.size();
    }



}
