/*
 * Drives PhoneNumberField's country picker. A click on the code button shows an AlertDialog
 * listing CountryCode rows, and picking one writes a plus sign, that country's code and the typed
 * digits into cachedNumber, which getNumber then returns.
 */
package app.fax2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFieldTest {
   @Test
   public void pickingACountryPutsItsCodeBeforeTheNumber() {
      Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
      EditText number = new EditText(activity);
      Button codeButton = new Button(activity);
      // wired as FaxSendFragment.onCreateView does
      PhoneNumberField field = new PhoneNumberField();
      // The fields are set directly, so no layout is inflated; CountryCodes needs the activity as
      // its context as well.
      field.context = activity;
      field.numberEditText = number;
      CountryCodes countryCodes = new CountryCodes();
      countryCodes.context = activity;
      field.countryCodes = countryCodes;
      field.countryCodeView = codeButton;
      number.setText("0312345678");

      field.onClick(codeButton);
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      ListView list = dialog.getListView();
      // Position 3 in the list is expected to hold code 81; the same index serves as the adapter
      // position, the row position and the item id.
      int japan = 3;
      CountryCode country = (CountryCode) list.getAdapter().getItem(japan);
      assertEquals("81", country.code);
      // the row shows the country's flag from the assets
      TextView row = (TextView) list.getAdapter().getView(japan, null, list).findViewById(android.R.id.text1);
      // Index 0 of getCompoundDrawables is the left drawable, so the flag sits before the row
      // text.
      assertNotNull(row.getCompoundDrawables()[0]);
      list.performItemClick(null, japan, japan);

      // Trace: "+" followed by "81" and "0312345678" gives "+810312345678"; the leading zero of
      // the typed number is kept as typed.
      assertEquals("+810312345678", field.cachedNumber);
      assertEquals("+810312345678", field.getNumber());
   }
}
