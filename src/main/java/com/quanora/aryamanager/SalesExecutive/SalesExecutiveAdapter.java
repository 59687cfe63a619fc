/*
 * Shows the LocationStaffModel entries read from the local staffs table and passes a tapped row's
 * model to Activity_SalesExecutive.showReports. The list is the activity's staffList, held by
 * reference. loadStaff clears and refills that list and then calls notifyDataSetChanged, and this
 * adapter never sorts it. Photos load through Glide with CircleTransformGlide, as the order-pad
 * rows do.
 */
package com.quanora.aryamanager.SalesExecutive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanora.aryamanager.Location.LocationStaffModel;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.CircleTransformGlide;

import java.util.List;

/**
 * Sales executive rows: photo, name, designation and headquarter, in the row_location layout.
 * Tapping a row asks Activity_SalesExecutive which of that member's reports to open, so the
 * context must be that activity.
 */
public class SalesExecutiveAdapter extends RecyclerView.Adapter<SalesExecutiveAdapter.MyViewHolder> {

    /**
     * This is the same List object that Activity_SalesExecutive.loadStaff clears and fills.
     */
    private List<LocationStaffModel> staffList;
    /**
     * Glide.with(context) ties image requests to this context's lifecycle, and the click handler
     * casts the same context to call showReports.
     */
    private Context context;

    public SalesExecutiveAdapter(List<LocationStaffModel> staffList, Context context) {
        this.staffList = staffList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The model is final so the click listener below can capture it.
        final LocationStaffModel staff = staffList.get(position);

        holder.tv_name.setText(staff.getFullname());
        holder.tv_designation.setText(staff.getDesignation());
        holder.tv_hq.setText(staff.getHeadquarter());

        // The photo comes from the staffs table's image column, which loadStaff stored as the
        // model's photo.
        Glide.with(context).load(staff.getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new CircleTransformGlide(context))
                .into(holder.imgView_photo);

        // Each bind sets a new listener, so a recycled holder reports the staff member it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity_SalesExecutive) context).showReports(staff);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it is 0 after loadStaff clears the list and before
        // the list is refilled.
        return staffList.size();
    }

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
