package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class ConfessionActivity extends ChurchItemsActivity {

    public ConfessionActivity() {
        super("confession", R.string.tile_confession);
    }
}
