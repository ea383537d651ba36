package com.calrenor.apps.ringingbells.activity;

public class ChurchChannelActivity extends android.app.Activity {
}
