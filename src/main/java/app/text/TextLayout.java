package app.text;

/**
 * An item whose content is laid out as text lines.
 */
public interface TextLayout {
    void layoutText();
}
