// Stand-in for the platform's online-learning video services (not served here): a course's lessons, their transcodings, watch and study logs, and the lesson discussion.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables used: videos (a recorded course with its lessons and each lesson's transcodings),
 * video_comments (the discussion of a course), and, built up while running, watch_logs (a
 * person's position in a lesson) and study_logs.
 */
public class VideoApi {
    private final Store store;
    private final Records records;

    public VideoApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // LearnCourseCatalogueFragment (XUtil, RequestUrl.VIDEO_CONTENT) and
        // LearnCourseCataloguePresenter.getCourseCatalogue: "0" -> 暂无目录内容, else a bare domain.VideoCatalog.
        router.on("api/online_learning/video_list.php", name -> Reply.text("0"), this::catalogue);
        // VideoPlayerPresenter.getVideoTranscode: status "success" -> plays the default definition;
        // an HTTP error -> plays v_qq_video_url as 标清.
        router.on("api/online_learning/get_video_transcode.php", name -> Reply.error(400, "缺少参数 " + name), this::transcode);
        // VideoPlayerPresenter.learningProgressKeep: an HTTP error -> 学习进度保存失败，已暂停播放.
        router.on("api/online_learning/keep_video_watch_log.php", name -> Reply.error(400, "缺少参数 " + name), this::watchLog);
        // PlayerPresenter.studyLogSave (and LiveCourseOnlinePlayActivity.keepStudyLog): result only logged.
        router.on("api/college/learn_system/study_log.php", name -> Reply.error(400, "缺少参数 " + name), this::studyLog);
        // LearnCourseCommentFragment.requestCourseComment: "0" -> 暂无讨论内容, else domain.LearnCourseComment.
        router.on("api/online_learning/video_play_comment_list.php", name -> Reply.text("0"), this::comments);
        // LearnCourseCommentFragment.postComment: the new comment id as a bare number; "error:..." or
        // {"status":"fail","msg":...} -> the message.
        router.on("api/online_learning/video_play_comment_edit.php", name -> Reply.text("error:缺少参数 " + name), this::addComment);
    }

    // ---- lookups

    JsonObject course(Object courseId) {
        return store.first("videos", "course_id", courseId);
    }

    /** The course holding the lesson with this id (v_id) or Tencent video id, or null. */
    JsonObject courseOfLesson(String field, String value) {
        for (JsonObject c : store.all("videos")) {
            if (lessonOf(c, field, value) != null) {
                return c;
            }
        }
        return null;
    }

    static JsonObject lessonOf(JsonObject course, String field, String value) {
        for (JsonElement e : Json.list(course, "lessons")) {
            if (Json.same(e.getAsJsonObject(), field, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 1 when the person may watch the course: it is free, or a paid order covers it or its subject. */
    int power(Object userId, JsonObject course) {
        if (Json.integer(course, "cost_type") != 2) {
            return 1;
        }
        if (userId == null) {
            return 0;
        }
        return records.paid(userId, Json.str(course, "course_id")) || records.paid(userId, Json.str(course, "object_id")) ? 1 : 0;
    }

    JsonObject watchLog(Object userId, String vId) {
        return store.first("watch_logs", row -> Json.same(row, "user_id", userId) && Json.same(row, "v_id", vId));
    }

    static String now() {
        return LocalDateTime.now(Records.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- endpoints

    /**
     * Query: user_id (absent or 0 for a guest), course_id. The lessons in order with the
     * person's power, watched flag and last position; video_watch_section_id is the lesson
     * watched last.
     */
    Reply catalogue(Request r) {
        JsonObject course = course(r.need("course_id"));
        if (course == null || Json.list(course, "lessons").size() == 0) {
            return Reply.text("0");
        }
        String userId = r.getInt("user_id", 0) == 0 ? null : r.get("user_id").trim();
        int power = power(userId, course);
        List<JsonObject> list = new ArrayList<>();
        JsonObject last = null;
        for (JsonElement e : Json.list(course, "lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            JsonObject log = userId == null ? null : watchLog(userId, Json.str(lesson, "v_id"));
            if (log != null && (last == null || Json.num(log, "log_id", 0) > Json.num(last, "log_id", 0))) {
                last = log;
            }
            JsonObject item = Json.pick(lesson, "ccs_id", "chapter_id", "ccs_title", "v_id", "v_play_time",
                    "v_qq_video_id", "default_video");
            // a lesson not bought has no address: it can be neither played nor downloaded
            item.addProperty("v_qq_video_url", power == 0 ? "" : Json.str(Json.list(lesson, "transcoding").get(0).getAsJsonObject(), "url"));
            item.addProperty("power", power);
            item.addProperty("cost_type", Json.integer(course, "cost_type"));
            item.addProperty("is_watch", log == null ? 0 : Json.integer(log, "is_watch"));
            item.addProperty("max_second", log == null ? 0 : Json.integer(log, "max_second"));
            item.addProperty("second", log == null ? "0" : Json.str(log, "watch_second"));
            item.add("question", new JsonArray());
            list.add(item);
        }
        JsonObject reply = Json.obj("list", list);
        reply.addProperty("video_watch_chapter_id", last == null ? 0 : Json.integer(last, "chapter_id"));
        reply.addProperty("video_watch_section_id", last == null ? 0 : Json.integer(last, "ccs_id"));
        return Reply.json(reply);
    }

    /** Query: project_type, qq_video_id, user_id. The lesson's transcodings (domain.VideoTranscode); none for a lesson not bought. */
    Reply transcode(Request r) {
        String qqVideoId = r.need("qq_video_id");
        JsonObject course = courseOfLesson("v_qq_video_id", qqVideoId);
        if (course == null) {
            return Reply.status("fail", "视频不存在");
        }
        String userId = r.getInt("user_id", 0) == 0 ? null : r.get("user_id").trim();
        if (power(userId, course) == 0) {
            return Reply.status("fail", "没有学习权限");
        }
        JsonObject lesson = lessonOf(course, "v_qq_video_id", qqVideoId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.list(lesson, "transcoding")) {
            list.add(Json.pick(e.getAsJsonObject(), "definition", "specs", "url"));
        }
        return Reply.json(Json.obj("status", "success", "list", list));
    }

    /**
     * Form: user_id, course_id, v_id, watch_second; also ccs_id, chapter_id, video_second,
     * project_type, subject_id. Keeps the person's position; a lesson counts as watched once the
     * position comes within 10 s of its end. Unknown person or lesson, or a paid lesson without
     * a purchase: HTTP 4xx.
     */
    Reply watchLog(Request r) {
        String userId = r.need("user_id");
        JsonObject account = records.account(userId);
        if (account == null) {
            return Reply.error(404, "用户不存在");
        }
        String vId = r.need("v_id");
        JsonObject course = course(r.need("course_id"));
        JsonObject lesson = course == null ? null : lessonOf(course, "v_id", vId);
        if (lesson == null) {
            return Reply.error(404, "视频不存在");
        }
        if (power(userId, course) == 0) {
            return Reply.error(403, "没有学习权限");
        }
        int second = Math.max(0, r.getInt("watch_second", 0));
        int length = (int) Json.num(lesson, "v_play_time", 0);
        JsonObject log = watchLog(userId, vId);
        if (log == null) {
            log = new JsonObject();
            log.addProperty("user_id", Json.integer(account, "user_id"));
            log.addProperty("course_id", Json.integer(course, "course_id"));
            log.addProperty("v_id", vId);
            log.addProperty("ccs_id", Json.integer(lesson, "ccs_id"));
            log.addProperty("chapter_id", Json.integer(lesson, "chapter_id"));
            log.addProperty("max_second", 0);
            log.addProperty("is_watch", 0);
            store.add("watch_logs", log);
        }
        synchronized (store) {
            log.addProperty("log_id", store.nextId("watch_logs", "log_id"));
            log.addProperty("watch_second", String.valueOf(second));
            log.addProperty("max_second", Math.max(second, Json.integer(log, "max_second")));
            if (length > 0 && second >= length - 10) {
                log.addProperty("is_watch", 1);
            }
            log.addProperty("update_time", now());
        }
        return Reply.ok(Json.obj("watch_second", second, "is_watch", Json.integer(log, "is_watch")));
    }

    /** Form: user_id, project_type, and subject_id or object_id with object_type. */
    Reply studyLog(Request r) {
        String userId = r.need("user_id");
        JsonObject account = records.account(userId);
        if (account == null) {
            return Reply.error(404, "用户不存在");
        }
        String subjectId = r.get("subject_id");
        String objectId = r.get("object_id");
        if ((subjectId == null || subjectId.isEmpty()) && (objectId == null || objectId.isEmpty())) {
            throw new Request.Missing("subject_id");
        }
        JsonObject log = new JsonObject();
        log.addProperty("log_id", store.nextId("study_logs", "log_id"));
        log.addProperty("user_id", Json.integer(account, "user_id"));
        log.addProperty("project_type", r.get("project_type", ""));
        log.addProperty("subject_id", subjectId == null ? "" : subjectId);
        log.addProperty("object_id", objectId == null ? "" : objectId);
        log.addProperty("object_type", r.get("object_type", ""));
        log.addProperty("add_time", now());
        store.add("study_logs", log);
        return Reply.ok(Json.obj("log_id", Json.integer(log, "log_id")));
    }

    /** Query: user_id, course_id, page, page_size. Top-level comments newest first, replies under them in order. */
    Reply comments(Request r) {
        String courseId = r.need("course_id");
        List<JsonObject> all = store.where("video_comments", "course_id", courseId);
        all.sort(Comparator.comparingLong(c -> Json.num(c, "comment_id", 0)));
        List<JsonObject> tops = new ArrayList<>();
        for (JsonObject c : all) {
            if (Json.integer(c, "top_id") == 0) {
                tops.add(c);
            }
        }
        if (tops.isEmpty()) {
            return Reply.text("0");
        }
        tops.sort(Comparator.comparingLong((JsonObject c) -> Json.num(c, "comment_id", 0)).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject top : r.page(tops, 20)) {
            JsonObject item = new JsonObject();
            item.addProperty("comment_id", Json.integer(top, "comment_id"));
            item.addProperty("user_id", Json.integer(top, "user_id"));
            item.addProperty("user_name", Json.str(top, "user_name"));
            item.addProperty("user_photo", Json.str(top, "user_photo"));
            item.addProperty("user_type", Json.integer(top, "user_type"));
            item.addProperty("comment_content", Json.str(top, "content"));
            item.addProperty("comment_addtime", String.valueOf(Records.epoch(Json.str(top, "add_time"))));
            List<JsonObject> child = new ArrayList<>();
            for (JsonObject c : all) {
                if (Json.same(c, "top_id", Json.str(top, "comment_id"))) {
                    JsonObject parent = null;
                    for (JsonObject p : all) {
                        if (Json.same(p, "comment_id", Json.str(c, "parent_id"))) {
                            parent = p;
                        }
                    }
                    JsonObject reply = new JsonObject();
                    reply.addProperty("comment_id", Json.integer(c, "comment_id"));
                    reply.addProperty("top_id", Json.integer(c, "top_id"));
                    reply.addProperty("parent_id", Json.integer(c, "parent_id"));
                    reply.addProperty("reply_level", Json.integer(c, "reply_level"));
                    reply.addProperty("user_id", Json.integer(c, "user_id"));
                    reply.addProperty("user_name", Json.str(c, "user_name"));
                    reply.addProperty("user_type", Json.integer(c, "user_type"));
                    reply.addProperty("parent_user_name", Json.str(c, "parent_user_name"));
                    reply.addProperty("parent_user_type", parent == null ? 1 : Json.integer(parent, "user_type"));
                    reply.addProperty("comment_content", Json.str(c, "content"));
                    child.add(reply);
                }
            }
            item.add("child", Json.arr(child));
            list.add(item);
        }
        return Reply.json(Json.obj("errorcode", 0, "errormsg", "success", "num", tops.size(), "list", list));
    }

    /**
     * Query/form: user_id (AESUtils-encrypted when is_encrypt=2), course_id, content, parent_id,
     * top_id, parent_user_id, parent_user_name. Answers the new comment's id.
     */
    Reply addComment(Request r) {
        JsonObject account = records.account(r.secret("user_id") == null ? null : r.secret("user_id").trim());
        if (account == null) {
            return Reply.text("error:用户不存在");
        }
        String courseId = r.need("course_id");
        if (course(courseId) == null) {
            return Reply.status("fail", "课程不存在");
        }
        String content = r.get("content", "").trim();
        if (content.isEmpty()) {
            return Reply.status("fail", "评论内容不能为空");
        }
        int topId = r.getInt("top_id", 0);
        int parentId = r.getInt("parent_id", 0);
        if (topId != 0 && store.first("video_comments", c -> Json.same(c, "comment_id", topId)
                && Json.same(c, "course_id", courseId)) == null) {
            return Reply.status("fail", "回复的评论不存在");
        }
        JsonObject comment = new JsonObject();
        synchronized (store) {
            comment.addProperty("comment_id", store.nextId("video_comments", "comment_id"));
            comment.addProperty("course_id", Integer.parseInt(courseId));
            comment.addProperty("user_id", Json.integer(account, "user_id"));
            comment.addProperty("user_name", Json.str(account, "name"));
            comment.addProperty("user_photo", Json.str(account, "image"));
            comment.addProperty("user_type", 1);
            comment.addProperty("top_id", topId);
            comment.addProperty("parent_id", parentId);
            comment.addProperty("parent_user_id", r.getInt("parent_user_id", 0));
            comment.addProperty("parent_user_name", r.get("parent_user_name", ""));
            comment.addProperty("reply_level", topId == 0 ? 1 : (parentId == topId ? 2 : 3));
            comment.addProperty("content", content);
            comment.addProperty("add_time", now());
            store.add("video_comments", comment);
        }
        return Reply.text(Json.str(comment, "comment_id"));
    }
}
