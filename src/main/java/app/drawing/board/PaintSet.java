package app.drawing.board;

import app.paint.BasePaint;

/**
 * The paints a board draws selections and handles with.
 */
public class PaintSet {
    public BasePaint stroke;
    public BasePaint alphaFill;
    public BasePaint fill;
    public BasePaint thickStroke;
    public BasePaint handleFill;
}
