/*
 * Activity that only shows the R.layout.mv layout when created and has no other logic of its own.
 */
package com.soldanix.speed.vtcffk10;

import android.app.Activity;
import android.os.Bundle;

import mobi.freeapp.internet.speed.test.R;

public class Ugvwcf5Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mv);
	}
}
