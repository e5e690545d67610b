/*
 * Carries one of two follow-up actions for JsBridge. Kind 0 is started on a new thread by
 * autoConnectSavedPrinter. It connects there, off the UI thread, and hands a script call back
 * through callJavaScript. Kind 1 is posted to the UI thread after a download is saved and toasts
 * the prefix joined with the file name.
 */
package app.webbridge;

import android.widget.Toast;

/**
 * Kind 0 connects to the saved printer and reports the result to the page;
 * any other kind shows a short toast of both strings joined.
 */
public final class PrinterCallbackTask implements Runnable {
    public final int kind;
    public final JsBridge bridge;
    public final String address;
    public final String name;

    public PrinterCallbackTask(JsBridge bridge, String address, String name, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.address = address;
        this.name = name;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JsBridge jsBridge = this.bridge;
                StringBuilder sb = new StringBuilder();
                sb.append("if(typeof window.__onPrinterAutoConnect==='function')");
                sb.append("window.__onPrinterAutoConnect(");
                String str = this.address;
                // The boolean connect result is appended as a bare true or false, so the page
                // receives, for example, __onPrinterAutoConnect(false,'P1');
                sb.append(jsBridge.printer.connect(str));
                sb.append(",'");
                // Backslashes are doubled before quotes are escaped, so the backslash added for a
                // quote is not doubled again; a'b becomes a\'b inside the single-quoted literal.
                sb.append(this.name.replace("\\", "\\\\").replace("'", "\\'"));
                sb.append("');");
                // This runs on a background thread, so the script is sent through callJavaScript,
                // which posts it to the UI thread.
                jsBridge.callJavaScript(sb.toString());
                break;
            default:
                Toast.makeText(this.bridge.context, this.address + this.name, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
