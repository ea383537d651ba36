package com.calrenor.apps.ringingbells;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the church's name and coordinates; the button opens them in the device's map app.
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        Bundle extras = getIntent().getExtras();
        final String name = extras.getString("name");
        final String lat = extras.getString("latitude");
        final String lng = extras.getString("longitude");
        ((TextView) findViewById(R.id.txtname)).setText(name);
        ((TextView) findViewById(R.id.txtcoordinates)).setText(lat + ", " + lng);

        findViewById(R.id.btnmap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")")));
            }
        });
    }
}
