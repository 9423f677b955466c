package app.proxy;

/**
 * What a board view draws and routes touches through: the page document and the tool holder.
 */
public interface ViewProxy {
}
