/*
 * Runs one of many unrelated deferred actions, picked by the integer kind fixed at construction
 * and applied to the single target object. Each branch casts target to the type it expects, so a
 * non-null target of the wrong type fails with ClassCastException. Callers build an instance and
 * post or run it, and the branches share no state beyond kind and target. Several branches post
 * this same instance again (list auto-scroll, the ad rotation, the popup height poll), so it keeps
 * running until its own stop condition holds.
 */
package app.pager;

import app.work.WorkFailure;
import app.work.WorkLogger;
import app.work.WorkResult;
import app.work.WorkRetry;


import app.analytics.AnalyticsHost;
import app.analytics.AnalyticsPreferences;
import app.analytics.BackgroundTask;
import app.analytics.DefaultsProvider;
import app.analytics.EngagementTimer;
import app.analytics.EngagementTracker;
import app.analytics.EventBatcher;
import app.analytics.EventLogger;
import app.analytics.EventRecorder;
import app.analytics.EventStore;
import app.analytics.LongPreference;
import app.analytics.MetadataSource;
import app.analytics.NetworkMonitor;
import app.analytics.ProcessingTrigger;
import app.analytics.SessionManager;
import app.analytics.SessionTracker;
import app.analytics.UploadEngine;
import app.analytics.UploadScheduler;
import app.analytics.UploadState;

import app.tasks.CompletionListener;
import app.tasks.CompletionTask;

import app.adservice.AdLoadListener;
import app.adservice.AdLoaderBinder;
import app.adservice.AdManagerBinder;
import app.adservice.InitStatusBinder;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.L_2;
import androidx.lifecycle.y_2;

import app.actions.ActionRunnable;
import app.adlog.AdLog;
import app.ads.AdDialog;
import app.ads.AdFlipper;
import app.ads.AdFragment;
import app.ads.AdManager;
import app.ads.AdPageClient;
import app.ads.PopupPageClient;
import app.ads.TimedAdFlipper;
import app.autoscroll.ListAutoScroller;
import app.autoscroll.ScrollRamp;
import app.checks.Checks;
import app.common.ObjectPair;
import app.concurrent.FutureResult;
import app.constraints.ConstraintsTracker;
import app.drag.DragHelper;
import app.assets.AssetPaths;
import app.input.InputField;
import app.reveal.ViewRef;
import app.setup.EngineOptions;
import app.sheet.SettleTask;
import app.ui.AnchoredPopupWindow;
import app.util3.UiUtils;
import app.wakelock.TimedWakeLock;
import app.workruntime.WorkRuntime;
import app.workspec.WorkSpec;

import com.ellelio.mobilefax.Ad.AdTabButton;
import com.ellelio.mobilefax.Ad.AdWebView;
import com.google.android.gms.internal.ads.Gy;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.PageDocument;

import java.util.Collections;

