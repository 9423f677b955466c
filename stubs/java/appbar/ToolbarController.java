// Stand-in for appcompat's toolbar action bar internals that DispatchTask kind 3 (menu rebuild) reads.
package appbar;

import android.view.Menu;
import android.view.Window;

public abstract class ToolbarController {
   public Window.Callback windowCallback;

   public abstract Menu getMenu();
}
