package app.fax2;

/**
 * Told when a multi-page file is dropped on the split target; the send screen implements it.
 */
public interface SplitPageListener {
}
