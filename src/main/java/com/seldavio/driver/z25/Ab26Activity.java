/*
 * Displays one fixed screen when created.
 */
package com.seldavio.driver.z25;

import android.app.Activity;
import android.os.Bundle;

import com.seldavio.driver.R;

public class Ab26Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The z25 package in the layout name keeps it apart from y24.Ab26Activity's layout.
        setContentView(R.layout.blm_com_seldavio_driver_z25_activity_ab26);
    }
}
