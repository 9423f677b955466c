// Stand-in for a library's request processor that DispatchTask kind 0 runs; no app code creates that kind.
package app.request;

public interface RequestProcessor {
   void process();
}
