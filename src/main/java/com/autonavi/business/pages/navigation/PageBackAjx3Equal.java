/*
 * Decides whether a page on the stack is the ajx3 page that a back scheme names. It pulls the
 * path= and pageid= values out of an ajx3 scheme, URL-decodes them and passes them to
 * PageBackUtil.isAjx3PageEqual. A scheme without the ajx3 head leaves both values null, so the
 * answer is false.
 */
package com.autonavi.business.pages.navigation;

import android.text.TextUtils;

import com.autonavi.foundation.common.IPageContext;

import java.net.URLDecoder;

public class PageBackAjx3Equal implements IPageBackEqual {

    @Override
    public boolean isEqual(String scheme, IPageContext pageContext) {
        if (pageContext != null && !TextUtils.isEmpty(scheme)) {
            /**
             * 普通scheme : URLDecoder.decode解码：
             * "jindouyunyyd://inside/feedback_record?page_type=5&features=true&page_level=0"
             * Ajx3 : URLDecoder.decode解码：
             * "jindouyunyyd://ajx?path=path://feedback/src/appeal/AppealHome.page.js&page_level=0"
             */
            String path = null;
            String pageid = null;
            // AJX_SCHEME_HEAD is 19 characters long, so substring(19) keeps only the query, e.g.
            // "path=path%3A%2F%2Ffoo.page.js&page_level=0".
            if (scheme.startsWith(PageBackScheme.AJX_SCHEME_HEAD) && scheme.length() > 19) {
                scheme = scheme.substring(19);
                if (scheme == null) {
                    return false;
                }
                String[] split = scheme.split("&");
                if (split == null || split.length <= 0) {
                    return false;
                }
                // If a key appears twice, the later item wins, because the loop keeps going after
                // a match.
                for (String item : split) {
                    if (item.startsWith("path=")) {
                        path = item.substring(5);
                        continue;
                    }
                    if (item.startsWith("pageid=")) {
                        pageid = item.substring(7);
                        continue;
                    }
                }
            }
            if (!TextUtils.isEmpty(path)) {
                path = URLDecoder.decode(path);
            }
            if (!TextUtils.isEmpty(pageid)) {
                pageid = URLDecoder.decode(pageid);
            }
            return PageBackUtil.isAjx3PageEqual(pageContext, path, pageid);
        }
        return false;
    }
}
