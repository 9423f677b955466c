// Stand-in for appcompat's AppCompatDelegateImpl: only its context, which AppInitTask case 1 reads.
package f;

import android.content.Context;

public class A_2 extends o_2 {
    public Context C;
}
