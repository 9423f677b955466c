package app.proxy;

/**
 * A view that draws through a ViewProxy.
 */
public interface ProxyView {
    void setViewProxy(ViewProxy viewProxy);
}
