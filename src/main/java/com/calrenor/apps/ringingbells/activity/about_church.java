package com.calrenor.apps.ringingbells.activity;

public class about_church extends android.app.Activity {
}
