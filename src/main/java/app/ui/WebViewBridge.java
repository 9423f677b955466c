/*
 * Lets page JavaScript report its content width and height to MyWebView.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import com.ellelio.mobilefax.Utils.Custom.MyWebView;

public class WebViewBridge {
   public final MyWebView webView;

   public WebViewBridge(MyWebView webView) {
      this.webView = webView;
   }

   @JavascriptInterface
   public void setContentHeight(int var1) {
      // JavaScript interface calls arrive on a WebView background thread, not the UI thread.
      this.webView.setContentHeight(var1);
   }

   @JavascriptInterface
   public void setContentWidth(int var1) {
      this.webView.setContentWidth(var1);
   }
}
