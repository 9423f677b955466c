/*
 * Saved state for oj.c: unlike its siblings, the resumed value goes into savedValue, then label's
 * sign bit is set and oj.c runs again with this object.
 */
package ads.continuation;

import com.google.android.gms.internal.ads.OJ;

import T4.d;
import V4.c_2;

public final class OjContinuation extends c_2 {

    public final OJ oj;
    public Object savedValue;
    public ContinuationStep savedStep;
    public OJ savedOj;
    public int label;

    public OjContinuation(OJ oj, d completion) {
        super(completion);
        this.oj = oj;
    }

    @Override
    public final Object n(Object resultData) {
        savedValue = resultData;
        label |= Integer.MIN_VALUE;
        return oj.c(null, this);
    }
}
