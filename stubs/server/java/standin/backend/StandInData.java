// Stand-in for the app's back end (the real servers can't be had here): loads the stand-in's data
// set (data.json and the files beside it under standin/backend/ on the class path) and looks
// things up in it. BackendStandIn computes every answer from what this returns.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class StandInData {

    final JsonObject root = JsonParser.parseString(text("data.json")).getAsJsonObject();

    /** A resource beside this class (standin/backend/...), as bytes. */
    static byte[] bytes(String name) {
        try (InputStream in = StandInData.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("Stand-in resource missing: " + name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String text(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject object(String key) {
        return root.getAsJsonObject(key);
    }

    /** The pharmacy with this customer number, or null. */
    JsonObject pharmacy(String customerNumber) {
        return find("pharmacies", "customerNumber", customerNumber);
    }

    /** The article with this id, or null. */
    JsonObject article(String id) {
        return find("articles", "id", id);
    }

    /** The issue with this id, or null. */
    JsonObject issue(String issueId) {
        return find("issues", "issueId", issueId);
    }

    /** The drug family holding a package with this PZN (leading zeros do not count), or null. */
    JsonObject familyOf(String pzn) {
        for (JsonObject family : list("drugFamilies")) {
            if (packageOf(family, pzn) != null) {
                return family;
            }
        }
        return null;
    }

    /** The package of the family with this PZN (leading zeros do not count), or null. */
    static JsonObject packageOf(JsonObject family, String pzn) {
        for (JsonElement p : family.getAsJsonArray("packages")) {
            if (samePzn(p.getAsJsonObject().get("pzn").getAsString(), pzn)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** "01234562" and "1234562" name the same package. */
    static boolean samePzn(String a, String b) {
        return a != null && b != null && stripZeros(a).equals(stripZeros(b));
    }

    private static String stripZeros(String pzn) {
        String s = pzn.trim();
        int i = 0;
        while (i < s.length() - 1 && s.charAt(i) == '0') {
            i++;
        }
        return s.substring(i);
    }

    /** Lower case without accents, so "Bartholomaus" finds "Bartholomäus". */
    static String fold(String s) {
        String n = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD);
        return n.replaceAll("\\p{M}", "").replace("ß", "ss").toLowerCase(Locale.GERMAN);
    }

    private JsonObject find(String listKey, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list(listKey)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
