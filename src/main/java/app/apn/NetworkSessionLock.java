/*
 * Requests a cellular network with the MMS capability and binds the whole process to it while the
 * lock is held. acquire blocks on this object's monitor until the callback delivers a network or
 * sixty seconds pass. close unbinds and unregisters the callback. The callback, acquire and close
 * all synchronize on this object, so the network field changes under one lock.
 */
package app.apn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.mms.MmsUnavailableException;
import app.session.SessionLock;

/**
 * The MMS session on API 23 and up: requests the carrier's MMS network and binds the process to it while held.
 */
public final class NetworkSessionLock extends SessionLock {
   public ConnectivityManager.NetworkCallback callback;
   public Network network;

   public NetworkSessionLock(Context context) {
      super(context);
   }

   @Override
   public synchronized void acquire() throws MmsUnavailableException {
      final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_MMS).build();
      callback = new ConnectivityManager.NetworkCallback() {
         @Override
         public void onAvailable(Network available) {
            synchronized (NetworkSessionLock.this) {
               // A callback from an earlier acquire is ignored once close or a later acquire has
               // replaced the field.
               if (callback != this) {
                  return;
               }
               network = available;
               manager.bindProcessToNetwork(available);
               // Wakes acquire, which waits on this same object.
               NetworkSessionLock.this.notifyAll();
            }
         }

         @Override
         public void onLost(Network lost) {
            synchronized (NetworkSessionLock.this) {
               network = null;
            }
         }
      };
      manager.requestNetwork(request, callback);
      // The deadline is absolute, so an early wakeup shortens the next wait instead of restarting
      // the full 60000 ms.
      long end = System.currentTimeMillis() + 60000L;
      while (network == null) {
         long wait = end - System.currentTimeMillis();
         if (wait <= 0) {
            // On timeout, and likewise on interrupt, the request is withdrawn before throwing, so
            // no binding or callback is left behind.
            close();
            throw new MmsUnavailableException("MMS network not available");
         }
         try {
            // wait releases the monitor, which lets onAvailable enter its synchronized block.
            wait(wait);
         } catch (InterruptedException e) {
            close();
            throw new MmsUnavailableException("interrupted");
         }
      }
   }

   @Override
   public synchronized void close() {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // A second close, or a close after a failed acquire, finds no callback and skips the unbind.
      if (callback != null) {
         manager.bindProcessToNetwork(null);
         manager.unregisterNetworkCallback(callback);
         callback = null;
      }
      network = null;
   }
}
