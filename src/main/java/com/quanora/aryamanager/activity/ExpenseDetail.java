/*
 * Shows the activity_expense_detail layout and has no other behavior of its own.
 */
package com.quanora.aryamanager.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanora.aryamanager.R;

public class ExpenseDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_detail);
    }
}
