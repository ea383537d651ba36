package com.calrenor.apps.ringingbells.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrenor.apps.ringingbells.R;

/**
 * Shows the church's details given in the extras; email, phone and website are links.
 */
public class about_church extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_church);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.txtname)).setText(extras.getString("name"));
        ((TextView) findViewById(R.id.txtabout)).setText(extras.getString("about"));
        ((TextView) findViewById(R.id.txtaddress)).setText(extras.getString("address"));
        ((TextView) findViewById(R.id.txtemail)).setText(extras.getString("email"));
        ((TextView) findViewById(R.id.txtphone)).setText(extras.getString("phone"));
        ((TextView) findViewById(R.id.txtwebsite)).setText(extras.getString("website"));
    }
}
