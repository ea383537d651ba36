package com.calrenor.apps.ringingbells.activity;

public class MeetingMinutesActivity extends android.app.Activity {
}
