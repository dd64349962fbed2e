// Stand-in for the platform's live-class services (not served here): the live schedule, a class's lives, a live room's details, attendance, the IM signature, teacher ratings and the live replays.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Tables used: lives (the schedule), live_rooms (per live: stream URL, notice, counters, IM
 * owner, share link and the documents handed out), documents, subjects, classes, videos (a
 * replay is a recorded course with the live_id it records), orders; built up while running:
 * live_records (attendance) and live_evaluations (ratings of the teacher and the class).
 */
public class LiveApi {
    private static final String IM_KEY = "learnhub-im-stub";

    private final Store store;
    private final Records records;
    private final VideoApi videos;

    public LiveApi(Store store) {
        this.store = store;
        this.records = new Records(store);
        this.videos = new VideoApi(store);
    }

    public void register(Router router) {
        // LivingPresenter.getLiveData (ApiService.getLiveList): "0" -> 暂无直播, else a bare
        // array of domain.LivingList groups.
        on(router, "api/business_school/live_list2.php", name -> Reply.text("0"), this::schedule);
        // LiveCourseOnlinePlayActivity.getLiveDetails: "0" -> no playback and no chat, else domain.LiveDetails.
        on(router, "api/business_school/live_detail.php", name -> Reply.text("0"), this::details);
        // LiveCourseOnlinePlayActivity.saveRecord: the reply is not read.
        on(router, "api/online_learning/set_live_record.php", name -> Reply.text("error:缺少参数 " + name), this::attend);
        // LiveCourseOnlinePlayActivity.requestSig: {"result":userSig}; an empty userSig fails the IM login.
        on(router, "api/trtc_sig.php", name -> Reply.json(Json.obj("result", "")), this::userSig);
        // LiveCourseOnlinePlayActivity.postFeedback: "1" 评价成功, "0" 评价失败, "error:..." the message.
        on(router, "api/online_learning/set_teacher_evaluate.php", name -> Reply.text("error:缺少参数 " + name), this::evaluate);
        // fragment.PlaybackAllFragment (my course) and MyPlaybackActivity: "0" or domain.MyPlayback.
        on(router, "api/my_study/my_live_back.php", name -> Reply.text("0"), this::myReplays);
        // fragment.PlaybackAllFragment and CourseSeriesActivity: "0" or domain.CourseSeries.
        on(router, "api/business_school/course_type.php", name -> Reply.text("0"), this::series);
        // CourseSeriesDetailsActivity: "0" or domain.CourseSeriesDetails.
        on(router, "api/business_school/course_list2.php", name -> Reply.text("0"), this::seriesCourses);
        // ClassCourseLiveFragment (RequestUrl.LIVING_LIST): domain.LivingList, "0" when none.
        on(router, "api/business_school/live_list.php", name -> Reply.text("0"), this::classLives);
    }

    /** Registers unless another area already answers that path. */
    private static void on(Router router, String path, Function<String, Reply> onMissing, Router.Endpoint endpoint) {
        if (!router.has(path)) {
            router.on(path, onMissing, endpoint);
        }
    }

    // ---- lookups

    JsonObject live(Object liveId) {
        return store.first("lives", "live_id", liveId);
    }

    JsonObject room(JsonObject live) {
        return store.first("live_rooms", "live_id", Json.str(live, "live_id"));
    }

    /** 1 when the person may attend: the live is free, or a paid order covers its subject or the live. */
    int power(Object userId, JsonObject live) {
        if (Json.integer(live, "cost_type") != 2) {
            return 1;
        }
        return records.paid(userId, Json.str(live, "object_id")) || records.paid(userId, Json.str(live, "live_id")) ? 1 : 0;
    }

    /** The recorded course replaying this live, or null while none is uploaded. */
    JsonObject replayOf(JsonObject live) {
        return store.first("videos", "live_id", Json.str(live, "live_id"));
    }

    List<JsonObject> replays() {
        return store.where("videos", v -> Json.num(v, "live_id", 0) != 0);
    }

