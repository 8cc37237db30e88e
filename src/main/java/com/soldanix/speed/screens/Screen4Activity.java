/*
 * Activity that only sets layout resource c7 as its content in onCreate, adding no state or
 * behaviour.
 */
package com.soldanix.speed.screens;

import android.app.Activity;
import android.os.Bundle;

import mobi.freeapp.internet.speed.test.R;

public class Screen4Activity extends Activity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.c7);
        }
}
