/*
 * Takes a list of candidate back schemes, tries them in order and stops at the first one that
 * lands on a page in the current stack. Each scheme is first replaced by its ajx3 equivalent from
 * PageBackScheme when one exists. The ajx3 head then selects PageBackAjx3Equal and anything else
 * selects PageBackNativeEqual, and PageBackUtil walks the stack. The back and backBefore variants
 * return to the matched page or to the page under it. The two AndStart variants do the walk
 * themselves for ajx3 schemes, keep the page they land on, and then open specialPage unless it is
 * the same page as the back target.
 */
package com.autonavi.business.pages.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.pages.fragmentcontainer.page.DoNotUseTool;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.foundation.common.IPageContext;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面返回功能实现
 */
public class PageBackImpl implements IPageBack {

    /**
     * Returns to the first page that matches any scheme and passes no result type or data. Empty
     * schemes are skipped, and false means that no scheme matched a page on the stack.
     */
    @Override
    public boolean back(List<String> schemes, IPageContext pageContext) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean backSuccess = false;
        for (String scheme : schemes) {
            if (TextUtils.isEmpty(scheme)) {
                continue;
            }
            // A native scheme that has an ajx3 equivalent, such as CAR_SELECT, is compared as that
            // ajx3 scheme; unmapped schemes are used as given.
            String ajxScheme = PageBackScheme.getAjxSchemeByNativeScheme(scheme);
            if (ajxScheme == null) {
                ajxScheme = scheme;
            }
            // The prefix picks the comparator: ajx3 pages are matched by path and pageid, and
            // other schemes by PageBackNativeEqual.
            if (ajxScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                backSuccess = PageBackUtil.backTo(pageContext, ajxScheme, null, null,
                    new PageBackAjx3Equal());
            } else {
                backSuccess = PageBackUtil.backTo(pageContext, ajxScheme, null, null,
                    new PageBackNativeEqual());
            }
            // Earlier schemes take priority, and later ones are not tried after a success, so at
            // most one back navigation is started per call.
            if (backSuccess) {
                break;
            }
        }
        return backSuccess;
    }

    /**
     * Like back, but lands on the page below the matched one, so a match at the bottom of the
     * stack counts as a failure.
     */
    @Override
    public boolean backBefore(List<String> schemes, IPageContext pageContext) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean backSuccess = false;
        for (String scheme : schemes) {
            if (TextUtils.isEmpty(scheme)) {
                continue;
            }
            String ajxScheme = PageBackScheme.getAjxSchemeByNativeScheme(scheme);
            if (ajxScheme == null) {
                ajxScheme = scheme;
            }
            if (ajxScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                backSuccess = PageBackUtil.backBefore(pageContext, ajxScheme, null, null,
                    new PageBackAjx3Equal());
            } else {
                backSuccess = PageBackUtil.backBefore(pageContext, ajxScheme, null, null,
                    new PageBackNativeEqual());
            }
            if (backSuccess) {
                break;
            }
        }
        return backSuccess;
    }

    /**
     * Same order and matching as the two-argument back, but the page just above the target
     * receives resultType and successData; a null resultType skips setResult.
     */
    @Override
    public boolean back(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle successData) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean backSuccess = false;
        for (String scheme : schemes) {
            if (TextUtils.isEmpty(scheme)) {
                continue;
            }
            String ajxScheme = PageBackScheme.getAjxSchemeByNativeScheme(scheme);
            if (ajxScheme == null) {
                ajxScheme = scheme;
            }
            if (ajxScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                backSuccess = PageBackUtil.backTo(pageContext, ajxScheme, resultType, successData,
                    new PageBackAjx3Equal());
            } else {
                backSuccess = PageBackUtil.backTo(pageContext, ajxScheme, resultType, successData,
                    new PageBackNativeEqual());
            }
            if (backSuccess) {
                break;
            }
        }
        return backSuccess;
    }

    /**
     * Same as backBefore with a result: the matched page itself, which is being left, receives
     * resultType and successData.
     */
    @Override
    public boolean backBefore(List<String> schemes, IPageContext pageContext, Page.ResultType resultType, PageBundle successData) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean backSuccess = false;
        for (String scheme : schemes) {
            if (TextUtils.isEmpty(scheme)) {
                continue;
            }
            String ajxScheme = PageBackScheme.getAjxSchemeByNativeScheme(scheme);
            if (ajxScheme == null) {
                ajxScheme = scheme;
            }
            if (ajxScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                backSuccess = PageBackUtil.backBefore(pageContext, ajxScheme, resultType, successData,
                    new PageBackAjx3Equal());
            } else {
                backSuccess = PageBackUtil.backBefore(pageContext, ajxScheme, resultType, successData,
                    new PageBackNativeEqual());
            }
            if (backSuccess) {
                break;
            }
        }
        return backSuccess;
    }

    /**
     * Goes back to the first matching page as backTo does, then opens specialPage on top of it
     * unless its path equals the back target's path. For ajx3 schemes the stack walk is done here
     * so that the context of the landed page is kept for starting an Ajx3Page from it. Unlike
     * PageBackUtil.backTo, a matching top Ajx3Page gets no onResult call.
     */
    @Override
    public boolean backAndStart(List<String> schemes, IPageContext pageContext,
                                Page.ResultType resultType, PageBundle successData, String specialPage) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean backSuccess = false;
        // Holds the path of the last scheme tried, which after a success is the page landed on. It
        // is compared with the path of specialPage so that the same page is not opened twice.
        String backToPath = null;
        // Set only in the ajx3 branch, so after a native back an ajx3 specialPage falls through to
        // the intent start below.
        IPageContext backToPageContext = null;
        for (String scheme : schemes) {
            if (TextUtils.isEmpty(scheme)) {
                continue;
            }
            String ajxScheme = PageBackScheme.getAjxSchemeByNativeScheme(scheme);
            if (ajxScheme == null) {
                ajxScheme = scheme;
            }
            if (ajxScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                if (TextUtils.isEmpty(ajxScheme) || pageContext == null) {
                    return false;
                }
                IPageBackEqual pageBackEqual = new PageBackAjx3Equal();
                ArrayList<IPageController> stackList = AMapPageUtil.getPagesStacks();
                if (stackList == null) {
                    return false;
                }
                final int size = stackList.size();
                int n = 0;
                Class backTargetClazz = null;
                IPageContext preLastPage = null;
                // n counts the pages visited from the top down to and including the match, e.g. 3
                // for target A in stack [A, B, C]. preLastPage ends as the page just above the
                // match and gets the result.
                for (int i = size - 1; i >= 0; i--) {
                    n++;
                    IPageContext nowPageContext = ((MvpHost) stackList.get(i)).getPageContext();
                    if (pageBackEqual.isEqual(ajxScheme, nowPageContext)) {
                        backTargetClazz = nowPageContext.getClass();
                        backToPageContext = nowPageContext;
                        break;
                    }
                    preLastPage = nowPageContext;
                }
                if (backTargetClazz != null) {
                    if (resultType != null && preLastPage != null) {
                        preLastPage.setResult(resultType, successData);
                    }
                    PageBundle pageBundle = new PageBundle();
                    pageBundle.setFlags(PageBundle.FLAG_BACK, n);
                    pageContext.startPage(backTargetClazz, pageBundle);
                    backSuccess = true;
                }
                // Taken from the scheme rather than from the page found, and set even when no page
                // matched.
                backToPath = PageBackUtil.getAjxPath(ajxScheme);
            } else {
                backSuccess = PageBackUtil.backTo(pageContext, ajxScheme, resultType, successData,
                    new PageBackNativeEqual());
                String[] split = ajxScheme.split("\\?");
                if (split != null && split.length > 0) {
                    backToPath = split[0];
                }
            }
            if (backSuccess) {
                break;
            }
        }
        // The path of specialPage is derived the same two ways, so an ajx3 target is compared by
        // its decoded path and a native one by the part before "?".
        boolean targetPageSame = false;
        if (!TextUtils.isEmpty(specialPage)) {
            String specialPagePath = null;
            if (specialPage.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                specialPagePath = PageBackUtil.getAjxPath(specialPage);
            } else {
                String[] split = specialPage.split("\\?");
                if (split != null && split.length > 0) {
                    specialPagePath = split[0];
                }
            }
            if (!TextUtils.isEmpty(specialPagePath)
                && !TextUtils.isEmpty(backToPath)) {
                if (backToPath.equals(specialPagePath)) {
                    targetPageSame = true;
                }
            }
        }
        // Nothing is opened when the back failed, when specialPage is empty, or when specialPage
        // is the page just returned to.
        if (backSuccess && !targetPageSame && !TextUtils.isEmpty(specialPage)) {
            // An ajx3 specialPage is opened from the landed page as an Ajx3Page. Its "path"
            // becomes the "url" extra, with "&__bv__=" and that value appended when present, and
            // "data" is passed as "jsData"; Uri.getQueryParameter returns these values decoded.
            if (specialPage.startsWith(PageBackScheme.AJX_SCHEME_HEAD)
                && backToPageContext != null) {
                Uri specialUri = Uri.parse(specialPage);
                String jsPath = specialUri.getQueryParameter("path");
                String jsData = specialUri.getQueryParameter("data");
                String bypassCache = specialUri.getQueryParameter("__bv__");
                String jsParams = !TextUtils.isEmpty(bypassCache) ? jsPath + "&__bv__=" + bypassCache : jsPath;
                PageBundle pageBundle = new PageBundle();
                pageBundle.putString("url", jsParams);
                pageBundle.putObject("jsData", jsData);
                backToPageContext.startPageForResult(Ajx3Page.class, pageBundle, Activity.RESULT_OK);
                // Returning here skips the intent start below.
                return true;
            }
            // Other special pages, including an ajx3 one after a native back, are started as a
            // scheme intent through DoNotUseTool.startScheme.
            Intent intent = new Intent();
            intent.setData(Uri.parse(specialPage));
            DoNotUseTool.startScheme(intent);
        }
        return backSuccess;
    }

    /**
     * Same flow as backAndStart, but lands on the page below the match as backBefore does. The
     * path compared with specialPage is that of the matched page being left, not of the page
     * landed on.
     */
    @Override
    public boolean backBeforeAndStart(List<String> schemes, IPageContext pageContext,
                                      Page.ResultType resultType, PageBundle successData, String specialPage) {
        if (pageContext == null || schemes == null || schemes.size() <= 0) {
            return false;
        }
        boolean backSuccess = false;
        String backToNowPagePath = null;
        IPageContext backToPageContext = null;
        for (String scheme : schemes) {
            if (TextUtils.isEmpty(scheme)) {
                continue;
            }
            String ajxScheme = PageBackScheme.getAjxSchemeByNativeScheme(scheme);
            if (ajxScheme == null) {
                ajxScheme = scheme;
            }
            if (ajxScheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                IPageBackEqual pageBackEqual = new PageBackAjx3Equal();
                ArrayList<IPageController> stackList = AMapPageUtil.getPagesStacks();
                if (stackList == null) {
                    return false;
                }
                final int size = stackList.size();
                int n = 0;
                Class backTargetClazz = null;
                IPageContext nowLastAjaxPage = null;
                // Worked example: stack [A, B, C] with B matching gives n = 3 after the extra
                // step, target A, and nowLastAjaxPage = B, which receives the result. A match at
                // the bottom breaks with no target, so this scheme fails and the next one is
                // tried.
                for (int i = size - 1; i >= 0; i--) {
                    n++;
                    IPageContext nowPageContext = ((MvpHost) stackList.get(i)).getPageContext();
                    if (pageBackEqual.isEqual(ajxScheme, nowPageContext)) {
                        nowLastAjaxPage = nowPageContext;
                        // The extra n++ counts the page below the match, which is where the back
                        // lands.
                        if (i > 0) {
                            n++;
                            i--;
                            MvpHost lastPage = (MvpHost) stackList.get(i);
                            backToPageContext = lastPage.getPageContext();
                            backTargetClazz = backToPageContext.getClass();
                        }
                        break;
                    }
                }
                if (backTargetClazz != null) {
                    if (nowLastAjaxPage != null && resultType != null) {
                        nowLastAjaxPage.setResult(resultType, successData);
                    }
                    PageBundle pageBundle = new PageBundle();
                    pageBundle.setFlags(PageBundle.FLAG_BACK, n);
                    pageContext.startPage(backTargetClazz, pageBundle);
                    backSuccess = true;
                }
                // As in backAndStart, the path comes from the scheme; here it names the page being
                // backed out of.
                backToNowPagePath = PageBackUtil.getAjxPath(ajxScheme);
            } else {
                backSuccess = PageBackUtil.backBefore(pageContext, ajxScheme, resultType, successData,
                    new PageBackNativeEqual());
                String[] split = ajxScheme.split("\\?");
                if (split != null && split.length > 0) {
                    backToNowPagePath = split[0];
                }
            }
            if (backSuccess) {
                break;
            }
        }
        boolean targetPageSame = false;
        if (!TextUtils.isEmpty(specialPage)) {
            String specialPagePath = specialPage;
            if (specialPage.startsWith(PageBackScheme.AJX_SCHEME_HEAD)) {
                specialPagePath = PageBackUtil.getAjxPath(specialPage);
            } else {
                String[] split = specialPage.split("\\?");
                if (split != null && split.length > 0) {
                    specialPagePath = split[0];
                }
            }
            if (!TextUtils.isEmpty(backToNowPagePath)
                && !TextUtils.isEmpty(specialPagePath)) {
                if (backToNowPagePath.equals(specialPagePath)) {
                    targetPageSame = true;
                }
            }
        }
        if (backSuccess && !targetPageSame && !TextUtils.isEmpty(specialPage)) {
            // Same special-page start as in backAndStart, with backToPageContext being the page
            // under the match.
            if (specialPage.startsWith(PageBackScheme.AJX_SCHEME_HEAD)
                && backToPageContext != null) {
                Uri specialUri = Uri.parse(specialPage);
                String jsPath = specialUri.getQueryParameter("path");
                String jsData = specialUri.getQueryParameter("data");
                String bypassCache = specialUri.getQueryParameter("__bv__");
                String jsParams = !TextUtils.isEmpty(bypassCache) ? jsPath + "&__bv__=" + bypassCache : jsPath;
                PageBundle pageBundle = new PageBundle();
                pageBundle.putString("url", jsParams);
                pageBundle.putObject("jsData", jsData);
                backToPageContext.startPageForResult(Ajx3Page.class, pageBundle, Activity.RESULT_OK);
                return true;
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse(specialPage));
            DoNotUseTool.startScheme(intent);
        }
        return backSuccess;
    }

}