    /** Percent of the course's lessons the person watched to the end: "0".."100", or two decimals. */
    String progress(Object userId, JsonObject course) {
        JsonArray lessons = Json.list(course, "lessons");
        if (userId == null || lessons.size() == 0) {
            return "0";
        }
        int watched = 0;
        for (JsonElement e : lessons) {
            JsonObject log = videos.watchLog(userId, Json.str(e.getAsJsonObject(), "v_id"));
            if (log != null && Json.integer(log, "is_watch") == 1) {
                watched++;
            }
        }
        if (watched * 100 % lessons.size() == 0) {
            return String.valueOf(watched * 100 / lessons.size());
        }
        return String.format("%.2f", watched * 100.0 / lessons.size());
    }

    boolean started(Object userId, JsonObject course) {
        if (userId == null) {
            return false;
        }
        for (JsonElement e : Json.list(course, "lessons")) {
            if (videos.watchLog(userId, Json.str(e.getAsJsonObject(), "v_id")) != null) {
                return true;
            }
        }
        return false;
    }

    /** The people who watched any lesson of these courses. */
    int viewers(List<JsonObject> courses) {
        Set<String> users = new HashSet<>();
        for (JsonObject course : courses) {
            for (JsonElement e : Json.list(course, "lessons")) {
                String vId = Json.str(e.getAsJsonObject(), "v_id");
                for (JsonObject log : store.where("watch_logs", "v_id", vId)) {
                    users.add(Json.str(log, "user_id"));
                }
            }
        }
        return users.size();
    }

