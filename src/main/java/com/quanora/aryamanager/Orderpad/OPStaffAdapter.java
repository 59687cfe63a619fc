/*
 * Binds OPStaffModel entries to rows of the shared TP staff layout, and a tapped row starts
 * Activity_OP_Detail. The byStaff flag is fixed when the adapter is built, and each view holder
 * reads it once to show or hide the order-date line. The date text is bound either way. The list
 * is kept by reference and never copied, so the owning screen changes it and then notifies the
 * adapter.
 */
package com.quanora.aryamanager.Orderpad;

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

/**
 * Lists staff order pads; tapping a row opens Activity_OP_Detail for that staff and order date.
 * Rows reuse the TP staff row layout.
 */
public class OPStaffAdapter extends RecyclerView.Adapter<OPStaffAdapter.MyViewHolder> {

    /**
     * This is the caller's own List object, so entries it adds appear only after a notify call.
     */
    private List<OPStaffModel> opStaffModelList;
    private Context context;
    /**
     * Only MyViewHolder's constructor reads this, so a later change affects holders created after
     * it and not those already made.
     */
    boolean byStaff;

    /**
     * This is a non-static inner class so that its constructor can read the adapter's byStaff
     * field.
     */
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

            // The order date is only shown when listing one staff member's order pads.
            if (byStaff) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                tv_date.setVisibility(View.GONE);
            }
        }
    }


    public OPStaffAdapter(List<OPStaffModel> opStaffModelList, Context context, boolean byStaff) {
        this.opStaffModelList = opStaffModelList;
        this.context = context;
        this.byStaff = byStaff;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the RecyclerView's layout
        // params without adding it, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tp_staffs, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes the list directly, so getItemCount must match the list's size.
        final OPStaffModel opStaffModel = opStaffModelList.get(position);

        holder.tv_name.setText(opStaffModel.getFull_name());
        holder.tv_designation.setText(opStaffModel.getDesignation());
        holder.tv_hq.setText(opStaffModel.getHeadquater());
        // The date is set even when the line is hidden, which keeps every holder's text in step
        // with its current model.
        holder.tv_date.setText(opStaffModel.getOrder_date());

        // In Glide 3, DiskCacheStrategy.SOURCE stores only the downloaded original, so the circle
        // is drawn again from it on each load.
        Glide.with(context)
                .load(opStaffModel.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new CircleTransformGlide(context))
                .into(holder.imgView_photo);


        // Each bind sets a new listener that captures this position's model, so a recycled holder
        // opens the record it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Activity_OP_Detail.class);
                // With FLAG_ACTIVITY_SINGLE_TOP, if Activity_OP_Detail is already on top it
                // receives the intent through onNewIntent and no second copy is created.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The keys and types must match those read in Activity_OP_Detail.onCreate. The
                // detail screen loads every order of staff_id on date; id is used only to accept.
                intent.putExtra("id", opStaffModel.getId());
                intent.putExtra("date", opStaffModel.getOrder_date());
                intent.putExtra("staff_id", opStaffModel.getStaff_id());
                intent.putExtra("is_review", opStaffModel.getIs_review());

                // The activity starts from the tapped view's context and not from the stored
                // context field.
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return opStaffModelList.size();
    }
}
