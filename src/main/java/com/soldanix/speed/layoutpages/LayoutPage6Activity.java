/*
 * Shows layout R.layout.cw as its whole screen when created, passing saved state to the Activity
 * superclass first.
 */
package com.soldanix.speed.layoutpages;

import android.app.Activity;
import android.os.Bundle;

import mobi.freeapp.internet.speed.test.R;

public class LayoutPage6Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw);
    }
}
