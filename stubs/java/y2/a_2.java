// play-services-basement's AbstractSafeParcelable under the name AppSetIdInfo uses.
package y2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class a_2 extends AbstractSafeParcelable {
}
