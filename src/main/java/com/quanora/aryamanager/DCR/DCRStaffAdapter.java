/*
 * Lists staff report entries in row_dcr_staffs rows with name, designation, date, headquarters,
 * worked-with names, route number and total distance, plus a circular photo loaded through Glide.
 * Tapping a row starts Activity_DCR_Detail with the entry's id, date, staff id and review flag as
 * extras. The byStaff flag, set at construction, decides in each new view holder whether the date
 * line is shown.
 */
package com.quanora.aryamanager.DCR;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.CircleTransformGlide;

import java.util.List;

public class DCRStaffAdapter extends RecyclerView.Adapter<DCRStaffAdapter.MyViewHolder> {
    private List<DCRStaffModel> dcrStaffModelList;
    private Context context;
    /**
     * The constructor overwrites this initializer. It is read only in MyViewHolder's constructor,
     * so a later change affects only holders created after it and leaves existing rows as they
     * were.
     */
    boolean byStaff = false;

    public DCRStaffAdapter(List<DCRStaffModel> dcrStaffModelList, Context context, boolean byStaff) {
        this.dcrStaffModelList = dcrStaffModelList;
        this.context = context;
        this.byStaff = byStaff;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dcr_staffs, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DCRStaffModel dcrStaffModel = dcrStaffModelList.get(position);
        holder.tv_name.setText(dcrStaffModel.getFullname());
        holder.tv_designation.setText(dcrStaffModel.getDesignation());
        holder.tv_date.setText(dcrStaffModel.getDcr_date());
        // Labels are built by string concatenation, so a null headquarters shows as "HQ: null",
        // and an int such as route number 7 shows as "Route number: 7".
        holder.tv_hq.setText("HQ: " + dcrStaffModel.getHeadquarter());
        holder.tv_workedWith.setText("Worked with: " + dcrStaffModel.getWorkedWith());
        holder.tv_routeNumber.setText("Route number: " + dcrStaffModel.getRoute_no());
        holder.tv_totalDistance.setText("Total distance: " + dcrStaffModel.getTotal_distance());

        // Glide ties the load to context's lifecycle, caches the fetched source on disk,
        // center-crops and then applies CircleTransformGlide; calling into on a recycled holder
        // replaces any earlier request for that image view.
        Glide.with(context)
                .load(dcrStaffModel.getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new CircleTransformGlide(context))
                .into(holder.imgView_photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Activity_DCR_Detail.class);
                // FLAG_ACTIVITY_SINGLE_TOP delivers the intent to an Activity_DCR_Detail already
                // on top through onNewIntent, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The keys "id", "date", "staff_id" and "is_review" must match what
                // Activity_DCR_Detail reads; id, staff_id and is_review are put as ints and the
                // date as a String.
                intent.putExtra("id", dcrStaffModel.getId());
                intent.putExtra("date", dcrStaffModel.getDcr_date());
                intent.putExtra("staff_id", dcrStaffModel.getStaff_id());
                intent.putExtra("is_review", dcrStaffModel.getIs_review());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dcrStaffModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_designation, tv_hq, tv_workedWith, tv_routeNumber, tv_totalDistance, tv_date;
        ImageView imgView_photo;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_hq = itemView.findViewById(R.id.tv_hq);
            tv_workedWith = itemView.findViewById(R.id.tv_workedWith);
            tv_routeNumber = itemView.findViewById(R.id.tv_routeNumber);
            tv_totalDistance = itemView.findViewById(R.id.tv_totalDistance);
            tv_date = itemView.findViewById(R.id.tv_date);
            imgView_photo = itemView.findViewById(R.id.imgView_photo);

            // Visibility is set once per holder, not per bind, which holds because byStaff is the
            // same for every row of one adapter.
            if (byStaff)
                tv_date.setVisibility(View.VISIBLE);
            else
                tv_date.setVisibility(View.GONE);
        }
    }
}
