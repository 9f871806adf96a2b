/*
 * Keeps the license WebView from following links by sending every clicked URL to an external
 * ACTION_VIEW intent. Once a page finishes loading, it pads the page body below the header.
 */
package app.webview.client;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hi.pineapple.R;
import com.hi.pineapple.ui.activity.web.LicenseActivity;

public final class LinkWebViewClient extends WebViewClient {

    public final LicenseActivity activity;

    public LinkWebViewClient(LicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request overload handles API 24 and later and the string overload handles older
        // releases, so each URL is opened once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
        }
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            activity.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }

    /**
     * The padding is getDimension's pixel float, so 48.0 gives paddingTop 48.0px; a missing body
     * is caught inside the script and only logged to the console.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        ((WebView) activity.getCachedView(R.id.lics_webView)).evaluateJavascript(
                "(function(){ try {document.body.style.paddingTop='" + activity.getResources().getDimension(R.dimen.webview_header_size) + "px'; console.log('document.body.paddingTop set');} catch (error){console.debug('document.body not ready');}})();"
                , null);
        super.onPageFinished(view, url);
    }
}
