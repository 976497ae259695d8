/*
 * Walks the page stack from top to bottom to find a page that a comparator accepts. It then goes
 * back to that page (backTo) or to the page under it (backBefore) by starting the target class
 * with PageBundle.FLAG_BACK set to the number of pages walked. isAjx3PageEqual serves the ajx3
 * comparator, getAjxPath serves callers that compare page paths, and findClassByScheme looks up a
 * page class in the IPageManifest service.
 */
package com.autonavi.business.pages.navigation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.ajx3.Ajx3PageInterface;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpFramework;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.common.utils.Logs;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 页面回退中用到的方法集合
 */
class PageBackUtil {

    private static final String TAG = "PageBackImpl";

    /**
     * Returns null, after logging an error, when the manifest has no page for the scheme.
     */
    public static final Class findClassByScheme(String scheme) {
        IPageManifest pageManifest = AMapServiceManager.getService(IPageManifest.class);
        Class pageClass = pageManifest.getPage(scheme);
        if (pageClass == null) {
            Logs.e(TAG, "不存在Action为：" + scheme + "的Page");
        }
        return pageClass;
    }

    /**
     * Sets the result on the page just above the match, the one being left. Worked example: stack
     * [A, B, C] with C on top and A matching gives n = 3 and preLastPage = B, so B gets the result
     * and A's class is started with FLAG_BACK 3. If C itself matches, n = 1 and setResult is not
     * called. Returns false when nothing matches.
     */
    public static boolean backTo(IPageContext nowPage, String scheme, Page.ResultType type, PageBundle data,
        IPageBackEqual pageBackEqual) {
        if (TextUtils.isEmpty(scheme) || nowPage == null) {
            return false;
        }
        boolean startSuccess = false;
        IPageContext preLastPage = null;
        ArrayList<IPageController> stackList = AMapPageUtil.getPagesStacks();
        if (stackList == null) {
            return false;
        }
        final int size = stackList.size();
        int n = 0;
        Class backTargetClazz = null;
        for (int i = size - 1; i >= 0; i--) {
            n++;
            IPageContext nowPageContext = ((MvpHost) stackList.get(i)).getPageContext();
            if (pageBackEqual != null && pageBackEqual.isEqual(scheme, nowPageContext)) {
                backTargetClazz = nowPageContext.getClass();
                // Only a matching top page that is an Ajx3Page receives the result directly
                // through onResult, because no page lies above it to carry setResult.
                if (i == size - 1 && nowPageContext instanceof Ajx3Page) {
                    ((Ajx3Page) nowPageContext).onResult(MvpFramework.resultMvpPageToFramework(type), type, data);
                }
                break;
            }
            preLastPage = nowPageContext;
        }
        if (backTargetClazz != null) {
            if (type != null && preLastPage != null) {
                preLastPage.setResult(type, data);
            }
            PageBundle pageBundle = new PageBundle();
            pageBundle.setFlags(PageBundle.FLAG_BACK, n);
            nowPage.startPage(backTargetClazz, pageBundle);
            startSuccess = true;
        }
        return startSuccess;
    }

    /**
     * Targets the page directly under the first match and gives the result to the matched page.
     * Worked example: stack [A, B, C] with B matching gives n = 3, nowLastPage = B and target A. A
     * match at the bottom (i == 0) has no page below it, so the loop ends without a target and
     * returns false.
     */
    public static boolean backBefore(IPageContext nowPage, String scheme, Page.ResultType type, PageBundle data,
        IPageBackEqual pageBackEqual) {
        if (TextUtils.isEmpty(scheme) || nowPage == null) {
            return false;
        }
        boolean startSuccess = false;
        IPageContext nowLastPage = null;
        ArrayList<IPageController> stackList = AMapPageUtil.getPagesStacks();
        if (stackList == null) {
            return false;
        }
        final int size = stackList.size();
        int n = 0;
        Class backTargetClazz = null;
        for (int i = size - 1; i >= 0; i--) {
            n++;
            IPageContext nowPageContext = ((MvpHost) stackList.get(i)).getPageContext();
            // Tracks the page being tested, so at the break it holds the matched page.
            nowLastPage = nowPageContext;
            if (pageBackEqual != null && pageBackEqual.isEqual(scheme, nowPageContext) && i > 0) {
                n++;
                MvpHost lastPage = (MvpHost) stackList.get(i - 1);
                backTargetClazz = lastPage.getPageContext().getClass();
                break;
            }
        }
        if (backTargetClazz != null) {
            if (nowLastPage != null && type != null) {
                nowLastPage.setResult(type, data);
            }
            PageBundle pageBundle = new PageBundle();
            pageBundle.setFlags(PageBundle.FLAG_BACK, n);
            Logs.d("AmapPage", "startPage index=" + n);
            nowPage.startPage(backTargetClazz, pageBundle);
            startSuccess = true;
        }
        return startSuccess;
    }

    /**
     * When both url and pageid are given, both must match; when only one is given, only that one
     * is compared. With neither, or for a page that is not an Ajx3PageInterface, the result is
     * false.
     */
    static final boolean isAjx3PageEqual(@NonNull IPageContext pageContext, String ajxLoadUrl, String pageid) {
        if (pageContext instanceof Ajx3PageInterface) {
            Ajx3PageInterface ajxPageInterface = (Ajx3PageInterface) pageContext;
            if (!TextUtils.isEmpty(ajxLoadUrl) && !TextUtils.isEmpty(pageid)) {
                return pageid.equals(ajxPageInterface.getAjxPageId()) && ajxLoadUrl.equals(ajxPageInterface.getAjx3Url());
            } else if (!TextUtils.isEmpty(pageid) && TextUtils.isEmpty(ajxLoadUrl)) {
                return pageid.equals(ajxPageInterface.getAjxPageId());
            } else if (!TextUtils.isEmpty(ajxLoadUrl) && TextUtils.isEmpty(pageid)) {
                return ajxLoadUrl.equals(ajxPageInterface.getAjx3Url());
            }
        }
        return false;
    }

    /**
     * 从Ajx3 Url中获取path
     */
    static String getAjxPath(String scheme) {
        if (scheme == null) {
            return null;
        }
        String path = null;
        // Returns the decoded value of the first path= item of an ajx3 scheme, or null for any
        // other scheme or when no path= item exists; unlike PageBackAjx3Equal, the first
        // occurrence wins.
        if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && scheme.length() > 19) {
            scheme = scheme.substring(19);
            if (scheme == null) {
                return null;
            }
            String[] split = scheme.split("&");
            if (split == null || split.length <= 0) {
                return null;
            }
            for (String item : split) {
                if (item.startsWith("path=")) {
                    path = item.substring(5);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = URLDecoder.decode(path);
        }
        return path;
    }
}
