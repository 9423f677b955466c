/*
 * Holds a TaskRequest and its saved state; on resume it records the value, sets label's sign bit
 * and re-enters request.execute with this object.
 */
package ads.continuation;

import T4.d;
import V4.c_2;

public final class GateContinuation extends c_2 {

    public final TaskRequest request;
    public TaskRequest savedRequest;
    public Object result;
    public int label;

    public GateContinuation(TaskRequest request, d completion) {
        super(completion);
        this.request = request;
    }

    @Override
    public final Object n(Object resultData) {
        result = resultData;
        label |= Integer.MIN_VALUE;
        return request.execute(null, this);
    }
}
