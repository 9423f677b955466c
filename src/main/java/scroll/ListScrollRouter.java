package scroll;

import ui.OnShowListener;

/** When the bottom menu has shown, BottomMenu scrolls target's list to position (-1: none). */
public final class ListScrollRouter implements OnShowListener {
    public final Object target;
    public final int position;

    public ListScrollRouter(Object target, int position) {
        this.target = target;
        this.position = position;
    }
}
