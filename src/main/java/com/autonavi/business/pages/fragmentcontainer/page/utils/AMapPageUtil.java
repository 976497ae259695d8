package com.autonavi.business.pages.fragmentcontainer.page.utils;

import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.ArrayList;

/**
 * Holds the stack of open pages.
 */
public class AMapPageUtil {

    private static final ArrayList<IPageController> sPagesStacks = new ArrayList<>();

    /**
     * The open pages, bottom first.
     */
    public static ArrayList<IPageController> getPagesStacks() {
        return sPagesStacks;
    }

    /**
     * Opens a page of pageClass on top, holding bundle. With {@link PageBundle#FLAG_BACK}, closes
     * the pages above the one at the bundle's index from the top instead, and that page receives
     * the result of the page that was directly above it.
     */
    public static void startPage(Class<?> pageClass, PageBundle bundle) {
        if (bundle != null && (bundle.getFlags() & PageBundle.FLAG_BACK) != 0) {
            int target = sPagesStacks.size() - bundle.getIndex();
            if (target + 1 < sPagesStacks.size()) {
                pageAt(target + 1).returnResultTo(pageAt(target));
            }
            while (sPagesStacks.size() > target + 1) {
                sPagesStacks.remove(sPagesStacks.size() - 1);
            }
            return;
        }
        Page page;
        try {
            page = (Page) pageClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot open page " + pageClass, e);
        }
        page.setArguments(bundle);
        sPagesStacks.add(new MvpHost(page));
    }

    private static Page pageAt(int index) {
        return (Page) ((MvpHost) sPagesStacks.get(index)).getPageContext();
    }
}
