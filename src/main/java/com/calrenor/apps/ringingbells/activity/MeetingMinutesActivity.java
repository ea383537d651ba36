package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class MeetingMinutesActivity extends ChurchItemsActivity {

    public MeetingMinutesActivity() {
        super("minutes", R.string.tile_minutes);
    }
}
