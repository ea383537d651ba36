package com.calrenor.apps.ringingbells.activity;

public class DiaryActivity extends android.app.Activity {
}
