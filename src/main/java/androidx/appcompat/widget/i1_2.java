package androidx.appcompat.widget;

/**
 * The real SearchView.OnCloseListener under the name the code uses.
 */
public interface i1_2 extends SearchView.OnCloseListener {
}
