package app.ads;

/**
 * Told of a tap on an ad page; AdUrlClient closes the splash screen it names.
 */
public interface AdClickListener {
}
