/*
 * Reads one JSON object from the stream, keeping the string at key params and the flat string map
 * at key signal_dictionary, and skipping every other key. The map is then copied into bundle, with
 * entries whose key or value is null dropped. The constructor leaves signalJson null, and
 * SignalsParser fills it in afterwards.
 */
package app.signals;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SignalsReader {
    public final String params;
    public String signalJson;
    public Bundle bundle = new Bundle();

    public SignalsReader(JsonReader reader) throws IOException {
        HashMap signalDict = new HashMap();

        reader.beginObject();

        // params defaults to the empty string when the object has no params key; if the key
        // repeats, the last value wins.
        String key = "";
        while (reader.hasNext()) {
            String string = reader.nextName();
            if (string == null) {
                string = "";
            }

            int hashCode = string.hashCode();
            int nameId = -1;

            // The hash comparison only narrows the choice; the equals call still decides, so
            // nameId becomes 0 or 1 only for an exact name.
            if (hashCode != -995427962) {
                if (hashCode == -271442291 && string.equals("signal_dictionary")) {
                    nameId = 1;
                }
            } else if (string.equals("params")) {
                nameId = 0;
            }

            if (nameId == 0) {
                key = reader.nextString();
            } else if (nameId == 1) {
                // A second signal_dictionary key replaces the map read earlier rather than merging
                // into it.
                signalDict = new HashMap();

                reader.beginObject();
                while (reader.hasNext()) {
                    // A numeric value is read as its text, while a nested object, array, boolean
                    // or null value makes nextString throw IllegalStateException.
                    signalDict.put(reader.nextName(), reader.nextString());
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        }

        this.params = key;
        reader.endObject();

        Set entrySet = signalDict.entrySet();
        Iterator iterator = entrySet.iterator();
        while (true) {
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();

                boolean keyMissing = entry.getKey() == null;
                if (keyMissing) continue;

                boolean valueMissing = entry.getValue() == null;
                if (valueMissing) continue;

                String entryKey = (String) entry.getKey();
                String entryValue = (String) entry.getValue();

                this.bundle.putString(entryKey, entryValue);
            }
            return;
        }
    }
}
