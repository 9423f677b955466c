// Minimal stand-in for kotlin.internal.PlatformImplementations as random.RandomSource calls it: the default random source.
package platform;

import random.RandomSource;
import random.StorageRandomProvider;

public final class PlatformSupport {
    public static final PlatformSupport instance = new PlatformSupport();

    public RandomSource defaultRandom() {
        return new StorageRandomProvider();
    }
}
