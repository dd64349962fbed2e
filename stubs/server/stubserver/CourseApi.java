// Stand-in for the platform's course catalogue, purchase check and file storage (not served here): a class's courses and subjects, the learning right of one item, and the video and document files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables used: videos (recorded courses; rows with a live_id are live replays), classes,
 * subjects, documents, lives, enrolments, orders. Paths another area already answers are left
 * to it.
 */
public class CourseApi {
    private final Store store;
    private final Records records;
    private final VideoApi videos;

    public CourseApi(Store store) {
        this.store = store;
        this.records = new Records(store);
        this.videos = new VideoApi(store);
    }

    public void register(Router router) {
        // ClassCourseFragment, CourseActivity, AuditionActivity, CollegeDetailsPresenter.getAuditionList:
        // "0" -> nothing shown, else domain.PlaybackList.
        on(router, "api/business_school/course_list.php", name -> Reply.text("0"), this::courses);
        // ClassDetailsActivity.getClassDetails: "0" -> no tabs, else a bare domain.ClassListInfo.
        on(router, "api/business_school/class_detail.php", name -> Reply.text("0"), this::classDetail);
        // ClassCourseQuestionFragment and ClassCourseInfoFragment: "0" -> 暂无内容, else domain.SubjectList.
        on(router, "api/business_school/subject_list.php", name -> Reply.text("0"), this::subjects);
        // PowerManager.requestPower (RequestUrl.POWER_V2): status 1 and data AES("<object_id>-1") to learn.
        on(router, "api/xuedao_user_power.php", name -> Reply.json(Json.obj("status", 0, "data", "")), this::power);
        // The files the records point at (VideoDownloader, player, XUtil.DownLoadFile).
        Set<String> files = new LinkedHashSet<>();
        for (JsonObject course : store.all("videos")) {
            for (JsonElement lesson : Json.list(course, "lessons")) {
                for (JsonElement t : Json.list(lesson.getAsJsonObject(), "transcoding")) {
                    files.add(Json.str(t.getAsJsonObject(), "url"));
                }
            }
        }
        for (JsonObject d : store.all("documents")) {
            files.add(Json.str(d, "d_url"));
            files.add(Json.str(d, "d_url_cos"));
        }
        for (String url : files) {
            if (url.startsWith("http")) {
                on(router, path(url), name -> Reply.error(404, "no file"), this::file);
            }
        }
    }

    /** Registers unless another area already answers that path. */
    private static void on(Router router, String path, java.util.function.Function<String, Reply> onMissing, Router.Endpoint endpoint) {
        if (!router.has(path)) {
            router.on(path, onMissing, endpoint);
        }
    }

    private static String path(String url) {
        String p = url.substring(url.indexOf("://") + 3);
        return p.indexOf('/') < 0 ? "" : p.substring(p.indexOf('/') + 1);
    }

    /** The person of a user_id as sent (plain or AESUtils-encrypted), or null. */
    private JsonObject account(String userId) {
        String plain = Crypto.open(userId);
        return plain == null || plain.trim().isEmpty() ? null : records.account(plain.trim());
    }

    /** 1 when the person may learn the subject: it is in the fees (cost_type 1) or a paid order covers it. */
    private int subjectPower(JsonObject account, JsonObject subject) {
        if (account == null) {
            return 0;
        }
        return Json.integer(subject, "cost_type") != 2 || records.paid(Json.str(account, "user_id"), Json.str(subject, "object_id")) ? 1 : 0;
    }

    // ---- endpoints

    /**
     * Query: user_id, project_type, search_type (1002 recorded courses), search_free (1 the free
     * audition courses, 2 the others, empty all), search_class_id, search_subject_id, page,
     * page_size. Live replays are not listed.
     */
    Reply courses(Request r) {
        String projectType = r.get("project_type", "");
        String free = r.get("search_free", "");
        String classId = r.get("search_class_id", "");
        String subjectId = r.get("search_subject_id", "");
        JsonObject account = account(r.get("user_id"));
        String userId = account == null ? null : Json.str(account, "user_id");
        List<JsonObject> found = store.where("videos", c -> !c.has("live_id")
                && (projectType.isEmpty() || Json.same(c, "project_type", projectType))
                && (!free.equals("1") || Json.flag(c, "free"))
                && (!free.equals("2") || !Json.flag(c, "free"))
                && (classId.isEmpty() || Json.same(c, "class_id", classId))
                && (subjectId.isEmpty() || Json.same(c, "object_id", subjectId)));
        if (found.isEmpty()) {
            return Reply.text("0");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : r.page(found, 10)) {
            long seconds = 0;
            for (JsonElement lesson : Json.list(c, "lessons")) {
                seconds += Json.num(lesson.getAsJsonObject(), "v_play_time", 0);
            }
            JsonObject item = Json.pick(c, "course_id", "course_title", "course_image_cos", "cost_type");
            item.addProperty("course_image", Json.str(c, "course_image_cos"));
            item.addProperty("course_play_time", String.valueOf((seconds + 59) / 60));
            item.addProperty("course_watch_num", store.where("watch_logs", "course_id", Json.str(c, "course_id")).size());
            item.addProperty("power", videos.power(userId, c));
            item.add("lecturer", Json.arr(java.util.Collections.singletonList(
                    Json.obj("lecturer_id", 0, "lecturer_name", Json.str(c, "teacher_name")))));
            list.add(item);
        }
        return Reply.json(Json.obj("num", found.size(), "list", list));
    }

