// The framework colour-state-list lookup (API 23) under the name ContextResources calls.
package app.resources.compat;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ColorStateListLoader {
    public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
        return resources.getColorStateList(id, theme);
    }
}
