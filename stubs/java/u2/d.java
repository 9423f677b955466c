// play-services-basement's Feature under the name AppSetIdFeatures uses (version 1).
package u2;

import com.google.android.gms.common.Feature;

public class d extends Feature {
    public d(String name) {
        super(name, 1L);
    }
}
