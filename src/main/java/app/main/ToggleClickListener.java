/*
 * Click handler that flips a paired switch, so tapping its label acts like tapping the switch.
 * Both branches call toggle, so the which value does not change the behaviour.
 */
package app.main;

import android.view.View;

import androidx.appcompat.widget.r1_2;

public final class ToggleClickListener implements View.OnClickListener {
    public final int which;
    public final r1_2 switchView;

    public ToggleClickListener(r1_2 switchView, int which) {
        this.which = which;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0 :
                switchView.toggle();
                return;
            default :
                switchView.toggle();
                return;
        }
    }
}
