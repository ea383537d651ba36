package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class activity_annoucement extends ChurchItemsActivity {

    public activity_annoucement() {
        super("announcements", R.string.tile_announcements);
    }
}
