package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class DonateActivity extends ChurchItemsActivity {

    public DonateActivity() {
        super("donate", R.string.tile_donate);
    }
}
