package com.seldavio.driver;

import android.app.Application;

import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.navigation.IPageBack;
import com.autonavi.business.pages.navigation.PageBackImpl;
import com.autonavi.foundation.common.AMapServiceManager;

/**
 * Registers the page manifest and page back with AMapServiceManager at the app's start.
 */
public class DriverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AMapServiceManager.registerService(IPageManifest.class, new DriverPageManifest());
        AMapServiceManager.registerService(IPageBack.class, new PageBackImpl());
    }
}
