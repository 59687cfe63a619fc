/*
 * Fills a ListView with one row per ProductModel and inflates a new row only when no recycled view
 * is offered. Each product's five Strings go straight into the row's text views, so values such as
 * amount arrive already formatted.
 */
package com.quanora.aryamanager.Orderpad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanora.aryamanager.R;

import java.util.List;

/**
 * Product lines of one order for the "view more" dialog's ListView. Unlike the RecyclerView
 * adapters, the constructor takes the Context first.
 */
public class OpProductAdapter extends BaseAdapter {

    private Context context;
    private List<ProductModel> productModelList;

    public OpProductAdapter(Context context, List<ProductModel> productModelList) {
        this.context = context;
        this.productModelList = productModelList;
    }

    @Override
    public int getCount() {
        return productModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return productModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, and BaseAdapter's default hasStableIds of false means the
        // ListView does not rely on it across changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row of the same layout, so inflating only on null
        // keeps scrolling from creating views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_op_product, parent, false);
        }
        // All five text views are set on each call, so a recycled row never keeps the previous
        // product's text.
        ProductModel productModel = productModelList.get(position);

        ((TextView) convertView.findViewById(R.id.tv_name)).setText(productModel.getName());
        ((TextView) convertView.findViewById(R.id.tv_category)).setText(productModel.getCategory());
        ((TextView) convertView.findViewById(R.id.tv_quantity)).setText(productModel.getQuantity());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(productModel.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(productModel.getAmount());

        return convertView;
    }
}
