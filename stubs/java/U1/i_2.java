// Stand-in for the Google Mobile Ads LoadAdError (not served), under the name the code uses.
package U1;

public final class i_2 {
    public final int code;
    public final String message;

    public i_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
