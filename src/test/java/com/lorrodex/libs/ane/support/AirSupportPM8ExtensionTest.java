/*
 * Tests the support extension, which opens a WebViewActivity on a given URL and lets the page talk
 * to the app through a JavaScript bridge named AndroidFunction. openSupport calls goToSupport,
 * checks the started intent and builds the activity from it; the tests then drive the bridge, the
 * page client and layout changes through Robolectric shadows. A params JSON becomes a form-encoded
 * post body, and a cleared AppEntry.current makes goToSupport answer with an error.
 */
package com.lorrodex.libs.ane.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.adobe.fre.FREContext;
import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.AppEntry;
import com.lorrodex.libs.ane.support.activities.JavaScriptInterface;
import com.lorrodex.libs.ane.support.activities.WebViewActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class AirSupportPM8ExtensionTest extends AirTest {
    private FREContext context;

    @Before
    public void createContext() {
        context = context(new AirSupportPM8Extension(), "");
    }

    /**
     * Builds the activity from the intent goToSupport started, so the URL and post body it carries
     * reach onCreate.
     */
    private WebViewActivity openSupport(String url, String jsonParams) throws Exception {
        call(context, "goToSupport", url, jsonParams, "supportCallback");
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView webView(WebViewActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView));
    }

    @Test
    public void initSupportPreparesThePageClient() throws Exception {
        call(context, "initSupport");
        // initSupport fills the static Utils.webViewClient.
        assertNotNull(Utils.webViewClient);
    }

    @Test
    public void goToSupportLoadsTheUrlAndServesThePageBridge() throws Exception {
        WebViewActivity screen = openSupport("https://support.example/page", null);
        ShadowWebView web = webView(screen);
        assertEquals("https://support.example/page", web.getLastLoadedUrl());

        JavaScriptInterface bridge = (JavaScriptInterface) web.getJavascriptInterface("AndroidFunction");
        // onSettReceive forwards its string unchanged as a SOME_SETTING_RECEIVED event.
        bridge.onSettReceive("volume=3");
        assertEquals(Arrays.asList("volume=3"), events(EventUtils.SOME_SETTING_RECEIVED));
        bridge.onBanner("com.other.game");
        assertEquals("market://details?id=com.other.game", shadowOf(screen).getNextStartedActivity().getDataString());
        bridge.onURL("https://support.example/faq");
        assertEquals("https://support.example/faq", shadowOf(screen).getNextStartedActivity().getDataString());
        bridge.showToast("Sent");
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());

        // A global layout pass on the content view makes the activity call the page's onSizeChange
        // JavaScript function.
        screen.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(web.getLastEvaluatedJavascript().startsWith("onSizeChange("));

        // Once the page has finished loading, the back key is passed to the page as doBack().
        web.getWebViewClient().onPageFinished((WebView) screen.findViewById(R.id.webView), "https://support.example/page");
        screen.onBackPressed();
        assertEquals("doBack();", web.getLastEvaluatedJavascript());

        bridge.onClose();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyTheSupportSiteOpensInThePage() throws Exception {
        WebViewActivity screen = openSupport("https://support.example/page", null);
        WebView page = screen.findViewById(R.id.webView);
        // Links on the support host load inside the WebView; others are started as an outside
        // activity and leave the last loaded URL unchanged.
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://support.example/faq");
        assertEquals("https://support.example/faq", webView(screen).getLastLoadedUrl());
        page.getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/");
        assertEquals("https://support.example/faq", webView(screen).getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void jsonParamsArePostedAsAFormBody() throws Exception {
        // Params JSON becomes a URL-encoded form body with spaces as + and with & and = escaped,
        // e.g. {"q":"a b&c=d"} gives q=a+b%26c%3Dd.
        openSupport("https://support.example/page", "{\"a\":1,\"b\":2}");
        assertTrue(events("LOGGING").contains("dwith post: a=1&b=2"));
        openSupport("https://support.example/page", "{\"q\":\"a b&c=d\"}");
        assertTrue(events("LOGGING").contains("dwith post: q=a+b%26c%3Dd"));
    }

    @Test
    public void aFailureAnswersTheCallbackWithAnError() throws Exception {
        // With AppEntry.current cleared, goToSupport reports the failure as status error on its
        // callback.
        AppEntry.current = null;
        call(context, "goToSupport", "https://support.example/page", null, "supportCallback");
        assertEquals("error", new org.json.JSONObject(events("supportCallback").get(0)).getString("status"));
    }
}
