/*
 * A progress task that verifies one chosen number with the server in two requests and reports the
 * outcome to its PhoneSelectionStep. The result is true only when the second reply's msg is
 * "success".
 */
package app.setup.phone;

import android.text.TextUtils;

import com.ellelio.mobilefax.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpClient;
import app.remote.FaxApi;
import app.secrets.CipherString;
import app.util3.UiUtils;

public final class ResourceAuthTask extends ProgressTask {
    public String resourceName;
    public final PhoneSelectionStep targetStep;

    public ResourceAuthTask(PhoneSelectionStep step) {
        super(step);
        targetStep = step;
    }

    @Override
    public final Object doInBackground(Object[] parameters) {
        String[] phoneNumberArray = (String[]) parameters;
        boolean result = false;
        // The number is kept in a field because onPostExecute needs it as confirmedNumber after a
        // success.
        String resource = resourceName = phoneNumberArray[0];

        try {
            CipherString server = FaxApi.serverUrl;
            // first request fetches the auth key, second one registers the number with it
            JSONObject obj = HttpClient.getJson(server.decrypt() + ViewUtils.quaternaryKey.decrypt() + UiUtils.getQueryParams());

            String testStr = obj.getString("msg");
            obj.toString();

            JSONObject codeObj = HttpClient.getJson(server.decrypt() + ViewUtils.quinaryKey.decrypt() + UiUtils.getQueryParams()
                    + "&resource=" + resource + "&authkey=" + testStr);
            String codeObjStr = codeObj.getString("msg");

            codeObj.toString();

            // TextUtils.equals accepts null. An IOException or JSONException in either request
            // skips this line and returns false, for example when a reply has no msg key.
            result = TextUtils.equals(codeObjStr, "success");

        } catch (IOException | JSONException ignored) {
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object t) {
        Boolean ablete = (Boolean) t;
        // On success the number becomes confirmedNumber and forward is clicked, so nextStep now sees
        // it and moves on to PhoneSaveStep.
        if (ablete) {
            WizardStep.confirmedNumber = resourceName;
            targetStep.rootView.findViewById(R.id.forward).callOnClick();
        } else {
            targetStep.showAlert(R.string.erro_gen_phone_key, R.string.erro_gen_phone_key_2);
        }

        // This call runs in both outcomes, after the click or after the alert.
        super.onPostExecute(ablete);
    }
}
