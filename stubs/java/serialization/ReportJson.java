// Minimal stand-in for Crashlytics' report JSON transform as DispatchingAdapter calls it: encode a report, parse a report, read an array.
package serialization;

import android.util.JsonReader;

import crash.CrashReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import transport.TaskRequest;

public final class ReportJson {
    public static final Encoder encoder = new Encoder();

    public static Object parse(JsonReader parser) throws IOException {
        parser.beginObject();
        CrashReport report = new CrashReport();
        while (parser.hasNext()) {
            String key = parser.nextName();
            if (key.equals("sdkVersion")) {
                report.sdkVersion = parser.nextString();
            } else {
                parser.skipValue();
            }
        }
        parser.endObject();
        return report;
    }

    public static List readArray(JsonReader parser, TaskRequest elementParser) throws IOException {
        ArrayList list = new ArrayList();
        parser.beginArray();
        while (parser.hasNext()) {
            list.add(elementParser.readJson(parser));
        }
        parser.endArray();
        return list;
    }

    /** Writes a report as JSON. */
    public static final class Encoder {
        public String encode(CrashReport report) {
            return "{\"sdkVersion\":" + org.json.JSONObject.quote(report.sdkVersion == null ? "" : report.sdkVersion) + "}";
        }
    }
}
