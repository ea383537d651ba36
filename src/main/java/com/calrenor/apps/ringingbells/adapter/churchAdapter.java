package com.calrenor.apps.ringingbells.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calrenor.apps.ringingbells.R;
import com.calrenor.apps.ringingbells.model.Church;

import java.util.ArrayList;

/**
 * Rows of the church lists: the church's name, its zone and its address.
 */
public class churchAdapter extends ArrayAdapter<Church> {
    int resource;

    public churchAdapter(Context context, int resource, ArrayList<Church> churchs) {
        super(context, resource, churchs);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Church church = getItem(position);
        ((TextView) row.findViewById(R.id.txtchurchname)).setText(church.getChurchName());
        ((TextView) row.findViewById(R.id.txtzone)).setText(church.getZone());
        ((TextView) row.findViewById(R.id.txtaddress)).setText(church.getaddressLine1() + "," + church.getaddressLine2());
        return row;
    }
}
