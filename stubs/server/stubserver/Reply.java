// Stand-in for the platform's answers (not served here): the bodies the app parses.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A plain body such as "0", "1" or "error:..." that the app compares as a string. */
    public static Reply text(String s) {
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", Json.text(e).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(Object o) {
        return json(Json.of(o));
    }

    /** libmvp BaseModel: {"errorcode":0,"errormsg":"...","result":...}. */
    public static Reply ok(Object result) {
        return json(Json.obj("errorcode", 0, "errormsg", "success", "result", result));
    }

    /** BaseModel with a list: {"errorcode":0,"errormsg":"...","num":n,"list":[...]}. */
    public static Reply okList(java.util.Collection<?> list) {
        return json(Json.obj("errorcode", 0, "errormsg", "success", "num", list.size(), "list", list));
    }

    /** BaseModel failure: errorcode other than 0 with the message the app shows. */
    public static Reply fail(int errorcode, String errormsg) {
        return json(Json.obj("errorcode", errorcode, "errormsg", errormsg));
    }

    /** The {"status":"success","msg":"...","data":...} envelope of the api_new pages. */
    public static Reply success(Object data) {
        return json(Json.obj("status", "success", "msg", "success", "data", data));
    }

    public static Reply status(String status, String msg) {
        return json(Json.obj("status", status, "msg", msg));
    }

    public static Reply error(int httpStatus, String message) {
        JsonObject o = Json.obj("errorcode", httpStatus, "errormsg", message);
        return new Reply(httpStatus, "application/json; charset=utf-8", Json.text(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