    /** Query: user_id, project_type, class_id. */
    Reply classDetail(Request r) {
        JsonObject c = store.first("classes", "class_id", r.need("class_id"));
        if (c == null) {
            return Reply.text("0");
        }
        JsonObject account = account(r.get("user_id"));
        String classId = Json.str(c, "class_id");
        List<JsonObject> courses = store.where("videos", v -> !v.has("live_id") && Json.same(v, "class_id", classId));
        List<JsonObject> subjects = store.where("subjects", "subjectId", Json.str(c, "subjectId"));
        int costType = c.has("cost_type") ? Json.integer(c, "cost_type") : 1;
        JsonObject d = Json.pick(c, "class_id", "class_title", "class_image_cos", "class_intro");
        d.addProperty("class_id", classId);
        d.addProperty("class_image", Json.str(c, "class_image_cos"));
        d.addProperty("class_price", Json.str(c, "class_price", "0"));
        d.addProperty("class_price_discount", Json.str(c, "class_price", "0"));
        d.addProperty("cost_type", costType);
        d.addProperty("power", account != null && (costType != 2 || records.paid(Json.str(account, "user_id"), classId)) ? 1 : 0);
        d.addProperty("class_study_number", store.where("enrolments", "subjectId", Json.str(c, "subjectId")).size());
        d.addProperty("course_num", courses.size());
        d.addProperty("class_course_num", String.valueOf(courses.size()));
        d.addProperty("live_num", store.where("lives", "class_id", classId).size());
        d.addProperty("class_course_hour", String.valueOf(store.where("lives", "class_id", classId).size()));
        d.addProperty("document_num", store.where("documents", "class_id", classId).size());
        List<JsonObject> subjectItems = new ArrayList<>();
        for (JsonObject s : subjects) {
            subjectItems.add(Json.obj("subject_id", Json.integer(s, "object_id"), "subject_title", Json.str(s, "object_title")));
        }
        d.add("subject", Json.arr(subjectItems));
        Set<String> teachers = new LinkedHashSet<>();
        for (JsonObject v : courses) {
            teachers.add(Json.str(v, "teacher_name"));
        }
        List<JsonObject> lecturer = new ArrayList<>();
        for (String t : teachers) {
            lecturer.add(Json.obj("lecturer_name", t, "lecturer_introduction", "", "lecturer_photo_url", ""));
        }
        d.add("lecturer", Json.arr(lecturer));
        return Reply.json(d);
    }

    /** Query: user_id, project_type, search_class_id, page, page_size. The subjects of the class's major. */
    Reply subjects(Request r) {
        JsonObject c = store.first("classes", "class_id", r.need("search_class_id"));
        if (c == null) {
            return Reply.text("0");
        }
        JsonObject account = account(r.get("user_id"));
        List<JsonObject> found = store.where("subjects", "subjectId", Json.str(c, "subjectId"));
        if (found.isEmpty()) {
            return Reply.text("0");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : r.page(found, 10)) {
            JsonObject item = new JsonObject();
            item.addProperty("subject_id", Json.integer(s, "object_id"));
            item.addProperty("subject_title", Json.str(s, "object_title"));
            item.addProperty("subject_code", Json.str(s, "object_code"));
            item.addProperty("subject_type_title", Json.str(s, "object_type_title"));
            item.addProperty("subject_image", Json.str(s, "object_image_cos"));
            item.addProperty("subject_image_cos", Json.str(s, "object_image_cos"));
            item.addProperty("subject_price", Json.str(s, "object_price"));
            item.addProperty("cost_type", Json.integer(s, "cost_type"));
            item.addProperty("subject_cost_type", Json.integer(s, "cost_type"));
            item.addProperty("power", subjectPower(account, s));
            item.addProperty("class_id", Json.str(c, "class_id"));
            item.addProperty("course_num", Json.str(s, "course_num"));
            item.addProperty("live_num", Json.integer(s, "live_num"));
            item.addProperty("exam_total", Json.integer(s, "exam_num"));
            item.addProperty("document_num", store.where("documents", "subject_id", Json.str(s, "object_id")).size());
            list.add(item);
        }
        return Reply.json(Json.obj("num", found.size(), "list", list));
    }

