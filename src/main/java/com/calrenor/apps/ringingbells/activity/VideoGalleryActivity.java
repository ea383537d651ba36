package com.calrenor.apps.ringingbells.activity;

import com.calrenor.apps.ringingbells.R;

public class VideoGalleryActivity extends ChurchItemsActivity {

    public VideoGalleryActivity() {
        super("videos", R.string.tile_videos);
    }
}
