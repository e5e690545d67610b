/*
 * Carries the activity and WebView that the scan (kind 0) and sign-in (kind 1) jobs report to, and
 * sends their messages to the page through window.__onNativeMessage.
 */
package app.webbridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public final class ActivityDispatcher {
    public final Activity activity;
    public final WebView webView;
    public final int kind;

    public ActivityDispatcher(Activity activity, WebView webView, int kind) {
        this.activity = activity;
        this.webView = webView;
        this.kind = kind;
    }

    /** Hands message and type (such as "info" or "error") to the page, on the UI thread. */
    public void sendMessage(String message, String type) {
        String js = "window.__onNativeMessage && window.__onNativeMessage("
                + JSONObject.quote(message) + ", " + JSONObject.quote(type) + ")";
        activity.runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }
}
