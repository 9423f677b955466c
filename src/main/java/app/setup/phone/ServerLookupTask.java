/*
 * A progress task with two modes chosen at construction. Mode 0 serves PhoneSelectionStep: it
 * hides the radio buttons, fetches a numbered JSON list and fills the buttons from it. Any other
 * mode serves SelectionStep: it also fetches savedNumber in the background and loads service and
 * privacy HTML into two WebViews, falling back to bundled assets. Each mode casts targetStep to
 * its own step type, so a mismatched mode and step throws ClassCastException.
 */
package app.setup.phone;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellelio.mobilefax.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpClient;
import app.remote.FaxApi;
import app.util3.AppUtils;
import app.util3.UiUtils;
import app.ui.PhoneNumberWatcher;

public final class ServerLookupTask extends ProgressTask {
    public final WizardStep targetStep;
    public final int taskMode;

    public ServerLookupTask(WizardStep step, int idx) {
        super(step);
        taskMode = idx;
        targetStep = step;
    }

    @Override
    public final Object doInBackground(Object[] parameters) {
        switch (taskMode) {
            default:
                Void[] termsArgs = (Void[]) parameters;
                // The savedNumber set here is what PhoneNumberInputStep.nextStep compares the
                // typed number against.
                WizardStep.savedNumber = ViewUtils.fetchNumber();

                String termsUrl = FaxApi.serverUrl.decrypt() + ViewUtils.primaryKey.decrypt();
                try {
                    // A failed request returns null, which onPostExecute treats as no server data.
                    return HttpClient.getJson(termsUrl);
                } catch (IOException | JSONException e2) {
                    e2.printStackTrace();
                    return null;
                }

            case 0:
                Void[] numbersArgs = (Void[]) parameters;

                String numbersUrl = FaxApi.serverUrl.decrypt() + ViewUtils.tertiaryKey.decrypt() + UiUtils.getQueryParams();
                try {
                    return HttpClient.getJson(numbersUrl);

                } catch (IOException | JSONException ignored) {
                    return null;
                }
        }
    }

    @Override
    public final void onPostExecute(Object t) {
        switch (taskMode) {
            default:
                JSONObject obj1 = (JSONObject) t;
                SelectionStep serviceSelectionStep = (SelectionStep) this.targetStep;
                // The bundled assets are read first as fallback texts and are replaced only by
                // server values.
                String serviceHTML = AppUtils.readAssetText(serviceSelectionStep.context,
                        "terms/service.html");

                String privacyHTML = AppUtils.readAssetText(serviceSelectionStep.context,
                        "terms/privacy.html");

                if (obj1 != null) {
                    try {
                        serviceHTML = obj1.getString("service");
                        privacyHTML = obj1.getString("privacy");
                        // dataLoaded becomes true only if both keys are read. If service is
                        // present but privacy is missing, the server's service text is kept while
                        // the bundled privacy text shows, and the alert still appears.
                        serviceSelectionStep.dataLoaded = true;

                    } catch (JSONException e) {
                    }
                }
                ((WebView) serviceSelectionStep.rootView.findViewById(R.id.fax_frame1))
                        .loadData(serviceHTML, "text/html; charset=UTF-8", "UTF-8");

                ((WebView) serviceSelectionStep.rootView.findViewById(R.id.fax_frame2))
                        .loadData(privacyHTML, "text/html; charset=UTF-8", "UTF-8");

                if (!serviceSelectionStep.dataLoaded) {
                    serviceSelectionStep.showAlert(R.string.erro_connection_message,
                            R.string.erro_connection_title);
                }

                super.onPostExecute(t);
                break;

            case 0:
                JSONObject obj = (JSONObject) t;
                PhoneSelectionStep step1 = ((PhoneSelectionStep) this.targetStep);
                if (obj != null && obj.length() > 0) {
                    try {
                        RadioGroup viewGroup = step1.rootView.findViewById(R.id.phone_group);
                        ((RadioButton) viewGroup.getChildAt(0)).setChecked(true);

                        for (int j = 0; j < viewGroup.getChildCount(); ++j) {
                            // Button j shows the value under the string key "j" while j is below
                            // the number of keys. For example, three buttons and a reply with keys
                            // "0" and "1" show two numbers and leave the third invisible. A
                            // missing key throws and stops the loop, leaving the remaining buttons
                            // as they were.
                            if (j < obj.length()) {
                                String s = PhoneNumberWatcher.formatPhoneNumber(obj.getString(Integer.toString(j)));
                                ((RadioButton) viewGroup.getChildAt(j)).setText(s);
                                viewGroup.getChildAt(j).setVisibility(View.VISIBLE);
                            } else {
                                viewGroup.getChildAt(j).setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                } else {
                    step1.showAlert(R.string.erro_connection_message,
                            R.string.erro_connection_title);
                }

                super.onPostExecute(t);
                break;
        }
    }

    @Override
    public void onPreExecute() {
        switch (taskMode) {
            default:
                super.onPreExecute();
                break;

            case 0:
                super.onPreExecute();
                PhoneSelectionStep step = ((PhoneSelectionStep) targetStep);
                RadioGroup viewGroup = step.rootView.findViewById(R.id.phone_group);

                // Hiding every button before the request keeps stale numbers from showing while
                // the list loads.
                for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                    viewGroup.getChildAt(i).setVisibility(View.INVISIBLE);
                }
                break;
        }

    }
}
