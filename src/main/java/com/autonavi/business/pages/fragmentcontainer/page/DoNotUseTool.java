package com.autonavi.business.pages.fragmentcontainer.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.navigation.PageBackScheme;
import com.autonavi.common.utils.Logs;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.PageBundle;

/**
 * Opens pages by scheme where no page context is at hand.
 */
public class DoNotUseTool {

    private static final String TAG = "DoNotUseTool";

    /**
     * Opens the page that the intent's scheme names on top of the stack: an ajx3 scheme as an
     * Ajx3Page, any other as the class that the page manifest gives for it.
     */
    public static void startScheme(Intent intent) {
        Uri uri = intent.getData();
        String scheme = uri.toString();
        PageBundle bundle = new PageBundle();
        if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
            String url = uri.getQueryParameter("path");
            String bypassCache = uri.getQueryParameter("__bv__");
            bundle.putString("url", TextUtils.isEmpty(bypassCache) ? url : url + "&__bv__=" + bypassCache);
            bundle.putString("pageid", uri.getQueryParameter("pageid"));
            bundle.putObject("jsData", uri.getQueryParameter("data"));
            AMapPageUtil.startPage(Ajx3Page.class, bundle);
            return;
        }
        Class<?> pageClass = AMapServiceManager.getService(IPageManifest.class).getPage(scheme);
        if (pageClass == null) {
            Logs.e(TAG, "No page for scheme " + scheme);
            return;
        }
        AMapPageUtil.startPage(pageClass, bundle);
    }
}
