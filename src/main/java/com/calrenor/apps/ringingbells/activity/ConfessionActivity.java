package com.calrenor.apps.ringingbells.activity;

public class ConfessionActivity extends android.app.Activity {
}
