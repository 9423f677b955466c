// Stand-in for Firebase Remote Config's realtime backoff record (DispatchTask kind 13).
package config;

import java.util.Date;

public class BackoffMetadata {
   public Date backoffEndTime = new Date(0L);
}
