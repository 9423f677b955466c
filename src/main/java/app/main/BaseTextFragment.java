package app.main;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.t_2;
import com.ellelio.mobilefax.R;

/**
 * @brief Base fragment that shows a title in its view.
 */
public class BaseTextFragment extends t_2
{
    /**
     * Static title text (optional).
     */
    public String title = null;

    /**
     * Static title resource id (optional). Used if title is null.
     */
    public int titleResId = 0;

    /** Set the stored title */
    @Override
    public final void b0()
    {
        // Set title if any
        String title = this.title;
        // A text title takes precedence over titleResId. With neither set, the title view is left
        // as it is. Nothing is shown while Y is null.
        if (title != null) {
            View currentView = Y;
            if (currentView != null)
                ((TextView)currentView.findViewById(R.id.textViewTitle)).setText(title);
        } else if (titleResId != 0)
            setTitleRes(titleResId);
    }

    /**
     * Sets view title.
     * @param resId - Resource id of the title.
     */
    public final void setTitleRes(int resId)
    {
        // The id is stored first, so b0 can apply it later if Y is still null now.
        titleResId = resId;
        View currentView = Y;
        if (currentView != null) {
            TextView textView = (TextView)currentView.findViewById(R.id.textViewTitle);
            // A layout without the title view is tolerated here.
            if (textView != null)
                textView.setText(titleResId);
        }
    }
}
