package app.ui;

/**
 * Told when back is pressed while a text field has the keyboard.
 */
public interface OnBackPressedListener {
}
