// androidx.startup's Initializer under the name AppInitializer uses.
package app.init;

import android.content.Context;

import androidx.startup.Initializer;

public interface Component extends Initializer {
    @Override
    Object create(Context context);

    @Override
    java.util.List dependencies();
}
