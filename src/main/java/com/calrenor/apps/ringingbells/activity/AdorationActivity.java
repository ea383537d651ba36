package com.calrenor.apps.ringingbells.activity;

public class AdorationActivity extends android.app.Activity {
}
