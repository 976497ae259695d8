package com.autonavi.business.pages.navigation;

import com.autonavi.foundation.common.IPageContext;

/**
 * Matches a native page: its class is the one the page manifest gives for the scheme.
 */
public class PageBackNativeEqual implements IPageBackEqual {

    @Override
    public boolean isEqual(String scheme, IPageContext pageContext) {
        if (pageContext == null) {
            return false;
        }
        Class pageClass = PageBackUtil.findClassByScheme(scheme);
        return pageClass != null && pageClass == pageContext.getClass();
    }
}
