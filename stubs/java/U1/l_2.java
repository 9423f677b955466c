// Stand-in for the Google Mobile Ads R.styleable (not served), under the name the code uses: a = AdsAttrs (0 adSize, 1 adSizes, 2 adUnitId).
package U1;

public final class l_2 {
    public static final int[] a = com.ellelio.mobilefax.R.styleable.AdsAttrs;
}
