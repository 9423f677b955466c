package app.compat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.L_2;

/**
 * Base activity of the app: the real AppCompatActivity, with the short names the code calls.
 */
public class ActivityRef extends AppCompatActivity {

    /** getSupportFragmentManager */
    public final L_2 r() {
        return new L_2(getSupportFragmentManager());
    }
}
