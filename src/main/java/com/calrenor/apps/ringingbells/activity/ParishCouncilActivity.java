package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class ParishCouncilActivity extends ChurchItemsActivity {

    public ParishCouncilActivity() {
        super("council", R.string.tile_council);
    }
}
