/*
 * Static helpers with no instance state. They map between View visibility values and small int
 * codes and apply a code to a view, unwrap a binder from a Parcel, build small maps, compute
 * zoom-scaled offsets for DrawingBoardView, and offer string concatenation and error-report
 * shortcuts. The visibility helpers chain: visibilityToState delegates to stateToVisibility, and
 * applyVisibilityState turns a code back into a removeView or setVisibility call.
 */
package app.fragment.util;

import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.j_2;
import androidx.fragment.app.t_2;

import com.google.android.gms.internal.ads.zD;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.binder.RemoteObject;
import app.binder.RemoteObjectStub;
import app.binding.ClassBinding;
import app.strings.ResizeHandleMapper;
import app.crop2.DrawingBoardView;

public abstract class FragmentViewUtils {

    /**
     * Translates i through ResizeHandleMapper.stateOrdinal and acts on the result: 0 detaches the
     * view from its parent if it has one; 1, 2 and 3 set VISIBLE, GONE and INVISIBLE; any other
     * ordinal leaves the view untouched.
     */
    public static final void applyVisibilityState(View view, int i) {
        switch (ResizeHandleMapper.stateOrdinal(i)) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        view.toString();
                        viewGroup.toString();
                    }
                    viewGroup.removeView(view);
                    return;
                }
                return;
            case 1:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString(view);
                }
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString(view);
                }
                view.setVisibility(View.GONE);
                return;
            case 3:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Objects.toString(view);
                }
                view.setVisibility(View.INVISIBLE);
                return;
            default:
        }
    }

    /**
     * Takes a View visibility value and returns a code: VISIBLE (0) gives 2, INVISIBLE (4) gives 4
     * and GONE (8) gives 3. Any other value throws IllegalArgumentException with a message ending
     * in that value.
     */
    public static int stateToVisibility(int i) {
        if (i == 0) {
            return 2;
        }
        if (i == 4) {
            return 4;
        }
        if (i == 8) {
            return 3;
        }
        throw new IllegalArgumentException(concatStringAndInt("Unknown visibility ", i));
    }

    public static int visibilityToState(View view) {
        // A view that is VISIBLE but has alpha exactly 0 counts as 4, the same code an INVISIBLE
        // view gets. A VISIBLE view with alpha 0.5 goes through stateToVisibility instead and
        // yields 2.
        return (view.getAlpha() != 0.0f || view.getVisibility() != 0) ? stateToVisibility(view.getVisibility()) : 4;
    }

    public static final boolean isTransitioningState(int i) {
        return i == 3 || i == 4 || i == 6;
    }

    public static RemoteObject readFragmentBinder(Parcel parcel) {
        RemoteObject result = RemoteObjectStub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not use it after this call.
        parcel.recycle();
        return result;
    }

    public static Map unmodifiableCopy(HashMap on) {
        // Copying first means later changes to the passed map do not show through the returned
        // read-only map.
        return Collections.unmodifiableMap(new HashMap<>(on));
    }

    public static HashMap singletonClassMap(Class cls, ClassBinding value) {
        HashMap hashMap = new HashMap<>();
        hashMap.put(cls, value);
        return hashMap;
    }

    public static int sumPaddingAndMargin(int m, int n, int action, int colorInt) {
        return j_2.M(m) + n + action + colorInt;
    }

    public static float zoomOffsetPlus(DrawingBoardView drawingBoardView, float f, float f2) {
        // The distance is divided by the current zoom scale before adding: f 30 at zoom 2 with f2
        // 10 gives 25. A zoom scale of 0 gives an infinite or NaN float rather than an exception.
        return f2 + (f / drawingBoardView.getZoomScale());
    }

    public static float zoomOffsetMinus(DrawingBoardView drawingBoardView, float f, float f2) {
        return f2 - (f / drawingBoardView.getZoomScale());
    }

    public static int visibilityStateToOrdinal(int i) {
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i == 3) {
            return 3;
        }
        if (i != 4) {
            // Codes 1 to 4 map to themselves; any other value reaches throw null, which raises a
            // NullPointerException.
            throw null;
        }
        return 4;
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatThreeStrings(String a, String op, String b) {
        return new StringBuilder(a).append(op).append(b).toString();
    }

    public static String concatIntsAndStrings(int a, int b, String aPreText, String bText) {
        // The result order is aPreText, a, bText, b; for example (3, 7, "x=", ",y=") gives
        // "x=3,y=7".
        return new StringBuilder(aPreText).append(a).append(bText).append(b).toString();
    }

    public static String concatIntAndStrings(int a, String bt, String c) {
        return new StringBuilder(bt).append(a).append(c).toString();
    }

    public static String concatStringAndInt(String atPoint, int a) {
        return new StringBuilder(atPoint).append(a).toString();
    }

    public static String concatStringAndFragment(String atPoint, t_2 binder, String c) {
        // StringBuilder.append(Object) writes the binder's toString, or "null" when the binder is
        // null.
        return new StringBuilder(atPoint).append(binder).append(c).toString();
    }

    public static String concatStringAndBuilder(String op, StringBuilder b) {
        return new StringBuilder(op).append(b).toString();
    }

    public static void reportIntError(int messageId, String preText, String a) {
        // The prefix and id are joined first (preText "code " and id 5 give "code 5") and then
        // passed along with a to zD.q.
        zD.q(a, new StringBuilder(preText).append(messageId).toString());
    }

    public static void throwClassCast(Object clsName) {
        // Always throws a ClassCastException with no message, whatever is passed.
        throw new ClassCastException();
    }

    public static void reportConcatError(String clsName, String classText, String a) {
        // String.valueOf turns a null clsName into the text "null" instead of failing inside
        // concat.
        zD.q(a, classText.concat(String.valueOf(clsName)));
    }

    public static void putIntPair(int a, HashMap atMethod, String key, int i, String b) {
        // If key and b are equal, the second put replaces the first, leaving only i under that
        // key.
        atMethod.put(key, a);
        atMethod.put(b, i);
    }

    public static StringBuilder startStringBuilder(String preTextBlock, String preText, String clsName) {
        // Returns the builder itself rather than a String, so callers can keep appending.
        return new StringBuilder(preTextBlock).append(preText).append(clsName);
    }

}
