package ui;

/** Told by BottomMenu when it has finished showing. */
public interface OnShowListener {
}
