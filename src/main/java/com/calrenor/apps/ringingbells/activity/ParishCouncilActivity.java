package com.calrenor.apps.ringingbells.activity;

public class ParishCouncilActivity extends android.app.Activity {
}
