/*
 * Supplies a new WebView as this fragment's view and ties it to the overridden callbacks: R
 * destroys and drops it, S clears viewCreated, W pauses it and X resumes it; viewCreated is true
 * from Q until S.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.t_2;

public class WebViewFragment extends t_2 {
	public WebView webView;

	public boolean viewCreated;
	@Override
	public View Q(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Destroys any WebView left from an earlier Q so only the newest one stays alive.
		if (webView != null) webView.destroy();
		webView = new WebView(A());
		viewCreated = true;
		return webView;
	}

	@Override
	public final void R() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}

		W = true;
	}

	@Override
	public final void S() {
        viewCreated = false;
        W = true;
    }

    @Override
    public final void W() {
        W = true;
        webView.onPause();
    }

    @Override
    public final void X() {
	    webView.onResume();
	    W = true;
    }
}
