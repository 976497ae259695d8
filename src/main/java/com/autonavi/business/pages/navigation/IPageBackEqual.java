package com.autonavi.business.pages.navigation;

import com.autonavi.foundation.common.IPageContext;

/**
 * Tells whether a page in the stack is the one a scheme names.
 */
public interface IPageBackEqual {

    boolean isEqual(String scheme, IPageContext pageContext);
}
