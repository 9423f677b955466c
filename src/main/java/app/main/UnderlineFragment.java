/*
 * Inflates the guide layout, titles it from a string resource, and underlines three text views by
 * wrapping each one's current text in u tags and parsing it back with Html.fromHtml.
 */
package app.main;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ellelio.mobilefax.R;

public class UnderlineFragment extends BaseTextFragment {
    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide, container ,false);
        setTitleRes(R.string.other_services);
        TextView textView1 = (TextView)root.findViewById(R.id.customerName);
        // The text is turned into a plain string before wrapping, so any existing spans are lost
        // and characters such as < in it are read as HTML.
        textView1.setText(Html.fromHtml("<u>"+ textView1.getText() +"</u>"));
        TextView textView2 = (TextView)root.findViewById(R.id.faqText);
        textView2.setText(Html.fromHtml("<u>"+ textView2.getText() +"</u>"));
        TextView textView3 = (TextView)root.findViewById(R.id.privacyText);
        textView3.setText(Html.fromHtml("<u>"+ textView3.getText() +"</u>"));
        return root;
    }
}
