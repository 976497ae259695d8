/*
 * Displays one fixed screen: on creation it runs the base setup, then inflates its
 * package-specific layout.
 */
package com.seldavio.driver.y24;

import android.app.Activity;
import android.os.Bundle;

import com.seldavio.driver.R;

public class Y24Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_seldavio_driver_y24_activity_y24);
    }
}
