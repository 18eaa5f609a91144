/*
 * Covers the settings tab and the web page it opens. privacy() starts the main screen, switches to
 * settings, taps the privacy entry and returns the started intent, which the second test feeds to
 * WebViewActivity. The membership entry stays unpaid: tapping it shows a toast and leaves the
 * state text as it was. The web screen loads the asset page, keeps followed links in the same
 * WebView, hides its loading dialog when a page finishes and closes from its back button.
 */
package com.zenmeza.ycbabydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmeza.ycbabydraw.Activity.MainActivity;
import com.zenmeza.ycbabydraw.Activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;

public class SettingsTest extends AppTestBase {
    private static final String URL = "file:///android_asset/privacy.html";
    private MainActivity main;

    private Intent privacy() {
        main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
        main.findViewById(R.id.id_privacy).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Finds a title-bar view by its text. If none matches, get(0) throws, so a bare call also
     * works as a check that the text is shown.
     */
    private static View word(Activity a, String s) {
        ArrayList<View> v = new ArrayList<>();
        a.findViewById(R.id.id_title_bar).findViewsWithText(v, s, View.FIND_VIEWS_WITH_TEXT);
        return v.get(0);
    }

    @Test
    public void settingsStayUnpaidAndOpenThePrivacyPage() {
        Intent i = privacy();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("隐私政策", i.getStringExtra("title"));
        assertEquals(URL, i.getStringExtra("url"));
        TextView state = main.findViewById(R.id.id_vip_state);
        assertEquals("未开通", state.getText().toString());
        main.findViewById(R.id.id_vip).performClick();
        idle();
        assertEquals("支付服务不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通", state.getText().toString());
    }

    @Test
    public void webPageLoadsKeepsLinksInsideAndCloses() throws Exception {
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, privacy()).setup().get();
        WebView web = a.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // Strips the asset prefix so the same page can be opened from the assets and its title
        // confirmed.
        try (InputStream page = a.getAssets().open(URL.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<title>隐私政策</title>"));
        }
        word(a, "隐私政策");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true, and loading the link in the same view, keeps navigation inside the app.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/a"));
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "https://example.com/a");
        // The loading dialog shown on open closes once a page finishes.
        assertFalse(loading.isShowing());
        word(a, "返回").performClick();
        assertTrue(a.isFinishing());
    }
}
