package com.seldavio.driver.y24;

import android.app.Activity;
import android.os.Bundle;

import com.seldavio.driver.R;

/**
 * Shares its simple name with z25.Ab26Activity; the layout name carries the package.
 */
public class Ab26Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws SuperNotCalledException if an onCreate override skips this call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_seldavio_driver_y24_activity_ab26);
    }
}
