/*
 * Goes back through the page stack to the page the first matching scheme names, optionally handing
 * on a result and opening one more page; with no match or no schemes the calls give false and
 * change nothing.
 */
package com.autonavi.business.pages.navigation;

import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.List;

/**
 * Returns to a page already in the stack, named by the first of several schemes that matches one.
 */
public interface IPageBack {

    boolean back(List<String> schemes, IPageContext pageContext);

    /**
     * Closes the matched page as well, and fails when it is at the bottom.
     */
    boolean backBefore(List<String> schemes, IPageContext pageContext);

    boolean back(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle successData);

    boolean backBefore(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle successData);

    boolean backAndStart(List<String> schemes, IPageContext pageContext,
                         Page.ResultType resultType, PageBundle successData, String specialPage);

    boolean backBeforeAndStart(List<String> schemes, IPageContext pageContext,
                               Page.ResultType resultType, PageBundle successData, String specialPage);
}
