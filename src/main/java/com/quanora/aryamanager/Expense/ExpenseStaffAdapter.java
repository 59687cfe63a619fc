/*
 * Shows a list of ExpenseStaffModel records as rows inflated from row_expense_staffs. Each row
 * shows the name, designation, headquarter, date, a circular photo and a computed total. Tapping a
 * row opens Activity_ExpenseDetail and passes every field of that record as an intent extra. The
 * byStaff flag is given once to the constructor and decides, for every row, whether the date view
 * is shown. The list is kept by reference, so getItemCount and binding always read its current
 * contents.
 */
package com.quanora.aryamanager.Expense;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.helper.CircleTransformGlide;

import java.util.List;
import java.util.Locale;

public class ExpenseStaffAdapter extends RecyclerView.Adapter<ExpenseStaffAdapter.MyViewHolder> {
    private List<ExpenseStaffModel> expenseStaffModelList;
    private Context context;
    /**
     * Read only in the MyViewHolder constructor, so it must be set before any holder is created,
     * which the constructor ensures.
     */
    boolean byStaff;

    public ExpenseStaffAdapter(List<ExpenseStaffModel> expenseStaffModelList, Context context, boolean byStaff) {
        this.expenseStaffModelList = expenseStaffModelList;
        this.context = context;
        this.byStaff = byStaff;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expense_staffs, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Final so the anonymous click listener below can capture it; each bind installs a new
        // listener, so a recycled row always opens its current record.
        final ExpenseStaffModel expenseStaffModel = expenseStaffModelList.get(position);

        holder.tv_name.setText(expenseStaffModel.getFullname());
        holder.tv_designation.setText(expenseStaffModel.getDesignation());
        holder.tv_hq.setText(expenseStaffModel.getHeadquarter());
        holder.tv_date.setText(expenseStaffModel.getExpense_date());

        // The photo value is handed straight to Glide, which center-crops it and then applies
        // CircleTransformGlide; DiskCacheStrategy.SOURCE caches the downloaded original rather
        // than the transformed result.
        Glide.with(context)
            .load(expenseStaffModel.getPhoto())
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .centerCrop()
            .transform(new CircleTransformGlide(context))
            .into(holder.imgView_photo);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Activity_ExpenseDetail.class);
                // With SINGLE_TOP, an Activity_ExpenseDetail already at the top of the task is
                // reused instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // These key strings are read back by Activity_ExpenseDetail, so renaming a key
                // here means renaming it there too.
                intent.putExtra("id", expenseStaffModel.getId());
                intent.putExtra("staff_id", expenseStaffModel.getStaff_id());
                intent.putExtra("is_review", expenseStaffModel.getIs_review());
                intent.putExtra("route_no", expenseStaffModel.getRoute_no());
                intent.putExtra("distance_travelled", expenseStaffModel.getDistance_travelled());
                intent.putExtra("rate", expenseStaffModel.getRate());
                intent.putExtra("fare", expenseStaffModel.getFare());
                intent.putExtra("daily_allowance_in", expenseStaffModel.getDaily_allowance_in());
                intent.putExtra("daily_allowance_out", expenseStaffModel.getDaily_allowance_out());
                intent.putExtra("daily_allowance_hq", expenseStaffModel.getDaily_allowance_hq());
                intent.putExtra("phone_exp", expenseStaffModel.getPhone_exp());
                intent.putExtra("others_exp", expenseStaffModel.getOthers_exp());

                intent.putExtra("date", expenseStaffModel.getExpense_date());
                intent.putExtra("designation", expenseStaffModel.getDesignation());
                intent.putExtra("headquater", expenseStaffModel.getHeadquarter());
                intent.putExtra("place_worked", expenseStaffModel.getPlace_worked());
                intent.putExtra("travel_mode", expenseStaffModel.getTravel_mode());
                intent.putExtra("details_of_bills", expenseStaffModel.getDetails_of_bills());

                v.getContext().startActivity(intent);
                Toast.makeText(context, expenseStaffModel.getExpense_date(), Toast.LENGTH_SHORT).show();
            }
        });

        // Declared as a boxed Double because adding the Double fare makes the whole sum a double.
        Double total;
        // The five int amounts are added as ints first, then fare is unboxed and added, so a null
        // fare throws NullPointerException. Rate and distance are left out. Example: in 100, out
        // 0, hq 50, others 20, phone 30 gives 200, and fare 75.5 makes 275.5.
        total = (expenseStaffModel.getDaily_allowance_in() + expenseStaffModel.getDaily_allowance_out()
                + expenseStaffModel.getDaily_allowance_hq()
                + expenseStaffModel.getOthers_exp()
                + expenseStaffModel.getPhone_exp()) + expenseStaffModel.getFare();
        // Locale.US keeps the decimal point as '.' whatever the device locale is, so 275.5 shows
        // as "Total: Rs. 275.50".
        holder.tv_total.setText(String.format(Locale.US, "Total: Rs. %.2f", total));

    }

    @Override
    public int getItemCount() {
        return expenseStaffModelList.size();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's byStaff field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_designation, tv_hq, tv_total, tv_date;

        ImageView imgView_photo;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_hq = itemView.findViewById(R.id.tv_hq);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_date = itemView.findViewById(R.id.tv_date);
            imgView_photo = itemView.findViewById(R.id.imgView_photo);

            // Visibility is set once when the holder is created, not on bind; this works because
            // byStaff never changes after construction.
            if (byStaff) {
                tv_date.setVisibility(View.VISIBLE);
            } else {
                tv_date.setVisibility(View.GONE);
            }

        }
    }
}
