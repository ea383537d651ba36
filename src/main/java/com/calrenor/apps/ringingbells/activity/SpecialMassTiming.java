package com.calrenor.apps.ringingbells.activity;

public class SpecialMassTiming extends android.app.Activity {
}
