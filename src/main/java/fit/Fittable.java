package fit;

import shape.RegionShape;

/**
 * An item made from vector strokes that can be fitted into a dragged region.
 */
public interface Fittable extends RegionShape {
}
