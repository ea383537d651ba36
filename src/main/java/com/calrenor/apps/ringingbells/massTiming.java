package com.calrenor.apps.ringingbells;

public class massTiming extends android.app.Activity {
}
