package random;

import platform.PlatformSupport;

/* Source of integers; the shared delegate is supplied by the platform support. */
public abstract class RandomSource {

    /**
     * Built before delegate is set; this works only because the serial instance reads delegate at
     * call time, not in its constructor.
     */
    public static final SerialRandomSource serialInstance = new SerialRandomSource();

    public static final RandomSource delegate = PlatformSupport.instance.defaultRandom();

    public abstract int getLowerBound();

    public abstract int getUpperBound();
}
