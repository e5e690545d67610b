/*
 * Runs one WebView or Toast action on the UI thread. JsBridge builds it with a kind and a string
 * and posts it with runOnUiThread, because its bridge methods may be called from a thread other
 * than the UI thread. showToastLong passes kind 2, which falls to the default branch.
 */
package app.webbridge;

import android.webkit.WebView;
import android.widget.Toast;

/** UI-thread task: kind 0 evaluates JavaScript, kind 1 shows a short toast, any other kind a long toast. */
public final class WebViewTask implements Runnable {
    public final int kind;
    public final JsBridge bridge;
    public final String text;

    public WebViewTask(JsBridge bridge, String text, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebView webView = this.bridge.webView;
                String str = this.text;

                // A null callback means the script's result value is discarded.
                webView.evaluateJavascript(str, null);
                break;
            case 1:
                Toast.makeText(this.bridge.context, this.text, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this.bridge.context, this.text, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
