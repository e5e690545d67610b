/*
 * Runs one of several small tasks, chosen by an integer kind and applied to an untyped target and
 * payload that the caller must pair correctly. The tasks are continuing a serial executor,
 * delivering a loaded typeface, passing a barcode result to the web page, starting a sign-in
 * credential request, connecting a printer, and showing error toasts. Each run reads only its own
 * constructor values.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.GoogleSignInCallback
import app.webbridge.ActivityDispatcher
import app.webbridge.ResultRunnable
import app.webbridge.JsBridge
import collections.ListUtils
import com.daharin.pos.PrinterSettingsActivity
import compat.ExecutorCompat
import concurrent.HandlerExecutor
import credentials.CredentialProvider
import credentials.CredentialRequest
import credentials.FrameworkCredentialProvider
import exceptions.CredentialException
import googleid.GoogleSignInOption
import providers.ProviderFactory
import widget.TypefaceReceiver
import java.util.concurrent.Executor

// Menjalankan salah satu tugas kecil sesuai nilai kind
class ActionRunnable(val target: Any?, val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        // The casts do not check kind against the types, so a mismatched target or payload throws
        // ClassCastException at run time.
        when (kind) {
            0 -> {
                val r = payload as Runnable
                val h = target as SerialExecutor
                // scheduleNext sits in finally, so it runs even when the wrapped runnable throws.
                try {
                    r.run()
                } finally {
                    h.scheduleNext()
                }
            }
            1 -> {
                val t = payload as Typeface
                (target as TypefaceReceiver).onTypefaceLoaded(t)
            }
            2 -> {
                val js = payload as String
                val dispatcher = target as ActivityDispatcher
                // The payload is inserted into the script unchanged, so it must already be a valid
                // JavaScript expression. The && guard makes the call do nothing when the page has
                // not defined the handler, and the null callback discards the result.
                dispatcher.webView.evaluateJavascript(
                    "window.__onBarcodeScan && window.__onBarcodeScan($js)",
                    null
                )
            }
            3 -> {
                // Meminta kredensial Google; tanpa penyedia, callback menerima error
                val webClientId = payload as String
                val dispatcher = target as ActivityDispatcher
                val context: Context = dispatcher.activity
                try {
                    val options = ArrayList<Any>()
                    options.add(GoogleSignInOption(webClientId))
                    val credentialRequest = CredentialRequest(ListUtils.toList(options))
                    val mainActivity: Activity = dispatcher.activity
                    val cancellationSignal = CancellationSignal()
                    // From API 28 the executor comes from ExecutorCompat.getMainExecutor. On older
                    // releases a Handler on the main looper is wrapped instead.
                    val executor: Executor = if (Build.VERSION.SDK_INT >= 28) {
                        ExecutorCompat.getMainExecutor(context)
                    } else {
                        val handler = Handler(context.mainLooper)
                        HandlerExecutor(handler, 1)
                    }
                    val callback = GoogleSignInCallback(12, dispatcher)
                    val factory = ProviderFactory(mainActivity, 2)
                    var provider: CredentialProvider? = null
                    val sdk = Build.VERSION.SDK_INT
                    // On API 34 and above, the framework provider is used when the device reports
                    // it available, with the factory's choice as the fallback. The two branches
                    // together cover every SDK level, so provider stays null only when neither
                    // finds one.
                    if (sdk >= 34) {
                        val frameworkProvider = FrameworkCredentialProvider(mainActivity)
                        if (frameworkProvider.isAvailableOnDevice()) {
                            provider = frameworkProvider
                        }
                        if (provider == null) {
                            provider = factory.bestAvailableProvider()
                        }
                    } else if (sdk <= 33) {
                        provider = factory.bestAvailableProvider()
                    }
                    // Without a provider the request is never started, and the callback is given a
                    // CredentialException instead.
                    if (provider == null) {
                        callback.onError(
                            CredentialException(
                                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION",
                                "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
                            )
                        )
                    } else {
                        provider.onGetCredential(mainActivity, credentialRequest, cancellationSignal, executor, callback)
                    }
                } catch (e: Exception) {
                    // Any exception while building or starting the request is logged and sent to
                    // the page as an error message.
                    Log.e("GoogleSignIn", "Gagal memulai login Google", e)
                    dispatcher.sendMessage("Login Google tidak tersedia di perangkat ini.", "error")
                }
            }
            4 -> {
                val e = payload as Exception
                val activity = target as PrinterSettingsActivity
                Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
            5 -> {
                val address = payload as String
                val activity = target as PrinterSettingsActivity
                // The success flag from connect goes to ResultRunnable, which runOnUiThread
                // runs on the UI thread.
                val success = activity.printerManager.connect(address)
                activity.runOnUiThread(ResultRunnable(activity, success, 0))
            }
            else -> {
                val e = payload as Exception
                val bridge = target as JsBridge
                Toast.makeText(bridge.context, "Gagal menyimpan: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
