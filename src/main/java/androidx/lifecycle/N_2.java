package androidx.lifecycle;

/**
 * ViewModel under the name the code uses: a() is onCleared.
 */
public abstract class N_2 extends ViewModel {
    public void a() {
    }

    @Override
    protected void onCleared() {
        a();
    }
}
