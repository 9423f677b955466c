package app.compat;

/**
 * Minimal class of the member that DialogClickListener's library case 1 calls (Mobile Ads internals).
 */
public interface TaskRequest {
    void finish();
}
