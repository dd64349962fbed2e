// Stand-in for the platform's request reading (not served here): query, form and multipart parameters of one call.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    public final String method;
    /** Path without the leading slash and with doubled slashes folded: "api/xuedao_user_login_v3.php". */
    public final String path;
    public final String host;
    /** Query and body parameters together; a body value wins over a query value of the same name. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Files of a multipart body, by part name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final byte[] body;
    public final String contentType;
    /** The Range header ("bytes=0-99") of a file download, or null. */
    public final String range;

    /** Thrown by need(): the route turns it into its own "bad request" reply. */
    public static class Missing extends RuntimeException {
        public final String param;

        public Missing(String param) {
            super("missing parameter " + param);
            this.param = param;
        }
    }

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = normalize(exchange.getRequestURI().getRawPath());
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h;
        String ct = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        range = exchange.getRequestHeaders().getFirst("Range");
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        body = readAll(exchange.getRequestBody());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType.startsWith("multipart/form-data")) {
            parseMultipart();
        } else if (contentType.startsWith("application/json") && body.length > 0) {
            try {
                com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(
                        new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (String k : o.keySet()) {
                    params.put(k, Json.str(o, k));
                }
            } catch (RuntimeException ignored) {
                // not an object: the endpoint reads body itself
            }
        }
    }

    static String normalize(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        try {
            p = URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            // keep it raw
        }
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /** The parameter, or null when absent. */
    public String get(String name) {
        return params.get(name);
    }

    public String get(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** The first of these parameters that is present and not empty, or null. */
    public String any(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** The parameter, which must be present and not empty. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Missing(name);
        }
        return v.trim();
    }

    public int needInt(String name) {
        String v = need(name);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Missing(name);
        }
    }

    public int getInt(String name, int def) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The items of the page the query asks for: page (from 1) of page_size (the default when absent). */
    public <T> List<T> page(List<T> items, int defaultSize) {
        int page = Math.max(1, getInt("page", 1));
        int size = Math.max(1, getInt("page_size", defaultSize));
        int from = Math.min(items.size(), (page - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** A parameter the app may send encrypted with AESUtils: its plain text (or the value as sent). */
    public String secret(String name) {
        String v = params.get(name);
        return v == null ? null : Crypto.open(v);
    }

    /** The first of these parameters present, decrypted as secret() does; null when none. */
    public String anySecret(String... names) {
        String v = any(names);
        return v == null ? null : Crypto.open(v);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int contentEnd = next - 2; // CRLF before the boundary
            byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + host + "/" + path + " " + params;
    }
}
