// Stand-in for a library popup's anchor listener that DispatchTask kind 17 re-lays out; no app code creates that kind.
package popup;

public class PopupAnchor {
   public Object owner;
}
