/*
 * Keeps values in a hash map and a separate key list in first-insertion order, and toString walks
 * that list to build compact JSON text. Putting an existing key again replaces its value but keeps
 * its first position.
 */
package app.json;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A JSON object that writes its keys in the order they were first put.
 */
public final class OrderedJson {
   public final ArrayList<String> keys = new ArrayList<>();
   public final HashMap<String, Object> values = new HashMap<>();

   public void put(String name, Object value) throws JsonException {
      if (name == null) {
         throw new JsonException("Null key");
      }
      // Only a new key is listed, so a repeated key never appears twice in the output.
      if (!values.containsKey(name)) {
         keys.add(name);
      }
      values.put(name, value);
   }

   public void putInt(String name, int value) throws JsonException {
      put(name, Integer.valueOf(value));
   }

   public Object get(String name) {
      return values.get(name);
   }

   public boolean containsKey(String name) {
      return values.containsKey(name);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("{");
      for (String name : keys) {
         if (builder.length() > 1) {
            builder.append(',');
         }
         Object value = values.get(name);
         builder.append(JSONObject.quote(name)).append(':');
         // Numbers and booleans are written bare and null as null; anything else is quoted as its
         // toString text, so a nested object becomes a string.
         builder.append(value instanceof Number || value instanceof Boolean ? value.toString()
               : value == null ? "null" : JSONObject.quote(value.toString()));
      }
      return builder.append('}').toString();
   }
}
