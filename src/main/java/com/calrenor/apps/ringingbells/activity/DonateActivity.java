package com.calrenor.apps.ringingbells.activity;

public class DonateActivity extends android.app.Activity {
}
