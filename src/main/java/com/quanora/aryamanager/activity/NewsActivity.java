/*
 * An activity that adds nothing to what AppCompatActivity already provides.
 */
package com.quanora.aryamanager.activity;

import androidx.appcompat.app.AppCompatActivity;

public class NewsActivity extends AppCompatActivity {
}
