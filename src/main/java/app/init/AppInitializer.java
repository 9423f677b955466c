/*
 * Creates app-wide components named in a metadata Bundle, each at most once and only after the
 * components it lists as dependencies. discoverAndInitialize collects the Component classes, and
 * initialize builds each one through its no-argument constructor, caches the create result by
 * class, and uses a shared in-progress set to detect cycles.
 */
package app.init;

import app.common.InitializationException;
import app.tracing.TraceFlags;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import com.ellelio.mobilefax.R;

public final class AppInitializer {
   public static final Object LOCK = new Object();
   /**
    * volatile lets the double-checked locking in getInstance publish a fully built instance; the
    * context passed to later calls is ignored.
    */
   public static volatile AppInitializer instance;
   public final Context appContext;
   public final HashSet discovered;
   public final HashMap initialized;

   public AppInitializer(Context context) {
      this.appContext = context.getApplicationContext();
      this.discovered = new HashSet();
      this.initialized = new HashMap();
   }

   public static AppInitializer getInstance(Context context) {
      if(instance == null) {
         Object lock = LOCK;
         synchronized(lock) {
            if(instance == null) {
               instance = new AppInitializer(context);
            }
         }
      }

      return instance;
   }

   public final synchronized Object initialize(Class component, HashSet initializing) {
      boolean tracing = TraceFlags.isEnabled();
      try {
         if(tracing) {
            Trace.beginSection(component.getSimpleName());
         }

         // initializing holds classes whose create has not yet returned on the current chain, so
         // meeting one again means a loop such as A needing B and B needing A.
         if(initializing.contains(component)) {
            String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
            throw new IllegalStateException(message);
         }

         Object result;
         if(!this.initialized.containsKey(component)) {
            initializing.add(component);
            try {
               // Needs a declared no-argument constructor; a failure here, in a dependency or in
               // create, including a nested cycle error, is wrapped in InitializationException.
               Component initializer = (Component)component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
               List dependencies = initializer.dependencies();
               if(!dependencies.isEmpty()) {
                  Iterator iterator = dependencies.iterator();

                  while(iterator.hasNext()) {
                     Class dependency = (Class)iterator.next();
                     if(!this.initialized.containsKey(dependency)) {
                        this.initialize(dependency, initializing);
                     }
                  }
               }

               result = initializer.create(this.appContext);
               initializing.remove(component);
               // Later requests, including ones from other dependents, get this cached object
               // without create being called again.
               this.initialized.put(component, result);
            } catch (Throwable t) {
               throw new InitializationException(t);
            }
         } else {
            result = this.initialized.get(component);
         }

         return result;
      } finally {
         Trace.endSection();
      }
   }

   public final void discoverAndInitialize(Bundle metadata) {
      // string resource holding the metadata value that marks an initializer entry
      String marker = this.appContext.getString(R.string.androidx_startup);
      if(metadata != null) {
         try {
            HashSet initializing = new HashSet();
            Iterator keys = metadata.keySet().iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               // Only keys whose value equals the marker are loaded as class names; classes not
               // implementing Component are skipped.
               if(marker.equals(metadata.getString(key, (String)null))) {
                  Class candidate = Class.forName(key);
                  if(Component.class.isAssignableFrom(candidate)) {
                     this.discovered.add(candidate);
                  }
               }
            }

            Iterator components = this.discovered.iterator();

            // One initializing set serves the whole loop; HashSet order is unspecified, so only
            // declared dependencies fix which component is created first.
            while(components.hasNext()) {
               this.initialize((Class)components.next(), initializing);
            }
         } catch (ClassNotFoundException e) {
            throw new InitializationException(e);
         }
      }

   }
}
