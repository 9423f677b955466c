/*
 * Describes a chip to accessibility services as up to two virtual views. Id 0 is always listed. Id
 * 1 is listed only when chip.c() is true, the chip's delegate exists with hasCloseIcon set, and
 * chip.z is non-null. Node 1 gets a description, bounds from Chip.a, a click action and the chip's
 * enabled state.
 */
package chip;

import accessibility.NodeAction;
import accessibility.NodeInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ellelio.mobilefax.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import touch.TouchHelper;

/* Virtual view 0 is the chip itself, virtual view 1 its close icon. */
public final class ChipTouchHelper extends TouchHelper {

    public final Chip chip;

    public ChipTouchHelper(Chip chip, Chip view) {
        super(view);
        this.chip = chip;
    }

    @Override
    public final void collectVirtualViewIds(ArrayList virtualViewIds) {
        virtualViewIds.add(0);
        Chip chip = this.chip;
        if (chip.c()) {
            SendOptions delegate = chip.w;
            if (delegate != null && delegate.hasCloseIcon && chip.z != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override
    public final void populateVirtualViewNode(int virtualViewId, NodeInfo node) {
        AccessibilityNodeInfo nodeInfo = node.info;
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence contentDescription = chip.getCloseIconContentDescription();
            if (contentDescription != null) {
                nodeInfo.setContentDescription(contentDescription);
            } else {
                CharSequence text2 = chip.getText();
                Context context = chip.getContext();
                // Without an explicit description, the string resource is formatted with the chip
                // text, or with "" when that text is empty. The result is trimmed so no stray
                // spaces remain around a blank argument.
                nodeInfo.setContentDescription(context.getString(R.string.mtrl_chip_delete_icon_content_description, !TextUtils.isEmpty(text2) ? text2 : "").trim());
            }
            nodeInfo.setBoundsInParent(Chip.a(chip));
            node.addAction(NodeAction.ACTION_CLICK);
            nodeInfo.setEnabled(chip.isEnabled());
            return;
        }
        // Any id other than 1, including 0, gets an empty description and the fixed bounds Chip.O.
        nodeInfo.setContentDescription("");
        nodeInfo.setBoundsInParent(Chip.O);
    }
}
