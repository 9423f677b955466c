// Minimal stand-in for datatransport's LogEventDropped.Reason (its own spelling of INVALID_PAYLOD kept).
package app.droppedevents;

public enum DropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
}
