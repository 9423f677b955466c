/*
 * A progress dialog that stores values set before it is created and applies them in onCreate.
 * Style 1 inflates a layout with count and percent text and posts refreshes through a main-looper
 * handler; other styles show the bar beside a message view. The bar holds values scaled by 10000,
 * so fractions survive, e.g. max 100 becomes 1,000,000 units.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.anim.AnimatorUpdateRelay;
import app.util3.MessageDialog;

import com.google.android.gms.internal.ads.ProgressDialogHandler;

import java.text.NumberFormat;
import com.ellelio.mobilefax.R;

public class ProgressDialog extends MessageDialog {
   public Drawable indeterminateDrawable;
   public boolean indeterminate;
   public CharSequence message;
   /**
    * 1 selects the layout with count and percent views and enables the refresh handler; any other
    * value uses the message layout.
    */
   public int style;
   public ObjectAnimator animator;
   /**
    * True between onStart and onStop; animateProgress changes the bar only while it is set.
    */
   public boolean started;
   public float secondaryProgress;
   public float max;
   public ProgressBar progressBar;
   public float incrementSecondary;
   public Context context;
   public Drawable progressDrawable;
   /**
    * Created in onCreate for style 1 only; sendUpdate posts message 0 to it.
    */
   public ProgressDialogHandler handler;
   public String format;
   public TextView messageView;
   public TextView countView;
   public float progress;
   public float incrementProgress;
   public TextView percentView;
   public NumberFormat percentFormat;
   
   /**
    * Both constructors run init, so the themed one starts with the same max and formats.
    */
   public ProgressDialog(Context context) {
      super(context, 0);
      this.style = 0;
      this.animator = null;
      this.init(context);
   }

   public ProgressDialog(Context context, int theme) {
      super(context, theme);
      this.init(context);
   }

   @Override
   public final void setMessage(CharSequence message) {
      // Before onCreate there is no bar, so the message is stored and applied later. Style 1 uses
      // the dialog's own message, other styles the layout's message view.
      if (this.progressBar != null) {
         if (this.style == 1) {
            super.setMessage(message);
         } else {
            this.messageView.setText(message);
         }
      } else {
         this.message = message;
      }
   }

   /**
    * Defaults shared by both constructors: max 100, no progress, and a dialog that neither the
    * back key nor an outside touch can cancel.
    */
   public final void init(Context context) {
      this.context = context;
      this.format = "%1d/%2d";
      this.percentFormat = NumberFormat.getPercentInstance();
      this.percentFormat.setMaximumFractionDigits(0);
      this.max = 100.0f;
      this.progress = 0.0f;
      this.secondaryProgress = 0.0f;
      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
   }

   @Override
   public void onCreate(Bundle var1) {
      LayoutInflater var2 = LayoutInflater.from(this.context);
      if (this.style == 1) {
         this.handler = new ProgressDialogHandler(this, Looper.getMainLooper(), 2);
         View view = var2.inflate(R.layout.alert_dialog_progress, null);
         this.progressBar = (ProgressBar)view.findViewById(R.id.progress);
         this.countView = (TextView)view.findViewById(R.id.progress_number);
         this.percentView = (TextView)view.findViewById(R.id.progress_percent);
         this.setView(view);
      } else {
         View view = var2.inflate(R.layout.progress_dialog, null);
         this.progressBar = (ProgressBar)view.findViewById(R.id.progress);
         this.messageView = (TextView)view.findViewById(R.id.message);
         this.setView(view);
      }

      // Each stored value is pushed to the bar now that it exists; values of 0 or below leave the
      // bar's defaults in place.
      float var3 = this.max;
      if (var3 > 0.0f) {
         this.setMax(var3);
      }

      float var4 = this.progress;
      if (var4 > 0.0f) {
         // animateProgress changes the bar only while started is set, which is still false here, so
         // the stored value is applied to the bar directly.
         this.progressBar.setProgress((int)(var4 * 10000.0f));
         this.sendUpdate();
      }

      float var5 = this.secondaryProgress;
      if (var5 > 0.0f) {
         ProgressBar bar = this.progressBar;
         if (bar != null) {
            bar.setSecondaryProgress((int)(var5 * 10000.0f));
            this.sendUpdate();
         } else {
            this.secondaryProgress = var5;
         }
      }

      // Pending increments add to the progress already applied, e.g. progress 0.2 plus increment
      // 0.1 gives 3000 units.
      float var7 = this.incrementProgress;
      if (var7 > 0.0f) {
         ProgressBar bar = this.progressBar;
         if (bar != null) {
            bar.incrementProgressBy((int)(var7 * 10000.0f));
            this.sendUpdate();
         } else {
            this.incrementProgress = var7 + var7;
         }
      }

      float var10 = this.incrementSecondary;
      if (var10 > 0.0f) {
         ProgressBar bar = this.progressBar;
         if (bar != null) {
            bar.incrementSecondaryProgressBy((int)(var10 * 10000.0f));
            this.sendUpdate();
         } else {
            this.incrementSecondary = var10 + var10;
         }
      }

      Drawable var11 = this.progressDrawable;
      if (var11 != null) {
         ProgressBar bar = this.progressBar;
         if (bar != null) {
            bar.setProgressDrawable(var11);
         } else {
            this.progressDrawable = var11;
         }
      }

      Drawable var15 = this.indeterminateDrawable;
      if (var15 != null) {
         ProgressBar bar = this.progressBar;
         if (bar != null) {
            bar.setIndeterminateDrawable(var15);
         } else {
            this.indeterminateDrawable = var15;
         }
      }

      CharSequence var16 = this.message;
      if (var16 != null) {
         this.setMessage(var16);
      }

      // Applied even when false, so the stored flag overrides the layout's own setting.
      boolean var14 = this.indeterminate;
      ProgressBar bar = this.progressBar;
      if (bar != null) {
         bar.setIndeterminate(var14);
      } else {
         this.indeterminate = var14;
      }

      // Final refresh once all values are in place.
      this.sendUpdate();
      super.onCreate(var1);
   }

   @Override
   public final void onStart() {
      super.onStart();
      this.started = true;
   }

   @Override
   public final void onStop() {
      super.onStop();
      this.started = false;
   }

   public final void sendUpdate() {
      // Only style 1 has a handler; skipping while message 0 is still queued keeps at most one
      // refresh pending, so repeated calls collapse into one.
      if (this.style == 1 && this.handler != null && !this.handler.hasMessages(0)) {
         this.handler.sendEmptyMessage(0);
      }

   }

   /**
    * Before onCreate the value is only stored; afterwards the bar gets it scaled by 10000, e.g.
    * 2.5 becomes 25000.
    */
   public final void setMax(float num) {
      ProgressBar bar = this.progressBar;
      if (bar != null) {
         bar.setMax((int)(num * 10000.0f));
         this.sendUpdate();
      } else {
         this.max = num;
      }

   }

   /**
    * Before onStart only the stored progress changes. While started, any running animation is
    * cancelled first, then a positive duration animates the bar linearly to the target, and zero
    * or less sets it at once.
    */
   public final void animateProgress(float progress, long ms) {
      if (this.started) {
         Animator a = this.animator;
         if (a != null) {
            a.cancel();
         }

         if (ms > 0L) {
            this.animator = ObjectAnimator.ofInt(this.progressBar, "progress", new int[]{(int)(10000.0f * progress)});
            this.animator.setDuration(ms);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.addUpdateListener(new AnimatorUpdateRelay(this, 3));
            this.animator.start();
         } else {
            this.progressBar.setProgress((int)(10000.0f * progress));
         }

         this.sendUpdate();
      }

      // Stored in every case, so onCreate applies the last value requested before the dialog was
      // created.
      this.progress = progress;
   }
}
