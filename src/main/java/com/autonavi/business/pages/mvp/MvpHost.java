/*
 * Wraps one page context as an IPageController, so AMapPageUtil's stack can hold the page and hand
 * it back through getPageContext.
 */
package com.autonavi.business.pages.mvp;

import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.foundation.common.IPageContext;

/**
 * The page stack's entry for one page.
 */
public class MvpHost implements IPageController {

    private final IPageContext mPageContext;

    public MvpHost(IPageContext pageContext) {
        mPageContext = pageContext;
    }

    public IPageContext getPageContext() {
        return mPageContext;
    }
}
