/*
 * Shows an HTML fax cover page in a zoomable WebView, keeps it vertically centered, and reads its
 * form fields back into Java. JavaScript reaches Java through the FaxCoverBridge registered as
 * FaxCoverView. getFaxCoverData resets the bridge's map, runs a script on the handler's thread,
 * and blocks on the bridge's lock until the script reports completion. Scroll range, centering and
 * scroll clamping all use the content height times scale.
 */
package app.crop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebSettings;

import com.ellelio.mobilefax.Utils.Custom.MyWebView;
import com.google.android.gms.internal.ads.Jm;
import com.google.android.gms.internal.ads.ScriptWaitGate;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Objects;

import app.tasks.DelayedAnimationRunnable;
import app.util3.UiUtils;

public final class FaxCoverWebView extends MyWebView {
   public static  final int ANIMATION_DURATION =UiUtils.getAnimationDuration();
   public final FaxCoverBridge jsInterface ;
   public final PageLoadClient webClient;
   public HashMap coverData ;
   public boolean animating ;
   public final Handler handler ;
   public float scale ;
   public ObjectAnimator translationAnimator ;

   public FaxCoverWebView(Context context) {
      super(context);
      this.jsInterface = new FaxCoverBridge(this);
      this.webClient = new PageLoadClient(this);
      this.coverData = null;
      this.animating = false;
      this.handler = new Handler();
      this.scale = 1.0F;
      this.translationAnimator = null;
      WebSettings settings = this.getSettings();
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      this.setInitialScale(100);
      settings.setLoadWithOverviewMode(true);
      settings.setUseWideViewPort(true);
      settings.setJavaScriptEnabled(true);
      this.addJavascriptInterface(this.jsInterface, "FaxCoverView");
      this.setWebViewClient(this.webClient);
      this.setBackgroundColor(0);
   }

   @Override
   public final void updateContentSize() {
      // Measures only the first element with class page; if the document has none, the script
      // fails inside the page and no size is reported.
      this.loadUrl("javascript: (function() {var page=document.getElementsByClassName('page')[0];MyWebView.setContentWidth(page.offsetWidth);MyWebView.setContentHeight(page.offsetHeight);}) ();");
   }

   @Override
   public final int computeVerticalScrollRange() {
      return (int)((float)this.getContentHeight() * this.scale);
   }

