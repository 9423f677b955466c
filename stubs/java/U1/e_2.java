// Stand-in for the Google Mobile Ads AdSize (not served), under the name the code uses: a = anchored adaptive banner size, b = height in dp.
package U1;

import android.content.Context;

public final class e_2 {
    public final int a;
    public final int b;

    public e_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    /** A banner as wide as given, with the standard banner height of 50 dp. */
    public static e_2 a(Context context, int width) {
        return new e_2(width, 50);
    }
}
