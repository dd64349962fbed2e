// Stand-in for the platform's records (not served here): the JSON tables in stubs/server/data, held in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * One table per data file (accounts.json is the table "accounts"), each a list of JSON objects.
 * Endpoints read and change the tables; changes last until the server is started again.
 * Every method locks the store, so endpoints running on several threads see whole changes.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public static Store load(File dir) throws IOException {
        Store store = new Store();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - ".json".length());
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                List<JsonObject> rows = new ArrayList<>();
                if (root.isJsonArray()) {
                    for (JsonElement e : root.getAsJsonArray()) {
                        rows.add(e.getAsJsonObject());
                    }
                } else {
                    rows.add(root.getAsJsonObject());
                }
                store.tables.put(name, rows);
            } catch (RuntimeException e) {
                throw new IOException("bad data file " + file + ": " + e.getMessage(), e);
            }
        }
        return store;
    }

    public synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    /** All rows of a table (a copy of the list; the rows themselves are live). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(rows(table));
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (test.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Rows whose field equals the value, compared as text (so 10001 matches "10001"). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        return where(table, row -> Json.same(row, field, value));
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject row : rows(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    public synchronized JsonObject first(String table, String field, Object value) {
        return first(table, row -> Json.same(row, field, value));
    }

    public synchronized JsonObject add(String table, JsonObject row) {
        rows(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Predicate<JsonObject> test) {
        return rows(table).removeIf(test);
    }

    /** One more than the largest number in that field of the table (1 for an empty table). */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            long v = Json.num(row, field, 0);
            if (v > max) {
                max = v;
            }
        }
        return max + 1;
    }

    /** The table as a JSON array (a deep copy). */
    public synchronized JsonArray toArray(String table) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows(table)) {
            array.add(row.deepCopy());
        }
        return array;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }
}
