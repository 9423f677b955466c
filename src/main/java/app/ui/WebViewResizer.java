/*
 * Runnable for MyWebView: kind 0 sets the view's height from the content's aspect ratio, and other
 * kinds call updateContentSize.
 */
package app.ui;

import android.view.ViewGroup;

import com.ellelio.mobilefax.Utils.Custom.MyWebView;

public final class WebViewResizer implements Runnable {
   public final int kind;
   public final MyWebView view;

   public WebViewResizer(MyWebView v, int var2) {
      this.kind = var2;
      this.view = v;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         MyWebView webView = this.view;
         
         // keep the content's aspect ratio at the current width
         if (webView.contentWidth != 0 && webView.contentHeight != 0 && webView.getWidth() != 0) {
            ViewGroup.LayoutParams paramas;
            (paramas = webView.getLayoutParams()).height = (int)((float)webView.contentHeight / webView.contentWidth * webView.getWidth());
            webView.setLayoutParams(paramas);
            webView.getWidth();
         }

         return;
      default:
         this.view.updateContentSize();
         return;
      }
   }
}