    static String lecturers(List<JsonObject> courses) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject c : courses) {
            names.add(Json.str(c, "teacher_name"));
        }
        return String.join("、", names);
    }

    /** "3.5M", "800K" or a number of bytes, as bytes. */
    static int bytes(String size) {
        String s = size == null ? "" : size.trim().toUpperCase();
        double factor = 1;
        if (s.endsWith("M")) {
            factor = 1024 * 1024;
            s = s.substring(0, s.length() - 1);
        } else if (s.endsWith("K")) {
            factor = 1024;
            s = s.substring(0, s.length() - 1);
        }
        try {
            return (int) (Double.parseDouble(s) * factor);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String path(String url) {
        String p = url.substring(url.indexOf("://") + 3);
        return p.indexOf('/') < 0 ? "/" : p.substring(p.indexOf('/'));
    }

    // ---- endpoints

    /**
     * Query: user_id, project_type, and for one subject ("my course") object_id with
     * object_type 2. The lives of that college (of that subject), earliest first, grouped by
     * day: 今天, 明天, or the date.
     */
    Reply schedule(Request r) {
        String projectType = r.get("project_type", "");
        String objectId = "2".equals(r.get("object_type")) ? r.get("object_id", "") : "";
        List<JsonObject> lives = store.where("lives", live -> (projectType.isEmpty() || "0".equals(projectType)
                || Json.same(live, "project_type", projectType))
                && (objectId.isEmpty() || Json.same(live, "object_id", objectId)));
        if (lives.isEmpty()) {
            return Reply.text("0");
        }
        lives.sort(Comparator.comparingLong(live -> Records.epoch(Json.str(live, "course_begin_time"))));
        LocalDate today = LocalDate.now(Records.ZONE);
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject live : lives) {
            LocalDate day = Instant.ofEpochSecond(Records.epoch(Json.str(live, "course_begin_time"))).atZone(Records.ZONE).toLocalDate();
            String date = day.format(DateTimeFormatter.ofPattern("MM月dd日"));
            String title = day.equals(today) ? "今天 " + date : day.equals(today.plusDays(1)) ? "明天 " + date
                    : day.format(DateTimeFormatter.ISO_LOCAL_DATE);
            JsonObject item = records.liveInfo(live);
            JsonObject replay = replayOf(live);
            item.addProperty("course_playback_id", replay == null ? null : Json.str(replay, "course_id"));
            days.computeIfAbsent(title, k -> new ArrayList<>()).add(item);
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            groups.add(Json.obj("title", day.getKey(), "type", 1, "list", day.getValue()));
        }
        return Reply.json(groups);
    }

    /**
     * Query: user_id, course_id (the live's id). "0" for an unknown person or live, and for a
     * paid live the person has not bought (no stream, no chat).
     */
    Reply details(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        JsonObject live = live(r.need("course_id"));
        if (account == null || live == null || power(Json.str(account, "user_id"), live) == 0) {
            return Reply.text("0");
        }
        JsonObject room = room(live);
        JsonObject d = Json.pick(live, "course_id", "course_title", "course_img", "group_id");
        d.addProperty("course_image_cos", Json.str(live, "course_img_cos"));
        d.addProperty("course_begin_time", String.valueOf(Records.epoch(Json.str(live, "course_begin_time"))));
        d.addProperty("course_end_time", String.valueOf(Records.epoch(Json.str(live, "course_end_time"))));
        JsonObject replay = replayOf(live);
        d.addProperty("course_playback_id", replay == null ? null : Json.str(replay, "course_id"));
        JsonArray lecturer = new JsonArray();
        lecturer.add(Json.obj("lecturer_id", Json.integer(live, "teacher_id"), "lecturer_name", Json.str(live, "teacher_name"),
                "lecturer_title", "讲师", "lecturer_photo_url", Json.str(live, "teacher_photo_url_cos"),
                "lecturer_photo_url_cos", Json.str(live, "teacher_photo_url_cos"), "lecturer_introduction", ""));
        d.add("lecturer", lecturer);
        d.addProperty("live_url", Json.str(room, "live_url"));
        d.addProperty("course_notice", Json.str(room, "course_notice"));
        d.addProperty("course_praise_num", Json.integer(room, "course_praise_num"));
        d.addProperty("course_reward_num", Json.str(room, "course_reward_num", "0"));
        d.addProperty("group_owner", Json.str(room, "group_owner"));
        Set<String> attendees = new HashSet<>();
        for (JsonObject record : store.where("live_records", "live_id", Json.str(live, "live_id"))) {
            attendees.add(Json.str(record, "user_id"));
        }
        d.addProperty("student_num", attendees.size());
        JsonObject klass = store.first("classes", "class_id", Json.str(live, "class_id"));
        d.addProperty("class_title", klass == null ? Json.str(live, "course_title") : Json.str(klass, "class_title"));
        d.addProperty("class_image", klass == null ? "" : Json.str(klass, "class_image_cos"));
        d.addProperty("class_image_cos", klass == null ? "" : Json.str(klass, "class_image_cos"));
        d.addProperty("class_url", Json.str(room, "share_url"));
        List<JsonObject> documents = new ArrayList<>();
        for (JsonElement id : Json.list(room, "documents")) {
            JsonObject doc = store.first("documents", "d_id", id.getAsString());
            if (doc != null) {
                documents.add(Json.obj("document_id", Json.str(doc, "d_id"), "document_title", Json.str(doc, "d_title"),
                        "document_url", path(Json.str(doc, "d_url")), "document_url_cos", Json.str(doc, "d_url_cos"),
                        "document_type", Json.str(doc, "d_document_type").replace(".", ""),
                        "document_size", bytes(Json.str(doc, "d_size"))));
            }
        }
        d.add("document", Json.arr(documents));
        return Reply.json(d);
    }

    /** Query: user_id, project_type; form: live_id, client (2 Android). Keeps one attendance row per entry. */
    Reply attend(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        if (account == null) {
            return Reply.text("error:用户不存在");
        }
        JsonObject live = live(r.need("live_id"));
        if (live == null) {
            return Reply.text("0");
        }
        JsonObject record = new JsonObject();
        synchronized (store) {
            record.addProperty("record_id", store.nextId("live_records", "record_id"));
            record.addProperty("user_id", Json.integer(account, "user_id"));
            record.addProperty("live_id", Json.integer(live, "live_id"));
            record.addProperty("project_type", r.get("project_type", ""));
            record.addProperty("client", r.getInt("client", 0));
            record.addProperty("add_time", VideoApi.now());
            store.add("live_records", record);
        }
        return Reply.text("1");
    }

    /** Query: user_id. The IM signature of that person (empty for an unknown one). */
    Reply userSig(Request r) throws Exception {
        JsonObject account = records.account(r.need("user_id"));
        if (account == null) {
            return Reply.json(Json.obj("result", ""));
        }
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] sig = sha.digest((IM_KEY + ":" + Json.str(account, "user_id")).getBytes(StandardCharsets.UTF_8));
        return Reply.json(Json.obj("result", Base64.getEncoder().encodeToString(sig)));
    }

    /**
     * Query: user_id, project_type; form: course_id (the live's id), teacher_id, teacher_name,
     * teacher_fen and course_fen (1 to 5 stars), content. One rating per person and live; a
     * new one replaces it.
     */
    Reply evaluate(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        if (account == null) {
            return Reply.text("error:用户不存在");
        }
        JsonObject live = live(r.need("course_id"));
        int teacherFen = r.getInt("teacher_fen", 0);
        int courseFen = r.getInt("course_fen", 0);
        if (live == null || teacherFen < 1 || teacherFen > 5 || courseFen < 1 || courseFen > 5) {
            return Reply.text("0");
        }
        String userId = Json.str(account, "user_id");
        String liveId = Json.str(live, "live_id");
        synchronized (store) {
            store.remove("live_evaluations", e -> Json.same(e, "user_id", userId) && Json.same(e, "live_id", liveId));
            JsonObject e = new JsonObject();
            e.addProperty("evaluate_id", store.nextId("live_evaluations", "evaluate_id"));
            e.addProperty("user_id", Json.integer(account, "user_id"));
            e.addProperty("live_id", Json.integer(live, "live_id"));
            e.addProperty("teacher_id", Json.integer(live, "teacher_id"));
            e.addProperty("teacher_fen", teacherFen);
            e.addProperty("course_fen", courseFen);
            e.addProperty("content", r.get("content", "").trim());
            e.addProperty("add_time", VideoApi.now());
            store.add("live_evaluations", e);
        }
        return Reply.text("1");
    }

    /**
     * Query: user_id, project_type, object_type (2), object_id (the subject), page, page_size.
     * The replays of that subject's lives with the person's progress.
     */
    Reply myReplays(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        String objectId = r.need("object_id");
        if (account == null) {
            return Reply.text("0");
        }
        String userId = Json.str(account, "user_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : replays()) {
            JsonObject live = live(Json.str(course, "live_id"));
            if (live == null || !Json.same(course, "object_id", objectId)) {
                continue;
            }
            long begin = Records.epoch(Json.str(live, "course_begin_time"));
            long end = Records.epoch(Json.str(live, "course_end_time"));
            String progress = progress(userId, course);
            JsonObject item = new JsonObject();
            item.addProperty("course_id", Json.integer(course, "course_id"));
            item.addProperty("course_title", Json.str(course, "course_title"));
            item.addProperty("course_image_url", Json.str(course, "course_image_cos"));
            item.addProperty("course_image_url_cos", Json.str(course, "course_image_cos"));
            item.addProperty("progress", progress);
            item.addProperty("course_section", Json.list(course, "lessons").size());
            item.addProperty("live_start_time", String.valueOf(begin));
            item.addProperty("live_end_time", String.valueOf(end));
            item.addProperty("live_time", (int) ((end - begin) / 60));
            item.addProperty("cost_type", Json.integer(course, "cost_type"));
            item.addProperty("power", videos.power(userId, course));
            item.addProperty("is_status", "100".equals(progress) ? 1 : started(userId, course) ? 2 : 3);
            list.add(item);
        }
        if (list.isEmpty()) {
            return Reply.text("0");
        }
        return Reply.json(Json.obj("num", list.size(), "list", r.page(list, 20)));
    }

    /** The courses of a series: replays (search_type 2) or recorded courses, of one subject. */
    List<JsonObject> seriesCourses(String projectType, boolean replay, String objectId) {
        return store.where("videos", v -> (Json.num(v, "live_id", 0) != 0) == replay
                && Json.num(v, "object_id", 0) != 0
                && (projectType.isEmpty() || Json.same(v, "project_type", projectType))
                && (objectId == null || Json.same(v, "object_id", objectId)));
    }

    /**
     * Query: user_id, project_type, search_class_level, search_type (2 live replays, else
     * recorded courses). A series is a subject that has such courses.
     */
    Reply series(Request r) {
        String projectType = r.get("project_type", "");
        boolean replay = "2".equals(r.get("search_type"));
        Map<String, List<JsonObject>> bySubject = new LinkedHashMap<>();
        for (JsonObject course : seriesCourses(projectType, replay, null)) {
            bySubject.computeIfAbsent(Json.str(course, "object_id"), k -> new ArrayList<>()).add(course);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : bySubject.entrySet()) {
            JsonObject subject = store.first("subjects", "object_id", e.getKey());
            if (subject == null) {
                continue;
            }
            list.add(Json.obj("course_type_id", Json.integer(subject, "object_id"),
                    "course_type_title", Json.str(subject, "object_title"),
                    "course_type_image", Json.str(subject, "object_image_cos"),
                    "course_type_image_cos", Json.str(subject, "object_image_cos"),
                    "course_total", String.valueOf(e.getValue().size()),
                    "student_total", String.valueOf(viewers(e.getValue())),
                    "cct_lecturer_name", lecturers(e.getValue())));
        }
        if (list.isEmpty()) {
            return Reply.text("0");
        }
        return Reply.json(Json.obj("num", list.size(), "list", list));
    }

    /** Query: user_id, project_type, search_course_type (a series: the subject's id). */
    Reply seriesCourses(Request r) {
        String objectId = r.need("search_course_type");
        JsonObject subject = store.first("subjects", "object_id", objectId);
        if (subject == null) {
            return Reply.text("0");
        }
        String userId = r.getInt("user_id", 0) == 0 ? null : r.get("user_id").trim();
        List<JsonObject> courses = seriesCourses(r.get("project_type", ""), true, objectId);
        if (courses.isEmpty()) {
            courses = seriesCourses(r.get("project_type", ""), false, objectId);
        }
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> lecturer = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (JsonObject course : courses) {
            long seconds = 0;
            for (JsonElement e : Json.list(course, "lessons")) {
                seconds += Json.num(e.getAsJsonObject(), "v_play_time", 0);
            }
            JsonObject item = new JsonObject();
            item.addProperty("course_id", Json.integer(course, "course_id"));
            item.addProperty("course_title", Json.str(course, "course_title"));
            item.addProperty("course_image", Json.str(course, "course_image_cos"));
            item.addProperty("course_image_cos", Json.str(course, "course_image_cos"));
            item.addProperty("course_play_time", String.valueOf(seconds));
            item.addProperty("play_time", String.valueOf(seconds));
            item.addProperty("power", videos.power(userId, course));
            item.addProperty("cost_type", Json.integer(course, "cost_type"));
            item.addProperty("progress", progress(userId, course));
            item.addProperty("time", "");
            item.addProperty("study_type_bj", "");
            items.add(item);
            if (names.add(Json.str(course, "teacher_name"))) {
                lecturer.add(Json.obj("lecturer_name", Json.str(course, "teacher_name"), "lecturer_introduction", "",
                        "lecturer_image", "", "lecturer_photo_url_cos", ""));
            }
        }
        return Reply.json(Json.obj("course_type_id", Json.integer(subject, "object_id"),
                "course_type_title", Json.str(subject, "object_title"),
                "course_type_image", Json.str(subject, "object_image_cos"),
                "course_type_image_cos", Json.str(subject, "object_image_cos"),
                "course_total", String.valueOf(items.size()), "student_total", String.valueOf(viewers(courses)),
                "lecturer", lecturer, "course", items));
    }

    /**
     * Query: project_type, search_class_id or search_subject_id, page, page_size. The lives of the
     * class (or subject) by start time, with the replay's course id once one is uploaded.
     */
    Reply classLives(Request r) {
        String projectType = r.need("project_type");
        String classId = r.get("search_class_id", "");
        String subjectId = r.get("search_subject_id", "");
        List<JsonObject> found = store.where("lives", l -> Json.same(l, "project_type", projectType)
                && (classId.isEmpty() || Json.same(l, "class_id", classId))
                && (subjectId.isEmpty() || Json.same(l, "object_id", subjectId)));
        if (found.isEmpty()) {
            return Reply.text("0");
        }
        found.sort(Comparator.comparingLong(l -> Records.epoch(Json.str(l, "course_begin_time"))));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : r.page(found, 100)) {
            JsonObject item = records.liveInfo(l);
            JsonObject replay = replayOf(l);
            item.addProperty("course_playback_id", replay == null ? null : Json.str(replay, "course_id"));
            list.add(item);
        }
        return Reply.json(Json.obj("list", list));
    }
}
