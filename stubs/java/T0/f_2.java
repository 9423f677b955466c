// Stand-in for the Google Mobile Ads AdRequest.Builder (not served), under the name the code uses.
package T0;

public final class f_2 {
}
