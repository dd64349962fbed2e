// Stand-in for the platform's JSON writer (not served here): small helpers to read records and build replies.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** An object from name/value pairs: obj("a", 1, "b", "x"). */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add(String.valueOf(pairs[i]), of(pairs[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(of(item));
        }
        return a;
    }

    public static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** The field as text ("" when absent or null). */
    public static String str(JsonObject o, String field) {
        return str(o, field, "");
    }

    public static String str(JsonObject o, String field, String def) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return def;
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String field, long def) {
        String s = str(o, field, null);
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static int integer(JsonObject o, String field) {
        return (int) num(o, field, 0);
    }

    public static boolean flag(JsonObject o, String field) {
        String s = str(o, field, "");
        return s.equals("true") || s.equals("1");
    }

    public static JsonArray list(JsonObject o, String field) {
        if (o == null || !o.has(field) || !o.get(field).isJsonArray()) {
            return new JsonArray();
        }
        return o.getAsJsonArray(field);
    }

    /** True when the field, read as text, equals the value as text (10001 and "10001" match). */
    public static boolean same(JsonObject o, String field, Object value) {
        if (value == null || o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return false;
        }
        String a = str(o, field);
        String b = String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        if (!a.contains(".") && !b.contains(".")) {
            // codes such as "080901" stay text: only 1.0 and 1 are the same number
            return false;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A copy of the record with only the named fields (absent ones left out). */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject copy = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                copy.add(f, o.get(f).deepCopy());
            }
        }
        return copy;
    }

    public static String text(JsonElement e) {
        return GSON.toJson(e);
    }
}
