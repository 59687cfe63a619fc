/*
 * Shows a list of DCRModel entries in a RecyclerView, one row_tour layout per entry. Each row
 * displays the entry's title in the first text view and its town covered in the second.
 */
package com.quanora.aryamanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.DCR.DCRModel;
import com.quanora.aryamanager.R;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {
    private List<DCRModel> dcrModels;
    private Context context;

    public TestAdapter(List<DCRModel> dcrModels, Context context) {
        this.dcrModels = dcrModels;
        this.context = context;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,description;
        CardView news;

        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text1);
            description = (TextView) view.findViewById(R.id.text3);
        }
    }



    @Override
    public TestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches each row itself, while
        // the parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tour, parent, false);

        return new TestAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TestAdapter.MyViewHolder holder, int position) {
        // The list is read live by position, so changes to it show up only after the adapter is
        // notified.
        DCRModel dcrModel = dcrModels.get(position);
        holder.title.setText(dcrModel.getTitle());
        holder.description.setText(dcrModel.getTownCovered());

    }

    @Override
    public int getItemCount() {
        return dcrModels.size();
    }
}
