package com.calrenor.apps.ringingbells.activity;

public class VideoGalleryActivity extends android.app.Activity {
}
