/*
 * Abstract base for drawing tools that also acts as a RuntimeHost. It keeps one untyped host
 * object whose actual type depends on which constructor ran: a DispatchTask wrapping this tool, a
 * ServiceRuntime, a MediaType, or nothing. Subclasses must supply onTouch and loadState, and the
 * other hooks default to doing nothing or returning null or 0. Each RuntimeHost getter throws a
 * NullPointerException instead of returning a value.
 */
package app.drawing2;

import check.Checks;

import runtime.Logger;
import runtime.RuntimeHost;
import runtime.ServiceRuntime;
import runtime.Settings;
import runtime.Worker;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.be;
import com.google.android.gms.internal.ads.PageDocument;
import com.google.android.gms.internal.measurement.f1_2;

import app.request.DispatchTask;

import java.io.IOException;
import java.io.OutputStream;

import guard.Guards;
import media.MediaType;
import preview.Preview;
import timing.Clock;

public abstract class DrawTool implements RuntimeHost {

    /**
     * Subclasses in this package later overwrite this with a DrawingBoard in their loadState.
     */
    public Object host;

    public DrawTool(){
        host = new DispatchTask(this, 1);
    }

    public DrawTool(ServiceRuntime host){
        Guards.requireNonNull(host);
        this.host = host;
    }

    public DrawTool(MediaType contentType){
        Checks.notNull(contentType, "Content type");
        host = contentType;
    }

    /**
     * Leaves host null, and the subclasses here call this form before they assign a board.
     */
    public DrawTool(int i) {}

    public void setOverlay(PageDocument overlay) {}

    public abstract boolean onTouch(f1_2 event);

    public abstract void loadState(String state);

    public void writeTo(OutputStream outStream) throws IOException {}

    public String getTitle() { return null; }

    public String getSubtitle() { return null; }

    public long getTimestamp() { return 0; }

    public void clearState() {}

    public void writeTemplateTo(Bundle options){
        // With the default getTemplateName this stores a null string under the key.
        options.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateName());
    }

    public String getTemplateName() { return null; }

    public void onReset(){

    }

    public Preview createPreview(){
        // Works only when host is a DispatchTask, as set by the no-argument constructor; any other
        // host throws ClassCastException.
        return be.a.a((DispatchTask)host);
    }

    public void release(){
        // Requires host to be a ServiceRuntime, and checkReady runs on its worker before release
        // is called.
        Worker worker = ((ServiceRuntime)host).worker;
        ServiceRuntime.checkReady(worker);
        worker.release();
    }

    @Override
    public Logger getLogger(){
        throw null;
    }

    @Override
    public Settings getSettings() {
        throw null;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public Worker getWorker() {
        throw null;
    }
}
