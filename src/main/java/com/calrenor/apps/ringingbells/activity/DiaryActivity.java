package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class DiaryActivity extends ChurchItemsActivity {

    public DiaryActivity() {
        super("diary", R.string.tile_diary);
    }
}
