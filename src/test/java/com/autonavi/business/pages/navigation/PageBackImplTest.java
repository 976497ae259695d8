/*
 * Drives the page stack through DoNotUseTool.startScheme and checks the registered IPageBack
 * against it: each test opens pages by scheme, calls back methods, then compares the stack's page
 * classes, bottom first, and the results the pages received. Native pages are RecordingPage
 * subclasses registered in DriverPageManifest; ajx3 pages show their results only through their
 * log, read with ShadowLog. The stack is a shared static list, so setUp empties it before every
 * test.
 */
package com.autonavi.business.pages.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.autonavi.business.ajx3.Ajx3Page;
import com.autonavi.business.bundle.inter.IPageManifest;
import com.autonavi.business.pages.fragmentcontainer.page.DoNotUseTool;
import com.autonavi.business.pages.fragmentcontainer.page.utils.AMapPageUtil;
import com.autonavi.business.pages.framework.IPageController;
import com.autonavi.business.pages.mvp.MvpHost;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.common.Page;
import com.autonavi.foundation.common.PageBundle;
import com.seldavio.driver.DriverPageManifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageBackImplTest {

    /**
     * Each native scheme is registered to its own class in setUp, and LIST with a query still
     * finds ListPage since the manifest ignores what follows '?'.
     */
    private static final String HOME = "jindouyunyyd://test/home";
    private static final String LIST = "jindouyunyyd://test/list";
    private static final String DETAIL = "jindouyunyyd://test/detail";
    private static final String AJX_A = "jindouyunyyd://ajx?path=" + Uri.encode("path://a.page.js") + "&pageid=pa";
    private static final String AJX_B = "jindouyunyyd://ajx?path=path%3A%2F%2Fb.page.js&__bv__=7&data=hello";

    /**
     * Keeps the last result it was given; resultType stays null until one arrives, which the tests
     * read as no result delivered.
     */
    public static class RecordingPage extends Page {
        int resultCode;
        ResultType resultType;
        PageBundle resultData;

        @Override
        public void onResult(int resultCode, ResultType resultType, PageBundle data) {
            this.resultCode = resultCode;
            this.resultType = resultType;
            this.resultData = data;
        }
    }

    /**
     * Separate subclasses let the manifest map each scheme to its own class and let stack() tell
     * the pages apart.
     */
    public static class HomePage extends RecordingPage {
    }

    public static class ListPage extends RecordingPage {
    }

    public static class DetailPage extends RecordingPage {
    }

    private IPageBack pageBack;
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh bundle; assertReceived
     * checks this very bundle arrives.
     */
    private final PageBundle data = new PageBundle();

    @Before
    public void setUp() {
        // The static stack outlives each test, so it is emptied first; registering the same
        // schemes again only replaces the map entries.
        AMapPageUtil.getPagesStacks().clear();
        // The cast holds only while the registered IPageManifest is a DriverPageManifest, as
        // DriverApplication registers at the app's start.
        DriverPageManifest manifest = (DriverPageManifest) AMapServiceManager.getService(IPageManifest.class);
        manifest.register(HOME, HomePage.class);
        manifest.register(LIST, ListPage.class);
        manifest.register(DETAIL, DetailPage.class);
        pageBack = AMapServiceManager.getService(IPageBack.class);
        data.putString("k", "v");
    }

    /**
     * Opens each scheme on top in turn, as an intent's data would; a scheme with no registered
     * page is logged and opens nothing.
     */
    private static void open(String... schemes) {
        for (String scheme : schemes) {
            DoNotUseTool.startScheme(new Intent().setData(Uri.parse(scheme)));
        }
    }

    /**
     * Counts from the bottom: with HOME, LIST and DETAIL open, page(1) is the ListPage.
     */
    private static Page page(int index) {
        return (Page) ((MvpHost) AMapPageUtil.getPagesStacks().get(index)).getPageContext();
    }

    private static Page top() {
        return page(AMapPageUtil.getPagesStacks().size() - 1);
    }

    private static List<Class<?>> stack() {
        List<Class<?>> classes = new ArrayList<>();
        for (IPageController controller : AMapPageUtil.getPagesStacks()) {
            classes.add(((MvpHost) controller).getPageContext().getClass());
        }
        return classes;
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK, what MvpFramework maps OK to; assertSame fails if
     * the bundle arrived as a copy.
     */
    private static void assertReceived(PageBundle data, Page page) {
        RecordingPage recording = (RecordingPage) page;
        assertEquals(Activity.RESULT_OK, recording.resultCode);
        assertEquals(Page.ResultType.OK, recording.resultType);
        assertSame(data, recording.resultData);
    }

    /**
     * Ajx3Page logs each result under its own tag; null when none was logged.
     */
    private static String lastAjx3Log() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ajx3Page");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void backClosesThePagesAboveTheMatch() {
        // The first scheme matches nothing, so the second is tried, its ?x=1 dropped to find
        // ListPage; back keeps the match, so the same ListPage instance ends on top, not a new
        // one.
        open(HOME, LIST, DETAIL);
        Page list = page(1);
        assertTrue(pageBack.back(Arrays.asList("jindouyunyyd://test/none", LIST + "?x=1"), top()));
        assertEquals(Arrays.asList(HomePage.class, ListPage.class), stack());
        assertSame(list, top());
    }

    @Test
    public void backBeforeClosesTheMatchToo() {
        // backBefore closes the matched Ajx3Page along with DETAIL, leaving only HOME.
        open(HOME, AJX_A, DETAIL);
        assertTrue(pageBack.backBefore(Collections.singletonList(AJX_A), top()));
        assertEquals(Collections.singletonList(HomePage.class), stack());
    }

    @Test
    public void backWithResultReachesThePageReturnedTo() {
        // Closing DETAIL hands the result to ListPage, now on top.
        open(HOME, LIST, DETAIL);
        assertTrue(pageBack.back(Collections.singletonList(LIST), top(), Page.ResultType.OK, data));
        assertEquals(Arrays.asList(HomePage.class, ListPage.class), stack());
        assertReceived(data, top());
    }

    @Test
    public void backWithResultToAjx3PageOnTopGivesItDirectly() {
        // The match is already on top, so nothing closes and the Ajx3Page logs the result itself:
        // -1, OK and the bundle's {k=v}.
        open(HOME, AJX_A);
        assertTrue(pageBack.back(Collections.singletonList(AJX_A), top(), Page.ResultType.OK, data));
        assertEquals(Arrays.asList(HomePage.class, Ajx3Page.class), stack());
        assertEquals("onResult path://a.page.js: -1 OK {k=v}", lastAjx3Log());
    }

    @Test
    public void backBeforeWithResultGivesTheClosedMatchsResultToThePageBelow() {
        // ListPage closes too, so the result passes on to HomePage.
        open(HOME, LIST, DETAIL);
        assertTrue(pageBack.backBefore(Collections.singletonList(LIST), top(), Page.ResultType.OK, data));
        assertEquals(Collections.singletonList(HomePage.class), stack());
        assertReceived(data, top());
    }

    @Test
    public void backAndStartOpensTheSpecialPageOnTop() {
        open(HOME, AJX_A, DETAIL);
        // A's page gets the result first, then AJX_B opens above it with the url and jsData its
        // query gives.
        assertTrue(pageBack.backAndStart(Collections.singletonList(AJX_A), top(), Page.ResultType.OK, data, AJX_B));
        assertEquals(Arrays.asList(HomePage.class, Ajx3Page.class, Ajx3Page.class), stack());
        assertEquals("onResult path://a.page.js: -1 OK {k=v}", lastAjx3Log());
        Ajx3Page special = (Ajx3Page) top();
        assertEquals("path://b.page.js&__bv__=7", special.getAjx3Url());
        assertEquals("hello", special.getArguments().getObject("jsData"));

        // With a null result type no result is handed on; both pages above HOME close and DETAIL
        // opens on it.
        assertTrue(pageBack.backAndStart(Collections.singletonList(HOME), top(), null, null, DETAIL));
        assertEquals(Arrays.asList(HomePage.class, DetailPage.class), stack());
    }

    @Test
    public void backBeforeAndStartOpensTheSpecialPageOnThePageBelow() {
        open(HOME, LIST, DETAIL);
        // LIST and DETAIL close, HOME gets the result, and the special page opens on HOME.
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(LIST), top(), Page.ResultType.OK, data, AJX_B));
        assertEquals(Arrays.asList(HomePage.class, Ajx3Page.class), stack());
        assertReceived(data, page(0));
        assertEquals("path://b.page.js&__bv__=7", ((Ajx3Page) top()).getAjx3Url());

        // The stack is now HOME, B's page, A's page; AJX_A matches only the top one, since B's
        // page has another path.
        open(AJX_A);
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(AJX_A), top(), null, null, DETAIL));
        assertEquals(Arrays.asList(HomePage.class, Ajx3Page.class, DetailPage.class), stack());
    }

    @Test
    public void startSchemeOpensThePageTheSchemeNames() {
        open(AJX_B);
        Ajx3Page ajx = (Ajx3Page) top();
        assertEquals("path://b.page.js&__bv__=7", ajx.getAjx3Url());
        assertEquals("hello", ajx.getArguments().getObject("jsData"));
        // The last scheme has no registered page, so it is logged and skipped, leaving three
        // pages, not four.
        open(AJX_A, LIST + "?from=test", "jindouyunyyd://test/none");
        assertEquals(Arrays.asList(Ajx3Page.class, Ajx3Page.class, ListPage.class), stack());
        assertEquals("pa", ((Ajx3Page) page(1)).getAjxPageId());
    }

    @Test
    public void noMatchOrNoSchemesFailAndLeaveTheStackAlone() {
        open(HOME, LIST);
        Page list = top();
        // Empty and null schemes are passed over without error; DETAIL and AJX_A name no open
        // page, so back fails.
        assertFalse(pageBack.back(Arrays.asList("", null, DETAIL, AJX_A), list));
        assertFalse(pageBack.backBefore(null, list));
        assertFalse(pageBack.back(Collections.<String>emptyList(), list, Page.ResultType.OK, data));
        // A failed back opens no special page either.
        assertFalse(pageBack.backAndStart(Collections.singletonList(AJX_A), list, Page.ResultType.OK, data, DETAIL));
        assertFalse(pageBack.backBeforeAndStart(Collections.singletonList(DETAIL), list, Page.ResultType.OK, data, AJX_B));
        assertEquals(Arrays.asList(HomePage.class, ListPage.class), stack());
        // HomePage's resultType is still null: none of the failed calls handed on a result.
        assertNull(((RecordingPage) page(0)).resultType);
    }

    @Test
    public void ajx3PathAndPageIdMustBothMatch() {
        open(HOME, AJX_A, DETAIL);
        String ajxPath = "jindouyunyyd://ajx?path=" + Uri.encode("path://a.page.js");
        // Same path with another page id does not match; a scheme built on AJX_SCHEME_PAGEID
        // matches by page id alone.
        assertFalse(pageBack.back(Collections.singletonList(ajxPath + "&pageid=other"), top()));
        assertFalse(pageBack.back(Collections.singletonList(PageBackScheme.AJX_SCHEME_PAGEID + "other"), top()));
        assertTrue(pageBack.back(Collections.singletonList(PageBackScheme.AJX_SCHEME_PAGEID + "pa"), top()));
        assertEquals(Arrays.asList(HomePage.class, Ajx3Page.class), stack());
    }

    @Test
    public void mappedNativeSchemeMatchesItsAjx3Page() {
        // The page is opened by its ajx3 path, yet back finds it by the native scheme constant
        // CAR_SELECT.
        open(HOME, "jindouyunyyd://ajx?path=" + Uri.encode("path://amap_lifeservice/src/car_owner/CarSelectViewController.page.js"), DETAIL);
        assertTrue(pageBack.back(Collections.singletonList(PageBackScheme.CAR_SELECT), top()));
        assertEquals(Arrays.asList(HomePage.class, Ajx3Page.class), stack());
    }

    @Test
    public void backBeforeMatchAtTheBottomFails() {
        open(HOME, LIST);
        // HOME has no page below it to return to, so backBefore fails.
        assertFalse(pageBack.backBefore(Collections.singletonList(HOME), top()));
        AMapPageUtil.getPagesStacks().clear();
        open(AJX_A, LIST);
        // The same holds at the bottom for an ajx3 match: nothing closes and DETAIL does not open.
        assertFalse(pageBack.backBeforeAndStart(Collections.singletonList(AJX_A), top(), null, null, DETAIL));
        assertEquals(Arrays.asList(Ajx3Page.class, ListPage.class), stack());
    }

    @Test
    public void specialPageIsSkippedWhenItsPathIsTheOneGoneBackTo() {
        open(HOME, AJX_A, DETAIL);
        // The special page has the path of the page gone back to, so it is not opened again
        // despite its other parameters; a native scheme with a query is skipped the same way.
        assertTrue(pageBack.backAndStart(Collections.singletonList(AJX_A), top(), null, null, AJX_A + "&data=x"));
        assertEquals(Arrays.asList(HomePage.class, Ajx3Page.class), stack());
        assertTrue(pageBack.backAndStart(Collections.singletonList(HOME), top(), null, null, HOME + "?again=1"));
        assertEquals(Collections.singletonList(HomePage.class), stack());
        open(LIST, DETAIL);
        // After ListPage closes, the special LIST is still skipped as the matched scheme, leaving
        // HOME alone.
        assertTrue(pageBack.backBeforeAndStart(Collections.singletonList(LIST), top(), null, null, LIST));
        assertEquals(Collections.singletonList(HomePage.class), stack());
    }
}
