// Stand-in for the Google Mobile Ads AdRequest (not served), under the name the code uses.
package U1;

public final class d {
    public d(T0.f_2 builder) {
    }
}
