/*
 * Binds staff members into RecyclerView rows showing name, designation, headquarter and photo, and
 * opens Activity_LocationView when a row is tapped. The click passes the staff id, the model's
 * date and the full name as the extras that activity reads in onCreate. The date must therefore be
 * year-month-day joined by hyphens, because the activity splits it into three integers.
 */
package com.quanora.aryamanager.Location;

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

public class LocationStaffAdapter extends RecyclerView.Adapter<LocationStaffAdapter.MyViewHolder> {

    private List<LocationStaffModel> locationStaffModelList;
    private Context context;

    public LocationStaffAdapter(List<LocationStaffModel> locationStaffModelList, Context context) {
        this.locationStaffModelList = locationStaffModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_location, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Made final so the click listener below can capture it. Each bind sets a new listener, so
        // a recycled row opens its current staff member.
        final LocationStaffModel locationStaffModel = locationStaffModelList.get(position);

        holder.tv_name.setText(locationStaffModel.getFullname());
        holder.tv_designation.setText(locationStaffModel.getDesignation());
        holder.tv_hq.setText(locationStaffModel.getHeadquarter());

        // Glide loads the photo, keeps the source in its disk cache, crops it to fill the view and
        // applies CircleTransformGlide before showing it.
        Glide.with(context).load(locationStaffModel.getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new CircleTransformGlide(context))
                .into(holder.imgView_photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(view.getContext(), Activity_LocationView.class);
                // SINGLE_TOP reuses the activity if it is already at the top of the task instead
                // of stacking another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("staff_id", locationStaffModel.getStaff_id());
                i.putExtra("date", locationStaffModel.getDate());
                i.putExtra("name", locationStaffModel.getFullname());
                view.getContext().startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return locationStaffModelList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_designation, tv_hq;
        ImageView imgView_photo;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_designation = view.findViewById(R.id.tv_designation);
            tv_hq = view.findViewById(R.id.tv_hq);
            imgView_photo = view.findViewById(R.id.imgView_photo);
        }
    }
}
