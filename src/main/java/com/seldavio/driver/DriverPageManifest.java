/*
 * Maps schemes to native page classes for DoNotUseTool and page-back matching.
 */
package com.seldavio.driver;

import com.autonavi.business.bundle.inter.IPageManifest;

import java.util.HashMap;

/**
 * The app's native pages by scheme; callers register theirs here.
 */
public class DriverPageManifest implements IPageManifest {

    private final HashMap<String, Class<?>> mPages = new HashMap<>();

    public void register(String scheme, Class<?> pageClass) {
        // Keys drop everything from the first '?', so a scheme with a query finds its plain entry;
        // registering again replaces it.
        mPages.put(scheme.split("\\?")[0], pageClass);
    }

    @Override
    public Class<?> getPage(String scheme) {
        return mPages.get(scheme.split("\\?")[0]);
    }
}
