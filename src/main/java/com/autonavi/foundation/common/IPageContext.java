package com.autonavi.foundation.common;

/**
 * What a page offers to the code that holds it.
 */
public interface IPageContext {

    /**
     * Opens a page of pageClass on top of the stack. With flag {@link PageBundle#FLAG_BACK}, goes
     * back to the page at the bundle's index from the top instead.
     */
    void startPage(Class<?> pageClass, PageBundle bundle);

    /**
     * Opens a page of pageClass on top of the stack; its result reaches this page when it closes.
     */
    void startPageForResult(Class<?> pageClass, PageBundle bundle, int requestCode);

    /**
     * The result that the page below receives when this page closes.
     */
    void setResult(Page.ResultType resultType, PageBundle data);
}