   /**
    * Does nothing while the view is not shown. Example: a view 1200 px high with 800 px of content
    * at scale 1.0 has 400 px free, so translationY becomes 200. Content taller than the view gives
    * offset 0, which aligns it to the top.
    */
   public final void centerContent(boolean animate) {
      if (this.isShown()) {
         if (this.getContentHeight() == 0) {
            // A content height of 0 means nothing has been measured yet, so instead of centering
            // now, a DelayedAnimationRunnable carrying the animate flag is posted to run after 100
            // ms.
            this.postDelayed(new DelayedAnimationRunnable(this, animate, 5), 100L);
         } else {
            float freeSpace = (float)this.getHeight() - (float)this.getContentHeight() * this.scale;
            float offset = 0.0F;
            if (freeSpace > 0.0F) {
               offset = freeSpace / 2.0F;
            }

            Animator animator = this.translationAnimator;
            if (animator != null) {
               animator.cancel();
            }

            if (animate) {
               this.translationAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{offset});
               this.translationAnimator.setDuration((long)ANIMATION_DURATION);
               this.translationAnimator.start();
            } else {
               this.setTranslationY(offset);
            }

         }
      }
   }

   public HashMap<String, String> getFaxCoverData() {
      this.jsInterface.coverData = new HashMap();
      FaxCoverBridge bridge = this.jsInterface;
      ScriptWaitGate lock = bridge.jsLock;
      synchronized(lock) {
         lock.b();
         lock.t = 1;
      }

      FaxCoverWebView owner = bridge.owner;
      // The script reports the id and current value of every input and textarea, then signals the
      // end through finishJavaScript.
      Jm script = new Jm(25, bridge, "javascript: (function() {var inputs = document.querySelectorAll('input,textarea');for(var i=0; i<inputs.length; i++) {    FaxCoverView.faxCoverData(inputs[i].id, inputs[i].value);}FaxCoverView.finishJavaScript();}) ();", false);
      if (Looper.myLooper() != owner.handler.getLooper()) {
         owner.handler.post(script);
      } else {
         script.run();
      }

      bridge = this.jsInterface;
      Objects.toString(Thread.currentThread());
      lock = bridge.jsLock;
      // Off the main thread the wait is limited to 10000 ms. On the main thread it waits only 50
      // ms first, because the main thread handles no queued messages while it is blocked.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         lock.c(10000L);
      } else {
         lock.c(50L);
         if (lock.t == 1) {
            // On the main thread, keep dispatching messages by hand until the script has finished.
            try {
               // The loop below does by reflection what Looper.loop does: take the next message,
               // dispatch it to its target Handler, then recycle it. recycleUnchecked is used when
               // it exists, with recycle as the fallback.
               Method nextMethod = MessageQueue.class.getDeclaredMethod("next");
               Field targetField = Message.class.getDeclaredField("target");
               Class messageClass = Message.class;

               Method recycleMethod;
               try {
                  recycleMethod = messageClass.getDeclaredMethod("recycleUnchecked");
               } catch (NoSuchMethodException e) {
                  recycleMethod = Message.class.getDeclaredMethod("recycle");
               }

               nextMethod.setAccessible(true);
               targetField.setAccessible(true);
               recycleMethod.setAccessible(true);

               // Runs while lock.s stays true. Any failed reflection lookup or call prints its
               // stack trace and ends the wait, and the method returns whatever values have
               // arrived so far.
               for(MessageQueue queue = Looper.myQueue(); lock.s; ) {
                  Message message = (Message)nextMethod.invoke(queue);
                  ((Handler)targetField.get(message)).dispatchMessage(message);
                  recycleMethod.invoke(message);
               }
            } catch (NoSuchMethodException e) {
               e.printStackTrace();
            } catch (NoSuchFieldException e) {
               e.printStackTrace();
            } catch (IllegalAccessException e) {
               e.printStackTrace();
            } catch (IllegalArgumentException e) {
               e.printStackTrace();
            } catch (InvocationTargetException e) {
               e.printStackTrace();
            }
         }
      }

      return this.jsInterface.coverData;
   }

   public Bitmap getFaxCoverImage() {
      Bitmap bitmap = Bitmap.createBitmap(1728, 2444, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      float viewWidth = (float)this.getWidth();
      float bitmapWidth = (float)bitmap.getWidth();
      float bitmapHeight = (float)bitmap.getHeight();
      // Example: a view 864 px wide gives viewHeight 864 × 2444 / 1728 = 1222 and both scale
      // factors 2.0. The drawing keeps its aspect ratio, and the top 1222 px of the view fill the
      // bitmap. The view must already have a nonzero width.
      float viewHeight = viewWidth * bitmapHeight / bitmapWidth;
      canvas.scale((float)bitmap.getWidth() / viewWidth, (float)bitmap.getHeight() / viewHeight);
      this.draw(canvas);
      return bitmap;
   }

   @Override
   public final InputConnection onCreateInputConnection(EditorInfo info) {
      InputConnection connection = super.onCreateInputConnection(info);
      // Example: options 2 become (2 & -3) | 5 = 5. The bit with value 2 is cleared, the bits 1
      // and 4 are set, and all other bits keep their values.
      if (info != null && (info.imeOptions & 2) != 0) {
         info.imeOptions = info.imeOptions & -3 | 5;
      }

      return connection;
   }

   @Override
   public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
      super.onScrollChanged(left, top, oldLeft, oldTop);
      int scrollRange = this.computeVerticalScrollRange();
      // Example: with height 1000 and scroll range 1500, a top of 600 reaches 1600, so the view is
      // scrolled back to top 500 and stops at the end of the scaled content.
      if (top + this.getHeight() > scrollRange) {
         this.scrollTo(left, scrollRange - this.getHeight());
      }

   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.centerContent(true);
   }
}
