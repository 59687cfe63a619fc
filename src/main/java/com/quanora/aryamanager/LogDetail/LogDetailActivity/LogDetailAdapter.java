/*
 * Displays a list of LogDetailModel rows in a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder fills it from the model at that position. Each of three
 * integer flags shows a red "No" when it is null or below 1, and a green "Yes" otherwise. The
 * datetime cell shows a date only when the creation flag is set. The list passed to the
 * constructor is kept by reference, so binding and getItemCount read it as it is at call time.
 */
package com.quanora.aryamanager.LogDetail.LogDetailActivity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.R;

import java.util.List;

public class LogDetailAdapter
        extends RecyclerView.Adapter<LogDetailAdapter.MyViewHolder>{

    private List<LogDetailModel> activityLogModelList;
    private Context context;

    public LogDetailAdapter(List<LogDetailModel> logDetailModelList, Context context) {
        this.activityLogModelList = logDetailModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_activity_logdetail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position must lie between 0 and size - 1; a list that shrank without the adapter
        // knowing would make this get throw.
        final LogDetailModel activityLog = activityLogModelList.get(position);


        // hiding bottom margin image for last row
        if (position == activityLogModelList.size() - 1){
            holder.imgView_margin.setVisibility(View.GONE);
        } else {
            // Holders are recycled, so a holder last used for the final row must have its margin
            // made visible again here.
            holder.imgView_margin.setVisibility(View.VISIBLE);
        }

        holder.tv_name.setText(activityLog.getFullname());

        // is_tp text and text_color
        if(activityLog.getIs_tp() == null || activityLog.getIs_tp() < 1){
            // A null flag falls into this branch before any comparison, so it never unboxes into a
            // NullPointerException: null or 0 gives red No, while 1 or 5 gives green Yes.
            holder.is_tp.setText("No");
            holder.is_tp.setTextColor(Color.RED);
        }
        else {
            holder.is_tp.setText("Yes");
            holder.is_tp.setTextColor(Color.rgb(24,118,28));
        }

        // is_es text and text_color
        if(activityLog.getIs_es() == null || activityLog.getIs_es() < 1){
            holder.is_es.setText("No");
            holder.is_es.setTextColor(Color.RED);
        }
        else {
            holder.is_es.setText("Yes");
            holder.is_es.setTextColor(Color.rgb(24,118,28));
        }

        // is_dcr_created text and text_color
        if(activityLog.getIs_dcr_created() == null || activityLog.getIs_dcr_created() < 1){
            // No text and color
            holder.is_dcr.setText("No");
            holder.is_dcr.setTextColor(Color.RED);

            // dcr_create_datetime
            holder.dcr_datetime.setBackgroundColor(Color.RED);
            // Both branches set both text and background, so a recycled holder never keeps the
            // previous row's date or color.
            holder.dcr_datetime.setText("");
        }
        else {
            holder.is_dcr.setText("Yes");
            holder.is_dcr.setTextColor(Color.rgb(24,118,28));

            // dcr_create_datetime
            holder.dcr_datetime.setText(activityLog.getDcr_create_datetime());
            holder.dcr_datetime.setBackgroundColor(Color.WHITE);
        }

        // clicking on each logs
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return activityLogModelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_description, tv_date, tv_name, is_tp, is_es, is_dcr, dcr_datetime;
        ImageView imgView_photo, imgView_margin;

        /**
         * Looks up every child view once per holder, so binding a row never repeats findViewById.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            is_tp = view.findViewById(R.id.is_tp);
            is_es = view.findViewById(R.id.is_es);
            is_dcr = view.findViewById(R.id.is_dcr);
            dcr_datetime = view.findViewById(R.id.dcr_datetime);

            tv_description = view.findViewById(R.id.tv_description);
            tv_date = view.findViewById(R.id.tv_date);
            imgView_photo = view.findViewById(R.id.imgView_photo);
            imgView_margin = view.findViewById(R.id.imgView_margin);
        }
    }
}
