package app.ui;

/**
 * The page owner that MyWebView tells when it shows its error page.
 */
public interface OnErrorPageListener {
}
