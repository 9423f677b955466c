/*
 * Static steps for building an AudioAttributes: b() makes a builder, c and e set the content type
 * and usage on that same builder and return it, and a() builds the result.
 */
package z;

import android.media.AudioAttributes;

/** AudioAttributes.Builder steps under the names the push service uses. */
public final class t_2 {
    public static AudioAttributes.Builder b() {
        return new AudioAttributes.Builder();
    }

    public static AudioAttributes.Builder c(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    public static AudioAttributes.Builder e(AudioAttributes.Builder builder, int usage) {
        return builder.setUsage(usage);
    }

    public static AudioAttributes a(AudioAttributes.Builder builder) {
        return builder.build();
    }
}
