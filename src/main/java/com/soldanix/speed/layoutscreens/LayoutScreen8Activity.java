/*
 * Shows layout R.layout.dj as its whole screen when created, passing saved state to the Activity
 * superclass first.
 */
package com.soldanix.speed.layoutscreens;

import android.app.Activity;
import android.os.Bundle;

import mobi.freeapp.internet.speed.test.R;

public class LayoutScreen8Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dj);
    }
}
