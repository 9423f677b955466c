/*
 * Keeps a TextView's transformation method and input filters in step with one enabled flag. When
 * enabled, wrapTransformationMethod wraps the current method in Dismissible and getFilters appends
 * this helper's own EmojiFilter; when disabled, they unwrap Dismissible and strip every
 * EmojiFilter. setEnabled flips the flag and pushes both results back into the view, while
 * refreshTransformation re-applies only the transformation, and only when called with true.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;


public final class EmojiTextViewHelper extends HelperInternal {

    public final TextView textView;

    public boolean enabled;
    /**
     * One instance per helper; getFilters compares entries to it by reference to detect whether it
     * is already installed.
     */
    public final EmojiFilter inputFilter;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.inputFilter = new EmojiFilter(textView);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void refreshTransformation(boolean z) {
        if (z) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        this.enabled = z;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        textView.setFilters(getFilters(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (this.enabled) {
            // An already wrapped method is returned as is, so repeated calls never nest wrappers,
            // and password masking is left unwrapped. A null method is wrapped too, because
            // instanceof is false for null.
            return (transformationMethod instanceof Dismissible) || (transformationMethod instanceof PasswordTransformationMethod)
                    ? transformationMethod
                    : new Dismissible(transformationMethod);
        }
        // When disabled, a Dismissible is unwrapped to its stored original, which may itself be
        // null, and anything else passes through.
        return transformationMethod instanceof Dismissible
                ? ((Dismissible) transformationMethod).original
                : transformationMethod;
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        if (!this.enabled) {
            // Remove every emoji filter, keeping the others in order.
            SparseArray sparseArray = new SparseArray(1);
            // Records the positions of EmojiFilter instances, including any not created by this
            // helper, as keys in the SparseArray.
            for (int i2 = 0; i2 < inputFilterArr.length; i2++) {
                InputFilter inputFilter = inputFilterArr[i2];
                if (inputFilter instanceof EmojiFilter) {
                    sparseArray.put(i2, inputFilter);
                }
            }
            // With nothing to remove, the caller's own array is returned rather than a copy.
            if (sparseArray.size() != 0) {
                int length = inputFilterArr.length;
                // Example: for [A, E, B] with E an EmojiFilter at index 1, the new array has
                // length 2 and holds [A, B].
                InputFilter[] inputFilterArr2 = new InputFilter[inputFilterArr.length - sparseArray.size()];
                int i3 = 0;
                for (int i4 = 0; i4 < length; i4++) {
                    if (sparseArray.indexOfKey(i4) < 0) {
                        inputFilterArr2[i3] = inputFilterArr[i4];
                        i3++;
                    }
                }
                return inputFilterArr2;
            }
            return inputFilterArr;
        }
        // Append the emoji filter unless it is already present.
        int length2 = inputFilterArr.length;
        int i5 = 0;
        while (true) {
            EmojiFilter filter = this.inputFilter;
            if (i5 >= length2) {
                InputFilter[] inputFilterArr3 = new InputFilter[inputFilterArr.length + 1];
                System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
                inputFilterArr3[length2] = filter;
                return inputFilterArr3;
            }
            // Identity check: only this helper's own filter counts as present, so another
            // EmojiFilter instance does not stop the append. Example: [A, B] becomes [A, B,
            // filter].
            if (inputFilterArr[i5] == filter) {
                return inputFilterArr;
            }
            i5++;
        }
    }
}
