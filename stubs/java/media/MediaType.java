// Minimal stand-in for library code merged into app.drawing2.DrawTool (members it calls only).
package media;

public class MediaType {
}
