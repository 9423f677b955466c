/*
 * After each page load, asks a MyWebView to recalculate its content size; other WebViews get only
 * the default handling.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellelio.mobilefax.Utils.Custom.MyWebView;

public class PageFinishedClient extends WebViewClient {
   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (view instanceof MyWebView) {
         ((MyWebView)view).updateContentSize();
      }
   }
}
