// Stand-in for the platform's notice, help, service-contact and agreement services (not served here): the notice, help, contact and agreement screens.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables used: notices (message_type 1 notifications of a college, user_id 0 for every student
 * of it, with attachments), help_items (help videos by college and display position),
 * service_contacts (the staff of a school), agreements (the agreement pages), enrolments,
 * majors, accounts.
 */
public class NoticeApi {
    private final Store store;
    private final Records records;

    public NoticeApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // NoticeListActivity (RequestUrl.MY_NOTICE_LIST2): domain.NoticeList (notifyList), "0" when none.
        router.on("servlets/notifyToXd", name -> Reply.text("0"), this::notifications);
        // NoticeDetailsActivity by id (RequestUrl.MY_NOTICE_DETAILS): one NoticeList.NoticeListInfo, "0" when none.
        router.on("api/business_school/message_detail.php", name -> Reply.text("0"), this::notice);
        // The notices' attachments, downloaded from their links.
        for (JsonObject n : store.all("notices")) {
            for (JsonElement a : Json.list(n, "attachments")) {
                final JsonObject attachment = a.getAsJsonObject();
                String path = Json.str(attachment, "url").replaceFirst("^https?://[^/]+/", "");
                router.on(path, r -> attachment(n, attachment));
            }
        }
        // OperateHelpActivity (literal api/user_help.php; RequestUrl.OPERATE_HELP): domain.OperateHelp, "0" when none.
        router.on("api/user_help.php", name -> Reply.text("0"), this::help);
        router.on("api/xuedao_user_help.php", name -> Reply.text("0"), this::help);
        // ServiceContactActivity (RequestUrl.SERVICE_CONTACT): domain.ServiceContact.
        router.on("servlets/fwLinkManToXd", name -> Reply.json(Json.obj("status", 0)), this::contact);
        // UserProtocolActivity types 1 to 4: the agreement pages.
        for (JsonObject page : store.all("agreements")) {
            router.on("api/" + Json.str(page, "page"), r -> page(page));
        }
    }

    /**
     * Query: studentId, fzdwId, offset, limit. The notifications of the student's college meant
     * for every student or for this person, latest first.
     */
    Reply notifications(Request r) {
        JsonObject enrolment = store.first("enrolments", "id", r.need("studentId"));
        if (enrolment == null) {
            return Reply.text("0");
        }
        List<JsonObject> mine = visible(enrolment);
        int offset = Math.max(0, r.getInt("offset", 0));
        int limit = r.getInt("limit", mine.size());
        List<JsonObject> list = new ArrayList<>();
        for (int i = offset; i < mine.size() && i < offset + limit; i++) {
            list.add(info(mine.get(i)));
        }
        return Reply.json(Json.obj("num", mine.size(), "notifyList", list));
    }

    /** Query: user_id, project_type, opt_type, message_id, user_muke_type. */
    Reply notice(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        JsonObject n = store.first("notices", "message_id", r.need("message_id"));
        if (account == null || n == null) {
            return Reply.text("0");
        }
        for (JsonObject e : records.enrolments(account)) {
            if (visible(e).contains(n)) {
                return Reply.json(info(n));
            }
        }
        return Reply.text("0");
    }

    /** The attachment as a file: a short text document naming its notice. */
    Reply attachment(JsonObject notice, JsonObject attachment) {
        String text = Json.str(attachment, "name") + "\n" + Json.str(notice, "title") + "\n" + Json.str(notice, "content") + "\n";
        return Reply.bytes("application/octet-stream", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Query: project_type, search_display_position. */
    Reply help(Request r) {
        String projectType = r.need("project_type");
        String position = r.get("search_display_position", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : store.where("help_items", "project_type", projectType)) {
            if (position.isEmpty() || Json.same(h, "display_position", position)) {
                list.add(Json.pick(h, "help_id", "help_title", "file_url"));
            }
        }
        return list.isEmpty() ? Reply.text("0") : Reply.json(Json.obj("list", list));
    }

    /** Query: schoolId. */
    Reply contact(Request r) {
        JsonObject c = store.first("service_contacts", "schoolId", r.need("schoolId"));
        if (c == null) {
            return Reply.json(Json.obj("status", 0));
        }
        JsonObject school = Json.pick(c, "xmfzrName", "xmfzrPhone", "xmfzrQq", "xmfzrEmail");
        return Reply.json(Json.obj("status", 1, "schoolDO", school));
    }

    Reply page(JsonObject page) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Json.str(page, "title")
                + "</title></head><body><h3>" + Json.str(page, "title") + "</h3><p>" + Json.str(page, "body") + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The notices a student of this record sees, latest first. */
    private List<JsonObject> visible(JsonObject enrolment) {
        JsonObject major = records.major(Json.str(enrolment, "subjectId"));
        String projectType = Json.str(major, "project_type");
        List<JsonObject> list = store.where("notices", n -> Json.same(n, "project_type", projectType)
                && Json.integer(n, "message_type") == 1
                && (Json.integer(n, "user_id") == 0 || Json.same(n, "user_id", Json.str(enrolment, "user_id"))));
        list.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "add_time")).reversed());
        return list;
    }

    /** NoticeList.NoticeListInfo: the content as HTML with the attachments as links. */
    private static JsonObject info(JsonObject n) {
        StringBuilder html = new StringBuilder("<p>" + Json.str(n, "content") + "</p>");
        for (JsonElement a : Json.list(n, "attachments")) {
            JsonObject attachment = a.getAsJsonObject();
            html.append("<p>附件：<a href=\"").append(Json.str(attachment, "url")).append("\">")
                    .append(Json.str(attachment, "name")).append("</a></p>");
        }
        JsonObject info = new JsonObject();
        info.addProperty("message_id", Json.integer(n, "message_id"));
        info.addProperty("message_read", 0);
        info.addProperty("title", Json.str(n, "title"));
        info.addProperty("content", html.toString());
        info.addProperty("updateDate", String.valueOf(Records.epoch(Json.str(n, "add_time")) * 1000));
        return info;
    }
}
