package com.calrenor.apps.ringingbells;

public class MapActivity extends android.app.Activity {
}
