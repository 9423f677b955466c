/*
 * Carries a service request through a Parcel: seven optional strings, an Intent, a callback and an
 * enabled flag. Both shorter constructors pass false for enabled and wrap the callback in a
 * WrappedObject; the main constructor turns that binder back into a RequestCallback. writeToParcel
 * writes each field under its own numbered tag between an object header start and finish.
 */
package app.request;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import creator.IndexedCreator;

import parcel.ParcelableBase;

import util.SharedUtils;

import wrapper.WrappedObject;

public final class ServiceRequest extends ParcelableBase {
    public static final Parcelable.Creator<ServiceRequest> CREATOR = new IndexedCreator(19);
    public final RequestCallback callback;
    public final Intent intent;
    public final String arguments;
    public final String contentType;
    public final String address;
    public final String packageName;
    public final String options;
    public final String componentName;
    public final String metadata;
    public final boolean enabled;

    public ServiceRequest(String address, String contentType, String packageName, String componentName, String options, String arguments, String metadata, Intent intent, IBinder binder, boolean enabled) {
        this.address = address;
        this.contentType = contentType;
        this.packageName = packageName;
        this.componentName = componentName;
        this.options = options;
        this.arguments = arguments;
        this.metadata = metadata;
        this.enabled = enabled;
        this.intent = intent;
        // The callback is recovered from the binder through asInterface and unwrap. The cast fails
        // if the wrapped object is not a RequestCallback.
        this.callback = (RequestCallback) WrappedObject.unwrap(WrappedObject.asInterface(binder));
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Tags 2 to 11 identify the fields for the reader. The header position returned here must
        // be passed to finishObjectHeader as the last step.
        int headerPosition = SharedUtils.beginObjectHeader(parcel, 20293);
        SharedUtils.writeString(parcel, 2, this.address);
        SharedUtils.writeString(parcel, 3, this.contentType);
        SharedUtils.writeString(parcel, 4, this.packageName);
        SharedUtils.writeString(parcel, 5, this.componentName);
        SharedUtils.writeString(parcel, 6, this.options);
        SharedUtils.writeString(parcel, 7, this.arguments);
        SharedUtils.writeString(parcel, 8, this.metadata);
        SharedUtils.writeParcelable(parcel, 9, this.intent, flags);
        SharedUtils.writeBinder(parcel, 10, new WrappedObject(this.callback));
        // The boolean gets an explicit field header of size 4 and is written as the int 1 or 0.
        SharedUtils.writeFieldHeader(parcel, 11, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        SharedUtils.finishObjectHeader(parcel, headerPosition);
    }

    public ServiceRequest(Intent intent, RequestCallback callback) {
        // Intent-only form: all seven strings are null.
        this(null, null, null, null, null, null, null, intent, new WrappedObject(callback), false);
    }

    public ServiceRequest(String address, String contentType, String packageName, String componentName, String options, String arguments, String metadata, RequestCallback callback) {
        this(address, contentType, packageName, componentName, options, arguments, metadata, null, new WrappedObject(callback), false);
    }
}
