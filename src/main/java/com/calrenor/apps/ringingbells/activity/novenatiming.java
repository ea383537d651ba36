package com.calrenor.apps.ringingbells.activity;

public class novenatiming extends android.app.Activity {
}
