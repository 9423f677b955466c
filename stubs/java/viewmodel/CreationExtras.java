// Minimal stand-in for androidx.lifecycle.viewmodel.CreationExtras (lifecycle 2.5, too new to link here): the map that MutableCreationExtras fills.
package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
  public final Map a = new LinkedHashMap();
}
