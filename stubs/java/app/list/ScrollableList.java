// Stand-in for a library list's scroll-state internals that DispatchTask kind 12 resets; no app code creates that kind.
package app.list;

public interface ScrollableList {
   void setScrollState(int state);

   void onScrollSettled();
}
