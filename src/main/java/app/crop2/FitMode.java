/*
 * Five named ways of sizing an image against the view or the display.
 */
package app.crop2;

public enum FitMode {
	INSIDE_VIEW,
	FILL_VIEW,
	FIT_VIEW_WIDTH,
	FIT_VIEW_HEIGHT,
	FIT_DISPLAY_SHORT_SIDE
}
