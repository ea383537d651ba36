package com.calrenor.apps.ringingbells.activity;

public class PhotoGalleryActivity extends android.app.Activity {
}
