package app.drawing.paint;

import app.paint.BasePaint;

/**
 * A paint of the board's selection set (PaintSet).
 */
public class StrokePaint extends BasePaint {
}
