package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class SpecialMassTiming extends ChurchItemsActivity {

    public SpecialMassTiming() {
        super("specialmass", R.string.title_special_mass);
    }
}
