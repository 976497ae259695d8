/*
 * Stand-in for the ajx3 JS engine's page, which is not rebuilt here: it runs no JS. Its url is
 * its bundle's "url" and its page id its bundle's "pageid"; a result, which the JS page would
 * take, is logged.
 */
package com.autonavi.business.ajx3;

import com.autonavi.common.utils.Logs;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;

public class Ajx3Page extends Page implements Ajx3PageInterface {

    @Override
    public String getAjxPageId() {
        return getArguments().getString("pageid");
    }

    @Override
    public String getAjx3Url() {
        return getArguments().getString("url");
    }

    @Override
    public void onResult(int resultCode, ResultType resultType, PageBundle data) {
        Logs.d("Ajx3Page", "onResult " + getAjx3Url() + ": " + resultCode + " " + resultType + " " + data);
    }
}
