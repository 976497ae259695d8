/*
 * Displays one fixed screen; its layout name includes the y24 package, keeping it apart from
 * z25.Z25Activity's layout.
 */
package com.seldavio.driver.y24;

import android.app.Activity;
import android.os.Bundle;

import com.seldavio.driver.R;

public class Z25Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_seldavio_driver_y24_activity_z25);
    }
}
