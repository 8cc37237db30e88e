/*
 * Activity that only sets layout resource ci as its content in onCreate, adding no state or
 * behaviour.
 */
package com.soldanix.speed.pages;

import android.app.Activity;
import android.os.Bundle;

import mobi.freeapp.internet.speed.test.R;

public class Page3Activity extends Activity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.ci);
        }
}
