package app.ads;

/**
 * Listener of ad events held by AdDataHolder's listener sets.
 */
public interface AdEventListener {
}
