package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class PhotoGalleryActivity extends ChurchItemsActivity {

    public PhotoGalleryActivity() {
        super("photos", R.string.tile_photos);
    }
}
