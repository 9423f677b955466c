// Stand-in for a library task completion source that DispatchTask's default kind (RPC timeout) fails.
package tasks;

public interface ResultSource {
   boolean trySetException(Exception e);
}
