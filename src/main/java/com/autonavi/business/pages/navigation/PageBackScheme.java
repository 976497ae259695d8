/*
 * Maps a few native schemes to ajx3 schemes so that back navigation can find those pages as ajx3
 * pages. The table is filled once in the static block and is only read afterwards, through
 * getAjxSchemeByNativeScheme.
 */
package com.autonavi.business.pages.navigation;

import android.support.annotation.Nullable;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 为使暂时还没有做成手动化返回的功能达到效果,原生功能转为ajx3 scheme
 */
public class PageBackScheme {

    public static final String AJX_SCHEME_HEAD = "jindouyunyyd://ajx?";
    /**
     * ajx3 scheme path头
     */
    public static final String AJX_SCHEME = AJX_SCHEME_HEAD + "path=";
    /**
     * ajx3 scheme pageid头
     */
    public static final String AJX_SCHEME_PAGEID = AJX_SCHEME_HEAD + "pageid=";
    /**
     * 车主车标
     */
    public static final String CAR_SELECT = "jindouyunyyd://drive/vehicleSelect";
    /**
     * 反馈分析——位置纠错
     */
    public static final String FEEDBACK_LOCATION = "jindouyunyyd://feedback/location";
    /**
     * 二维码
     */
    public static final String QR_SCAN = "jindouyunyyd://qrscan/mainView";

    /**
     * Keyed by the exact native scheme string. Each value is AJX_SCHEME followed by the
     * URL-encoded page path, which PageBackAjx3Equal decodes again.
     */
    private static Map<String, String> sScheme;

    static {
        sScheme = new HashMap<>();
        sScheme.put(CAR_SELECT,
            AJX_SCHEME + URLEncoder.encode("path://amap_lifeservice/src/car_owner/CarSelectViewController.page.js"));

        sScheme.put(FEEDBACK_LOCATION,
            AJX_SCHEME + URLEncoder.encode("path://amap_lifeservice/src/feedback/FeedbackLocation.page.js"));
    }

    /**
     * Returns null for null input and for any scheme not in the table, QR_SCAN included, so
     * callers fall back to the scheme itself.
     */
    @Nullable
    public static String getAjxSchemeByNativeScheme(String nativeScheme) {
        if (nativeScheme == null) {
            return null;
        }
        return sScheme.get(nativeScheme);
    }

}
