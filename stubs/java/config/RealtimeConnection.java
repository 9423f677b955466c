// Stand-in for Firebase Remote Config's realtime connection (DispatchTask kind 13): never connects here.
package config;

import java.util.concurrent.ScheduledExecutorService;

public class RealtimeConnection {
   public final Metadata metadata = new Metadata();
   public Object installations;
   public ScheduledExecutorService executor;

   public boolean canMakeConnection() {
      return false;
   }

   public void retryLater() {
   }

   public static class Metadata {
      public BackoffMetadata getBackoffMetadata() {
         return new BackoffMetadata();
      }
   }
}
