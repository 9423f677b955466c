// Minimal stand-in for kotlin.random.AbstractPlatformRandom, the base of StorageRandomProvider: draws from the java.util.Random it hands out.
package random;

import java.util.Random;

public abstract class RandomProvider extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int getLowerBound() {
        return getRandom().nextInt();
    }

    @Override
    public int getUpperBound() {
        return getRandom().nextInt();
    }
}
