/*
 * Displays one fixed screen.
 */
package com.seldavio.driver.z25;

import android.app.Activity;
import android.os.Bundle;

import com.seldavio.driver.R;

public class Bb27Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity base setup must run first; Android throws if the super call is skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_seldavio_driver_z25_activity_bb27);
    }
}