    /**
     * Query: type, object_id and user_id (AESUtils-encrypted with is_encrypt=2), project_type,
     * token. Types: 3 and 4 a video course or replay (course_id), 5 a live (course_id), 6 and 8 a
     * subject's chapters or past papers (object_id), 11 a document (d_id). Anything else, or an
     * unknown person or item: status 0.
     */
    Reply power(Request r) {
        int type = r.needInt("type");
        String objectId = Crypto.open(r.need("object_id"));
        JsonObject account = account(r.need("user_id"));
        if (account == null) {
            return Reply.json(Json.obj("status", 0, "data", "", "msg", "用户不存在"));
        }
        String userId = Json.str(account, "user_id");
        int power;
        if (type == 3 || type == 4) {
            JsonObject course = videos.course(objectId);
            if (course == null) {
                return Reply.json(Json.obj("status", 0, "data", "", "msg", "课程不存在"));
            }
            power = videos.power(userId, course);
        } else if (type == 5) {
            JsonObject live = store.first("lives", "course_id", objectId);
            if (live == null) {
                return Reply.json(Json.obj("status", 0, "data", "", "msg", "直播不存在"));
            }
            power = Json.integer(live, "cost_type") != 2 || records.paid(userId, Json.str(live, "object_id"))
                    || records.paid(userId, Json.str(live, "live_id")) ? 1 : 0;
        } else if (type == 6 || type == 8) {
            JsonObject subject = store.first("subjects", "object_id", objectId);
            if (subject == null) {
                return Reply.json(Json.obj("status", 0, "data", "", "msg", "科目不存在"));
            }
            power = subjectPower(account, subject);
        } else if (type == 11) {
            JsonObject document = store.first("documents", "d_id", objectId);
            JsonObject subject = document == null ? null : store.first("subjects", "object_id", Json.str(document, "subject_id"));
            if (subject == null) {
                return Reply.json(Json.obj("status", 0, "data", "", "msg", "资料不存在"));
            }
            power = subjectPower(account, subject);
        } else {
            return Reply.json(Json.obj("status", 0, "data", "", "msg", "类型错误"));
        }
        return Reply.json(Json.obj("status", 1, "data", Crypto.seal(objectId + "-" + power)));
    }

    /**
     * A video or document file: its size comes from the record (a document's d_size, a lesson's
     * play time and definition); a Range header gets that part (206).
     */
    Reply file(Request r) {
        String title = null;
        long size = 0;
        for (JsonObject course : store.all("videos")) {
            for (JsonElement e : Json.list(course, "lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                for (JsonElement t : Json.list(lesson, "transcoding")) {
                    if (path(Json.str(t.getAsJsonObject(), "url")).equals(r.path)) {
                        title = Json.str(course, "course_title") + " " + Json.str(lesson, "ccs_title");
                        // The length is worked out from the record rather than read from a file.
                        // It is the play time in seconds times 100 times the definition over 10,
                        // with that last factor at least 1. For example, 600 seconds at definition
                        // 20 gives 600 × 100 × 2 = 120000 bytes. The platform's file storage
                        // answers with the stored file's own length.
                        size = Json.num(lesson, "v_play_time", 0) * 100 * Math.max(1, Json.num(t.getAsJsonObject(), "definition", 10) / 10);
                    }
                }
            }
        }
        for (JsonObject d : store.all("documents")) {
            if (path(Json.str(d, "d_url")).equals(r.path) || path(Json.str(d, "d_url_cos")).equals(r.path)) {
                title = Json.str(d, "d_title");
                size = bytes(Json.str(d, "d_size"));
            }
        }
        if (title == null) {
            return Reply.error(404, "no file");
        }
        // The body is made up here: the title and a newline, then the letters a to z repeated up
        // to that length, and never shorter than the title line. The platform's file storage
        // returns the actual bytes of the stored video or document.
        byte[] head = (title + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] content = new byte[(int) Math.max(size, head.length)];
        System.arraycopy(head, 0, content, 0, head.length);
        for (int i = head.length; i < content.length; i++) {
            content[i] = (byte) ('a' + i % 26);
        }
        String type = r.path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        if (r.range != null && r.range.startsWith("bytes=")) {
            String[] span = r.range.substring(6).split("-", -1);
            int start = span[0].isEmpty() ? 0 : Integer.parseInt(span[0].trim());
            int end = span.length < 2 || span[1].isEmpty() ? content.length - 1 : Math.min(content.length - 1, Integer.parseInt(span[1].trim()));
            if (start >= content.length || start > end) {
                return Reply.error(416, "range not satisfiable");
            }
            byte[] part = new byte[end - start + 1];
            System.arraycopy(content, start, part, 0, part.length);
            return new Reply(206, type, part);
        }
        return Reply.bytes(type, content);
    }

    /** "1.2M", "800K" or a number of bytes. */
    private static long bytes(String size) {
        String s = size.trim().toUpperCase();
        double factor = 1;
        if (s.endsWith("M") || s.endsWith("MB")) {
            factor = 1024 * 1024;
        } else if (s.endsWith("K") || s.endsWith("KB")) {
            factor = 1024;
        }
        try {
            return (long) (Double.parseDouble(s.replaceAll("[^0-9.]", "")) * factor);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
