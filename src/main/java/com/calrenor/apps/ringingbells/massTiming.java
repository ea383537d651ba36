package com.calrenor.apps.ringingbells;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrenor.apps.ringingbells.model.AllTiming;
import com.calrenor.apps.ringingbells.model.churchTiming;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the church's mass timings and church timings, given as the JSON text of the "timing"
 * and "churchtiming" extras.
 */
public class massTiming extends AppCompatActivity {

    ArrayList<AllTiming> allTiming = new ArrayList<AllTiming>();
    ArrayList<churchTiming> churchtiming = new ArrayList<churchTiming>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mass_timing);
        Bundle extras = getIntent().getExtras();
        try {
            JSONArray timing = new JSONArray(extras.getString("timing"));
            for (int i = 0; i < timing.length(); i++) {
                JSONObject t = timing.getJSONObject(i);
                allTiming.add(new AllTiming(t.getString("day"), t.getString("time")));
            }
            JSONArray church = new JSONArray(extras.getString("churchtiming"));
            for (int i = 0; i < church.length(); i++) {
                JSONObject t = church.getJSONObject(i);
                churchtiming.add(new churchTiming(t.getString("day"), t.getString("time")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> massRows = new ArrayList<String>();
        for (AllTiming t : allTiming) {
            massRows.add(t.getDay() + "  " + t.getTime());
        }
        ArrayList<String> churchRows = new ArrayList<String>();
        for (churchTiming t : churchtiming) {
            churchRows.add(t.getDay() + "  " + t.getTime());
        }

        ListView listMass = findViewById(R.id.listmass);
        listMass.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, massRows));
        listMass.setEmptyView(findViewById(R.id.emptymass));
        ListView listChurch = findViewById(R.id.listchurchtiming);
        listChurch.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, churchRows));
        listChurch.setEmptyView(findViewById(R.id.emptychurchtiming));
    }
}
