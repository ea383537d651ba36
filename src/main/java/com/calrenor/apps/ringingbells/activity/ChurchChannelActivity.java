package com.calrenor.apps.ringingbells.activity;

import android.os.Bundle;

import com.calrenor.apps.ringingbells.R;

/**
 * The church's live channels; its title is the church name given in the "name" extra.
 */
public class ChurchChannelActivity extends ChurchItemsActivity {

    public ChurchChannelActivity() {
        super("channel", R.string.tile_live);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
    }
}