//kind selects the action that run() performs on target
public final class SwitchRunnable implements Runnable
{
/**
 * Picks the branch in run(). Values 0 to 28 have their own case, and any other value sizes the ad
 * tab button.
 */
public final int kind;
public final Object target;

/**
 * Fixes kind 5, so running this starts processing on the trigger's engine.
 */
public SwitchRunnable(ProcessingTrigger trigger,boolean marker)
{
super();
this.kind=5;
this.target=trigger;
}

/**
 * Fixes kind 7, which runs the upload engine setup sequence.
 */
public SwitchRunnable(UploadEngine engine,EngineOptions options)
{
super();
this.kind=7;
this.target=engine;
}

/**
 * General form: target must have the type that the case for kind casts it to.
 */
public SwitchRunnable(Object target,int kind)
{
super();
this.kind=kind;
this.target=target;
}

@Override
public void run()
{switch(kind){
case 0:
{
ViewPager pager=(ViewPager)target;
// Sets the pager's scroll state to 0 before calling p().
pager.setScrollState(0);
pager.p();
return;
}
case 1:
{
ObjectPair pair=(ObjectPair)target;
// Reads the last-used time, where -1 stands for no stored value.
long lastUsed=ObjectPair.appSetPrefs((Context)pair.first).getLong("app_set_id_last_used_time",-1L);
long expiry;
//390 days after last use
if(lastUsed!=-1L)
expiry=lastUsed+33696000000L;
else
expiry=-1L;
// Example: a stored time T expires at T + 33,696,000,000 ms. With no stored time, expiry stays -1
// and nothing is cleared.
if(expiry!=-1L&&System.currentTimeMillis()>expiry){
Context context=(Context)pair.first;
// The ID key and the timestamp key are removed by separate synchronous commits. If the first
// commit fails, the failure is logged and the second removal is still attempted.
if(!ObjectPair.appSetPrefs(context).edit().remove("app_set_id").commit()){
String packageName=String.valueOf(context.getPackageName());
Log.e("AppSet",packageName.length()!=0?"Failed to clear app set ID generated for App ".concat(packageName)
:new String("Failed to clear app set ID generated for App "));
}
if(!context.getSharedPreferences("app_set_id_storage",0).edit().remove("app_set_id_last_used_time").commit()){
String packageName=String.valueOf(context.getPackageName());
Log.e("AppSet",packageName.length()!=0?"Failed to clear app set ID last used time for App ".concat(packageName)
:new String("Failed to clear app set ID last used time for App "));
}
}
return;
}
case 2:
{
Worker worker=(Worker)target;
try{
// The result of doWork goes to x.j. Any Throwable, including errors, goes to x.k instead, so
// nothing escapes run().
WorkResult result=worker.doWork();
worker.x.j(result);
}catch(Throwable e){
worker.x.k(e);
}
return;
}
case 3:
{
// Fades the field to fully opaque over 500 ms, then asks the input method to show the keyboard for
// it with the SHOW_IMPLICIT flag (1).
ViewRef ref=(ViewRef)target;
((InputField)ref.view).animate().alpha(1.0F).setDuration(500L);
((InputMethodManager)((InputField)ref.view).getContext().getSystemService("input_method"))
.showSoftInput((InputField)ref.view,1);
return;
}
// Sets the thread-local w to TRUE only for the thread running this.
case 4:
((ThreadLocal)((PageDocument)target).w).set(Boolean.TRUE);
return;
case 5:
((ProcessingTrigger)target).engine.startProcessing();
return;
case 6:
{
BackgroundTask task=(BackgroundTask)target;
// Handles the move to the background. It checks that it is on the worker, logs, and sets the
// background flag in preferences before anything is recorded.
ObjectPair owner=task.owner;
((SessionManager)owner.second).checkOnWorker();
SessionManager manager=(SessionManager)owner.second;
EventLogger logger=((AnalyticsHost)manager.host).logger;
AnalyticsHost.checkLogger(logger);
logger.verboseLog.write("Application going to the background");
AnalyticsHost host=(AnalyticsHost)manager.host;
AnalyticsPreferences preferences=host.preferences;
AnalyticsHost.checkPreferences(preferences);
preferences.backgroundFlag.set(true);
Bundle bundle=new Bundle();
// Unless settings are suppressed, the engagement timer is cancelled and the engagement so far is
// flushed with the task's elapsedTime.
if(!host.settings.isSuppressed()){
EngagementTracker engagement=manager.engagement;
((EngagementTimer)engagement.timer).cancel();
engagement.flush(task.elapsedTime,false,false);
}
EventRecorder events=host.events;
AnalyticsHost.checkEventRecorder(events);
// Records the _ab event with an empty bundle, origin "auto" and the task's eventTime.
events.record(task.eventTime,bundle,"auto","_ab");
return;
}
case 7:
{
UploadEngine engine=(UploadEngine)target;
// After the thread check, each component is created, initialized and stored on the engine, one at
// a time in this order.
engine.worker().checkThread();
engine.networkMonitor=new NetworkMonitor(engine);
EventStore store=new EventStore(engine);
store.initialize();
engine.store=store;
DefaultsProvider defaults=engine.defaults();
MetadataSource metadata=engine.metadata;
Checks.notNull(metadata);
defaults.metadata=metadata;
UploadState uploadState=new UploadState(engine);
uploadState.initialize();
engine.uploadState=uploadState;
SessionTracker sessionTracker=new SessionTracker(engine);
sessionTracker.initialize();
engine.sessionTracker=sessionTracker;
EventBatcher batcher=new EventBatcher(engine,1);
batcher.initialize();
engine.batcher=batcher;
UploadScheduler scheduler=new UploadScheduler(engine);
scheduler.initialize();
engine.scheduler=scheduler;
engine.processingTrigger=new ProcessingTrigger(engine);
// A mismatch between the registered and initialized counts is only logged. Setup continues and
// initialized is still set.
if(engine.registeredComponents!=engine.initializedComponents){
EventLogger logger=engine.logger();
Integer registered=engine.registeredComponents;
Integer initialized=engine.initializedComponents;
logger.errorLog.writeFormatted(registered,initialized,"Not all upload components initialized");
}
// initialized is set before the store cleanup, and that cleanup first passes through
// UploadEngine.checkInitialized.
engine.initialized=true;
engine.worker().checkThread();
EventStore checkedStore=engine.store;
UploadEngine.checkInitialized(checkedStore);
checkedStore.cleanup();
// A firstRunTime of 0 means none has been recorded yet, so the current wall-clock time is saved
// once.
if(engine.uploadState.firstRunTime.get()==0L){
LongPreference firstRunTime=engine.uploadState.firstRunTime;
engine.clock().getClass();
firstRunTime.set(System.currentTimeMillis());
}
// Processing starts only after every component above exists and the cleanup has run.
engine.startProcessing();
return;
}
case 8:
{
ListAutoScroller scroller=(ListAutoScroller)target;
// While animating, this branch scrolls the list and posts itself for the next frame. Once
// animating is false, it returns without posting again.
if(scroller.animating){
boolean needsReset=scroller.needsReset;
ScrollRamp ramp=scroller.ramp;
// A pending reset restarts the ramp from now, with no stop time set yet.
if(needsReset){
scroller.needsReset=false;
ramp.getClass();
long start=ramp.startTime=AnimationUtils.currentAnimationTimeMillis();
ramp.stopTime=-1L;
ramp.lastTime=start;
ramp.stopValue=0.5F;
}
// Stops once the ramp-down after stopTime has fully elapsed, or once the list cannot scroll
// further.
if(ramp.stopTime>0L&&AnimationUtils.currentAnimationTimeMillis()>ramp.stopTime+ramp.rampDownDuration||!scroller.canScroll()){
scroller.animating=false;
}else{
boolean needsCancel=scroller.needsCancel;
View hostView=scroller.targetView;
// A pending cancel sends one synthetic ACTION_CANCEL to the host view before the list is scrolled
// by code.
if(needsCancel){
scroller.needsCancel=false;
long now=SystemClock.uptimeMillis();
MotionEvent event=MotionEvent.obtain(now,now,MotionEvent.ACTION_CANCEL,0.0F,0.0F,0);
hostView.onTouchEvent(event);
event.recycle();
}
// A lastTime of 0 means the ramp was never started, so there is no time delta to use.
if(ramp.lastTime==0L){
throw new RuntimeException("Cannot compute scroll delta before calling start()");
}
long current=AnimationUtils.currentAnimationTimeMillis();
float value=ramp.valueAt(current);
long elapsed=current-ramp.lastTime;
ramp.lastTime=current;
// The factor 4v - 4v² is 0 at v = 0 or 1 and peaks at 1 when v = 0.5. For example, 16 ms elapsed
// with v = 0.5 and velocity 0.5 gives (int)(16 × 1 × 0.5) = 8.
int delta=(int)(elapsed*(value*4.0F+-4.0F*value*value)*ramp.velocity);
scroller.list.scrollListBy(delta);
// Posts this same instance for the next animation frame.
hostView.postOnAnimation(this);
}
}
return;
}
case 9:
{
TimedWakeLock wakeLock=(TimedWakeLock)target;
// On timeout, a wake lock that is still held is force-released while wakeLock.lock is held.
synchronized(wakeLock.lock){
if(wakeLock.isHeld()){
Log.e("WakeLock",String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
wakeLock.release();
// If one release leaves it held, count is set to 1 and releaseLast is called.
if(wakeLock.isHeld()){
wakeLock.count=1;
wakeLock.releaseLast();
}
}
}
return;
}
case 10:
{
CompletionTask task=(CompletionTask)target;
// The listener is read and called under task.lock. A null listener makes this a no-op.
synchronized(task.lock)
{
CompletionListener listener=(CompletionListener)task.listener;
if(listener!=null)
listener.onComplete();
}
return;
}
case 11:
((DragHelper)target).setDragState(0);
return;
case 12:
{
//run the delegate worker once its constraints are met
ConstraintTrackingWorker swW=(ConstraintTrackingWorker)target;
// Reads the delegate worker's class name from the input data. A missing or empty name ends with a
// WorkFailure passed to A.j.
String swClassName=swW.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");

if(TextUtils.isEmpty(swClassName)){
WorkLogger.get().error(ConstraintTrackingWorker.C,"No worker to delegate to.");
swW.A.j(new WorkFailure());
return;
}

//instantiate the delegate worker
swW.B=swW.getWorkerFactory().a(swW.getApplicationContext(),
swClassName,swW.x);

// If the factory returns null, there is no delegate to run and the outcome is a WorkFailure.
if(swW.B==null){
WorkLogger logger=WorkLogger.get();
String tag=ConstraintTrackingWorker.C;
logger.log();
swW.A.j(new WorkFailure());
return;
}

// Looks up the WorkSpec by this worker's id. A missing spec also ends in WorkFailure.
WorkSpec workSpec=WorkRuntime.getInstance(swW.getApplicationContext()).database.workSpecDao().getWorkSpec(swW.getId().toString());

if(workSpec==null){
swW.A.j(new WorkFailure());
return;
}
// Constraints are tracked for this single spec. If any constraint is unmet, the outcome is
// WorkRetry rather than failure.
ConstraintsTracker workConstraintsTracker=new ConstraintsTracker(swW.getApplicationContext(),swW.getTaskExecutor(),swW);
workConstraintsTracker.track(Collections.singletonList(workSpec));
if(!workConstraintsTracker.allConstraintsMet(swW.getId().toString())){//constraints not met
WorkLogger logger=WorkLogger.get();
String tag=ConstraintTrackingWorker.C;
logger.log();
swW.A.j(new WorkRetry());
return;
}
//constraints met - execute delegate
WorkLogger metLogger=WorkLogger.get();
metLogger.log();
try{
// A listener is attached to the delegate's future and runs on the background executor when the
// future finishes.
final FutureResult delegatedFut=swW.B.startWork();
delegatedFut.addListener(new Gy(28,swW,delegatedFut,false),swW.getBackgroundExecutor());
}catch(Throwable t){
WorkLogger logger=WorkLogger.get();
String tag=ConstraintTrackingWorker.C;
logger.log(t);
// If startWork throws, the outcome depends on z, read under lock y: true gives WorkRetry, and
// false gives WorkFailure.
synchronized(swW.y){
if(swW.z){
WorkLogger.get().log();
swW.A.j(new WorkRetry());
}else{
WorkFailure failResult=new WorkFailure();
swW.A.j(failResult);
}
}
}
return;
}
case 13:
{
SettleTask settle=(SettleTask)target;
settle.pending=false;
// When M_3 is null or reports no further settling, D is called with targetState only while L_3
// equals 2. Otherwise settling continues through settleTo.
if(null==((BottomSheetBehavior)settle.behavior).M_3||!((BottomSheetBehavior)settle.behavior).M_3.continueSettling()){
if(((BottomSheetBehavior)settle.behavior).L_3 == 2){
((BottomSheetBehavior)settle.behavior).D(settle.targetState);
}
}else{
settle.settleTo(settle.targetState);
}
return;
}
case 14:
{
// Reports failure code 1 to the loader's listener, if one is set. A RemoteException is logged as a
// warning, not thrown.
AdLoadListener listener=((AdManagerBinder)target).loader.listener;
if(listener!=null){
try{
//keeps the RemoteException catch valid
if(false){
throw (RemoteException)null;
}
listener.onAdFailedToLoad(1);
}catch(RemoteException e){
AdLog.warn("Could not notify onAdFailedToLoad event.",e);
}
}
return;
}
case 15:
{
// Same as kind 14, except the listener comes straight from the AdLoaderBinder.
AdLoadListener listener=((AdLoaderBinder)target).listener;
if(listener!=null){
try{
if(false){
throw (RemoteException)null;
}
listener.onAdFailedToLoad(1);
}catch(RemoteException e){
AdLog.warn("Could not notify onAdFailedToLoad event.",e);
}
}
return;
}
case 16:
{
// Reports completion with an empty status list. A RemoteException is logged as a warning.
la listener=((InitStatusBinder)target).listener;
if(listener!=null){
try{
if(false){
throw (RemoteException)null;
}
listener.Y1(Collections.emptyList());
}catch(RemoteException e){
AdLog.warn("Could not notify onComplete event.",e);
}
}
return;
}
case 17:
{
// Calls x(1) on the target when it is not null. A RemoteException is logged as an error.
id remote=(id)target;
if(remote!=null){
try{
if(false){
throw (RemoteException)null;
}
remote.x(1);
}catch(RemoteException e){
AdLog.error("#007 Could not call remote method.",e);
}
}
return;
}
case 18:
// Only the two exceptions with exactly these messages are swallowed. Any other
// IllegalStateException or NullPointerException is rethrown.
try{
androidx.activity.k_2.c((androidx.activity.k_2)target);
}catch(IllegalStateException e){
if(!TextUtils.equals(e.getMessage(),"Can not perform this action after onSaveInstanceState")){
throw e;
}
}catch(NullPointerException e){
if(!TextUtils.equals(e.getMessage(),
"Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")){
throw e;
}
}
return;
case 19:
{
androidx.fragment.app.e_2 eVar=(androidx.fragment.app.e_2)target;
// Ends the view transition of c on container b, then calls d.d().
eVar.b.endViewTransition(eVar.c);
eVar.d.d();
return;
}
case 20:
{
androidx.fragment.app.l_2 swB=(androidx.fragment.app.l_2)target;
swB.onDismiss(swB.z0);
return;
}
case 21:
((L_2)target).manager.executePendingTransactions();
return;
case 22:
{
ViewGroup viewGroup1=((androidx.fragment.app.V_2)target).list;
// Tells the list that the list itself is a focusable view that is now available.
viewGroup1.focusableViewAvailable(viewGroup1);
return;
}
case 23:
{
y_2 liveData=(y_2)target;
Object pendingValue;
//take the pending value and reset it
synchronized(liveData.a){
// f is read and reset to k inside one block synchronized on a. j is called only after the lock is
// released.
pendingValue=liveData.f;
liveData.f=y_2.k;
}
liveData.j(pendingValue);
return;
}
case 24:
{
TimedAdFlipper task=(TimedAdFlipper)target;
// Returns to the first child only when a different child is shown.
if(task.getDisplayedChild()!=0)
task.resetToFirst();
return;
}
case 25:
{
// Advances to the next ad, makes sure the web view shows the main page, flips the flipper, and
// posts itself again.
AdManager.nextAd();
AdFragment fragment=(AdFragment)target;
AdWebView webView=fragment.webView;
String path=AssetPaths.findAssetPath("main.html");
// If no asset path is found, the bundled /android_asset/Ad/main.html path is used. The page is
// reloaded only when this URL differs from the current one.
String url="file://".concat(path==null?"/android_asset/Ad/main.html":path);
if(url!=null&&!url.equals(webView.getUrl()))
webView.loadUrl(url);
AdFlipper flipper=fragment.flipper;
if(flipper!=null)flipper.showNext();
// Posts this same instance again after 10,000 ms, so the rotation repeats.
fragment.webView.postDelayed(this,10000L);
return;
}
case 26:
{
AdPageClient pageClient=(AdPageClient)target;
AnchoredPopupWindow dialog=pageClient.dialog;
dialog.getClass();
View anchor=pageClient.anchor;
// With a window token, the popup is shown centred (Gravity.CENTER, 0x11), but only if the anchor
// is visible. Without a token, showing is deferred to an ActionRunnable posted to the anchor.
if(anchor.getWindowToken()!=null){
if(anchor.isShown()){
dialog.showAtLocation(anchor,0x11,0,0);
}
}else{
anchor.post(new ActionRunnable(2,dialog,anchor,false));
}
long dismissDelay=pageClient.delayMillis;
// A positive delayMillis schedules a kind 27 instance to dismiss the dialog. A zero or negative
// delay leaves it shown.
if(dismissDelay>0L)
anchor.postDelayed(new SwitchRunnable(dialog,27),dismissDelay);
return;
}
case 27:
((AdDialog)target).dismiss();
return;
case 28:
{
PopupPageClient client=(PopupPageClient)target;
// Polls every 200 ms until the web content has a height, then positions the popup.
if(client.popup.webView.getContentHeight()<=0){
client.popup.container.postDelayed(this,200);
return;
}

client.popup.updatePosition();
return;
}
default:{
AdTabButton adTabButton=(AdTabButton)target;
// The square side is min(width, height + 11 dp). For example, width 100, height 60 and 11 dp = 33
// px give min(100, 93) = 93.
int size=adTabButton.getWidth();
ViewGroup.LayoutParams lp;
// With a coordinator, the ad button itself is resized to that square. Otherwise, a non-null popup
// is shown or moved.
if(adTabButton.coordinator!=null){
lp=adTabButton.adButton.getLayoutParams();
lp.width=Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11));
lp.height=Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11));
adTabButton.adButton.setLayoutParams(lp);
}else if(adTabButton.popup!=null){
// Centres the popup horizontally and lifts it by the side minus 11 dp. With the numbers above, x =
// 50 - 46 = 4 and y = -(93 - 33) = -60.
int offsetX=adTabButton.getWidth()/2-Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11))/2;
int offsetY=-(Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11))-UiUtils.dpToPx(adTabButton.getContext(),11));
// A hidden popup is sized and shown as a drop-down. A showing popup is updated in place with the
// same offsets and size.
if(!adTabButton.popup.isShowing()){
adTabButton.popup.setWidth(Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11)));
adTabButton.popup.setHeight(Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11)));
adTabButton.popup.showAsDropDown(adTabButton,offsetX,offsetY);
}else
adTabButton.popup.update(adTabButton,offsetX,offsetY,Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11)),Math.min(size,adTabButton.getHeight()+UiUtils.dpToPx(adTabButton.getContext(),11)));
}
return;
}
}
}
}
