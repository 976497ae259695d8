/*
 * Displays one fixed screen; its layout name includes z25 to keep it distinct from
 * y24.Z25Activity's layout.
 */
package com.seldavio.driver.z25;

import android.app.Activity;
import android.os.Bundle;

import com.seldavio.driver.R;

public class Z25Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_seldavio_driver_z25_activity_z25);
    }
}
