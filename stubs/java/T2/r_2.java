// play-services-tasks' Task under the name SetIdSource uses.
package T2;

import com.google.android.gms.tasks.Task;

public abstract class r_2 extends Task {
}
