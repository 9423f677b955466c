// Minimal stand-in for datatransport's Priority.
package app.eventpriority;

public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
