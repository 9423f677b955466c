/*
 * Holds the country calling-code list and a test for +1 numbers. getCountryCodes reads the list
 * once from a raw XML resource into a static cache shared by all callers. PhoneNumberField matches
 * typed numbers against that list, and isOutsideNanpList tells whether a +1 number begins with one
 * of the listed four-digit prefixes.
 */
package app.fax2;

import android.content.Context;
import android.text.TextUtils;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CountryCodes {
  /**
   * Four-digit prefixes, each starting with 1, compared with a number whose leading + has been
   * removed.
   */
  public static final String[] COUNTRY_CODES = {"1284", "1345", "1473", "1767", "1664", "1246", "1242", "1758", "1869", "1784", "1264", "1268", "1876", "1684", "1939", "1649", "1721", "1829", "1849"};
  public static ArrayList countryCodeCache = null;
  /**
   * Owner object; callers cast it to the type they need.
   */
  public Object context;

  /**
   * Returns false as soon as a prefix matches and true when none does; e.g. +1284 gives false and
   * +1212 gives true. Empty text gives true, while null fails at startsWith.
   */
  public static boolean isOutsideNanpList(String number) {
    boolean result = false;
    if (!TextUtils.isEmpty(number) && number.charAt(0) == '+') {
      number = number.substring(1);
    }
    for (String prefix : COUNTRY_CODES) {
      if (number.startsWith(prefix)) {
        return result;
      }
    }
    result = true;
    return result;
  }

  public static ArrayList getCountryCodes() {
    // The cache exists before parsing begins, so a parse error leaves whatever was read so far,
    // possibly nothing, and later calls never parse again.
    if (countryCodeCache == null) {
      countryCodeCache = new ArrayList();
      Context applicationContext = MobileFaxApplication.instance.getApplicationContext();
      InputStream stream = null;
      try {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        stream = applicationContext.getResources().openRawResource(R.raw.country_info);
        int fieldIndex = 0;
        parser.setInput(stream, null);
        String name = null;
        String code = null;
        String isoCode = null;
        boolean inValue = false;
        // Each array entry lists five values; only the first three are kept.
        for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
          if (eventType != 2) {
            if (eventType != 3) {
              // Text inside a string or integer tag is assigned by position: 0 name, 1 code, 2 ISO
              // code. Position 3 must parse as an integer or the whole parse stops in the catch;
              // position 4 is read and dropped.
              if (eventType == 4 && inValue) {
                if (fieldIndex != 0) {
                  if (fieldIndex != 1) {
                    if (fieldIndex != 2) {
                      if (fieldIndex != 3) {
                        if (fieldIndex == 4) {
                          parser.getText();
                        }
                      } else {
                        Integer.parseInt(parser.getText());
                      }
                    } else {
                      isoCode = parser.getText();
                    }
                  } else {
                    code = parser.getText();
                  }
                } else {
                  name = parser.getText();
                }
                fieldIndex++;
              }
            } else if (parser.getName().equals("array") && fieldIndex == 5) {
              CountryCode countryCode = new CountryCode();
              countryCode.name = name;
              countryCode.code = code;
              countryCode.flagFile = isoCode;
              countryCodeCache.add(countryCode);
              inValue = false;
              fieldIndex = 0;
            } else {
              inValue = false;
            }
          } else {
            String tagName = parser.getName();
            if (tagName.equals("string") || tagName.equals("integer")) {
              inValue = true;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (stream != null) {
          try {
            stream.close();
          } catch (Exception ignored) {
          }
        }
      }
    }
    return countryCodeCache;
  }
}
