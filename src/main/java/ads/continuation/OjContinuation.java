package ads.continuation;

import com.google.android.gms.internal.ads.OJ;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OjContinuation extends ContinuationImpl {

    public final OJ oj;
    public Object savedValue;
    public ContinuationStep savedStep;
    public OJ savedOj;
    public int label;

    public OjContinuation(OJ oj, Continuation completion) {
        super(completion);
        this.oj = oj;
    }

    /**
     * On resume, stores the value, sets label's high bit and re-enters oj with this continuation.
     */
    @Override
    public final Object invokeSuspend(Object resultData) {
        savedValue = resultData;
        label |= Integer.MIN_VALUE;
        return oj.c(null, this);
    }
}
