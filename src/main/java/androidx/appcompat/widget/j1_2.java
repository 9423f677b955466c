package androidx.appcompat.widget;

/**
 * The real SearchView.OnQueryTextListener under the name the code uses.
 */
public interface j1_2 extends SearchView.OnQueryTextListener {
}
