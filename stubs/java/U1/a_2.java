// Stand-in for the Google Mobile Ads AdListener (not served), under the name the code uses: b = failed to load, g = loaded, h = opened.
package U1;

public abstract class a_2 {
    public void b(i_2 error) {
    }

    public void g() {
    }

    public void h() {
    }
}
