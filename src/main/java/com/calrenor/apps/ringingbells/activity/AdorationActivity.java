package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class AdorationActivity extends ChurchItemsActivity {

    public AdorationActivity() {
        super("adoration", R.string.tile_adoration);
    }
}
