/*
 * Shows a fixed list of four DCRModel rows, built in code, in a vertical RecyclerView through
 * TestAdapter; nothing is read from storage or the network.
 */
package com.quanora.aryamanager.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanora.aryamanager.DCR.DCRModel;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.adapters.TestAdapter;

import java.util.ArrayList;
import java.util.List;

public class TourDetail extends AppCompatActivity {

    RecyclerView tour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_detail);

        List<DCRModel> dataList=new ArrayList<>();

        // i runs from 0 to 3, so the rows read "HELLO 1" to "HELLO 4", with subtitles "subtitle 1"
        // to "subtitle 4".
        for(int i=0;i<4;i++)
        {
            DCRModel dcr=new DCRModel();
            dcr.setTitle("HELLO "+(i+1));
            dcr.setTownCovered("subtitle "+(i+1));
            dataList.add(dcr);
        }


        tour=findViewById(R.id.recycler_view_tour);
        TestAdapter adapter=new TestAdapter(dataList,this);
        tour.setLayoutManager(new LinearLayoutManager(this));
        tour.setItemAnimator(new DefaultItemAnimator());
        tour.setAdapter(adapter);
        // With nested scrolling disabled, the list does not pass its scroll gestures to an
        // enclosing scrolling parent.
        tour.setNestedScrollingEnabled(false);


    }
}
