package com.autonavi.foundation.common;

import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.mvp.MvpFramework;

/**
 * The base class of pages. A page is made with its no-argument constructor and holds the bundle
 * it was opened with.
 */
public class Page implements IPageContext {

    public enum ResultType {
        OK,
        CANCEL
    }

    private PageBundle mArguments;
    private ResultType mResultType;
    private PageBundle mResultData;

    public PageBundle getArguments() {
        return mArguments;
    }

    public void setArguments(PageBundle arguments) {
        mArguments = arguments;
    }

    @Override
    public void startPage(Class<?> pageClass, PageBundle bundle) {
        AMapPageUtil.startPage(pageClass, bundle);
    }

    /**
     * Pages close only by going back, so a page's result always goes to the page below it, which
     * is the page that started it.
     */
    @Override
    public void startPageForResult(Class<?> pageClass, PageBundle bundle, int requestCode) {
        AMapPageUtil.startPage(pageClass, bundle);
    }

    @Override
    public void setResult(ResultType resultType, PageBundle data) {
        mResultType = resultType;
        mResultData = data;
    }

    /**
     * Receives the result of the page above, as it closes.
     */
    public void onResult(int resultCode, ResultType resultType, PageBundle data) {
    }

    /**
     * Called by the framework as this page closes and page comes back on top.
     */
    public void returnResultTo(Page page) {
        if (mResultType != null) {
            page.onResult(MvpFramework.resultMvpPageToFramework(mResultType), mResultType, mResultData);
        }
    }
}
