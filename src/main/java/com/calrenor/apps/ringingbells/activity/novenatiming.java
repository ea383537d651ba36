package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class novenatiming extends ChurchItemsActivity {

    public novenatiming() {
        super("novena", R.string.tile_novena);
    }
}
