package com.calrenor.apps.ringingbells.activity;

public class activity_annoucement extends android.app.Activity {
}
