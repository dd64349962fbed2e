// Stand-in for the platform's college and study-plan services (not served here): the home tab, the learning tab, a subject's learning centre, my courses and the learning statistics.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The learning centre's parts, counted per person and subject (course): video lessons watched
 * (videos without live_id, watch_logs), replays watched (videos with live_id), past lives
 * attended (lives, live_records), questions answered (exam_questions, exam_answers), mock papers
 * done (exam_papers of list exam2, exam_results) and classes signed (class_schedules,
 * class_signins). learning_rules gives a college's marks per part.
 */
public class LearningApi {
    private final Store store;
    private final Records records;
    private final AttendanceApi attendance;

    public LearningApi(Store store) {
        this.store = store;
        this.records = new Records(store);
        this.attendance = new AttendanceApi(store);
    }

    public void register(Router router) {
        // HomePagePresenter.getCollegeList (and getAllCertificate): domain.LearnCollege,
        // status other than "success" -> 暂无学习内容~.
        router.on("api/api_new/index_zs.php", name -> Reply.status("fail", "缺少参数 " + name), this::colleges);
        // MyLearningPagePresenter.getMyLearnData: domain.MyLearning.
        router.on("api/api_new/my_major_zs.php", name -> Reply.status("fail", "缺少参数 " + name), this::myMajor);
        // MyLearningPagePresenter.getSubjectList: a JSON array of MyLearningList.MyLearningListInfo.
        router.on("api/college/learn_system/get_subject.php", name -> Reply.error(400, "缺少参数 " + name), this::subjects);
        // MyLearningCenterActivity.requestLearnScore: {"rule_id":..,"score":..,"count_score":..}, rule_id 0 hides the line.
        router.on("api/college/learn_system/get_student_score.php", name -> Reply.error(400, "缺少参数 " + name), this::score);
        // LearningStatisticalActivity: domain.LearningStatistical, "0" when there is none.
        router.on("api/college/learn_system/learning_statistics.php", name -> Reply.text("0"), this::statistics);
        // MyCourseActivity: domain.MyPlayback, "0" when there is none.
        router.on("api/my_study/my_course.php", name -> Reply.text("0"), this::myCourses);
    }

    /** Query/form: user_id (0 or absent for a guest: the colleges without "my" majors). */
    Reply colleges(Request r) {
        int userId = r.getInt("user_id", 0);
        JsonObject account = null;
        if (userId != 0) {
            account = records.account(userId);
            if (account == null) {
                return Reply.status("fail", "用户不存在");
            }
        }
        List<JsonObject> schools = new ArrayList<>();
        for (JsonObject college : store.all("colleges")) {
            if (!college.has("display") || Json.flag(college, "display")) {
                schools.add(records.collegeInfo(college, userId));
            }
        }
        List<JsonObject> mine = new ArrayList<>();
        if (account != null) {
            for (JsonObject e : records.enrolments(account)) {
                mine.add(records.majorInfo(account, e));
            }
        }
        if (schools.isEmpty() && mine.isEmpty()) {
            return Reply.status("fail", "暂无学习内容");
        }
        return Reply.success(Json.obj("school_list", schools, "my_certificate", mine));
    }

    /**
     * Query: user_id, project_type, class_id. user_certificate lists all the person's majors;
     * live_list the live sessions of the person's majors in that college (of that class when
     * class_id is given), earliest first.
     */
    Reply myMajor(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        if (account == null) {
            return Reply.status("fail", "用户不存在");
        }
        String projectType = r.get("project_type", "");
        int classId = r.getInt("class_id", 0);
        Set<String> majors = new HashSet<>();
        for (JsonObject e : records.enrolments(account)) {
            majors.add(Json.str(e, "subjectId"));
        }
        List<JsonObject> lives = store.where("lives", live -> majors.contains(Json.str(live, "subjectId"))
                && (projectType.isEmpty() || Json.same(live, "project_type", projectType))
                && (classId == 0 || Json.same(live, "class_id", classId)));
        lives.sort(Comparator.comparingLong(live -> Records.epoch(Json.str(live, "course_begin_time"))));
        List<JsonObject> liveList = new ArrayList<>();
        for (JsonObject live : lives) {
            liveList.add(records.liveInfo(live));
        }
        return Reply.success(Json.obj("user_certificate", records.myMajors(account), "live_list", liveList));
    }

    /**
     * Query: user_id, project_type, search_type, bj_user_id (student record id), bj_subject_id,
     * bj_fzdw_id. The subjects of the record's major as that person sees them; an empty list
     * when the record is not that person's in that major.
     */
    Reply subjects(Request r) {
        String userId = r.need("user_id");
        String studentId = r.need("bj_user_id");
        String subjectId = r.need("bj_subject_id");
        JsonObject enrolment = store.first("enrolments", e -> Json.same(e, "id", studentId)
                && Json.same(e, "user_id", userId) && Json.same(e, "subjectId", subjectId));
        List<JsonObject> list = new ArrayList<>();
        if (enrolment != null) {
            for (JsonObject subject : store.where("subjects", "subjectId", subjectId)) {
                list.add(records.subjectItem(userId, subject));
            }
        }
        return Reply.json(list);
    }

    /** Query: user_id, project_type, subject_id (the course). */
    Reply score(Request r) {
        String userId = r.need("user_id");
        String subjectId = r.need("subject_id");
        JsonObject rule = store.first("learning_rules", "project_type", r.get("project_type", ""));
        if (records.account(userId) == null || rule == null) {
            return Reply.json(Json.obj("rule_id", 0, "score", "0", "count_score", "0"));
        }
        JsonObject enrolment = enrolmentFor(userId, subjectId);
        int score = 0;
        int count = 0;
        for (String[] part : new String[][]{{"video", "video_score"}, {"homework", "homework_score"},
                {"live", "live_score"}, {"student_sign", "sign_score"}}) {
            int[] done = count(part[0], userId, subjectId, enrolment);
            int marks = Json.integer(rule, part[1]);
            score += marks(marks, done);
            count += marks;
        }
        return Reply.json(Json.obj("rule_id", Json.integer(rule, "rule_id"), "score", String.valueOf(score),
                "count_score", String.valueOf(count)));
    }

    /** Query: project_type, user_id, subject_id (the course); bj_user_id (the student record), bj_subject_id, bj_fzdw_id. */
    Reply statistics(Request r) {
        String userId = r.need("user_id");
        String subjectId = r.need("subject_id");
        if (records.account(userId) == null) {
            return Reply.text("0");
        }
        JsonObject rule = store.first("learning_rules", "project_type", r.get("project_type", ""));
        String studentId = r.get("bj_user_id", "");
        JsonObject enrolment = store.first("enrolments", e -> Json.same(e, "id", studentId) && Json.same(e, "user_id", userId));
        JsonObject s = new JsonObject();
        String[][] parts = {{"video", "video_score"}, {"homework", "homework_score"}, {"live", "live_score"},
                {"live_back", ""}, {"student_sign", "sign_score"}, {"mock_exam", ""}};
        for (String[] part : parts) {
            int[] done = count(part[0], userId, subjectId, enrolment);
            int marks = rule == null || part[1].isEmpty() ? 0 : Json.integer(rule, part[1]);
            JsonObject info = Json.obj("total_num", done[1], "do_num", done[0], "not_do_num", done[1] - done[0],
                    "total_score", String.valueOf(marks), "do_score", String.valueOf(marks(marks, done)),
                    "exam_num", 0, "highest_score", "0");
            if (part[0].equals("mock_exam")) {
                List<JsonObject> results = mockResults(userId, subjectId);
                double highest = 0;
                for (JsonObject x : results) {
                    highest = Math.max(highest, Double.parseDouble(Json.str(x, "score", "0")));
                }
                info.addProperty("exam_num", results.size());
                info.addProperty("highest_score", highest == Math.rint(highest) ? String.valueOf((long) highest) : String.valueOf(highest));
            }
            s.add(part[0], info);
        }
        int[] video = count("video", userId, subjectId, enrolment);
        int[] live = count("live", userId, subjectId, enrolment);
        int[] back = count("live_back", userId, subjectId, enrolment);
        s.addProperty("course_total", video[1]);
        s.addProperty("course_do", video[0]);
        s.addProperty("course_not_do", video[1] - video[0]);
        s.addProperty("live_total", live[1]);
        s.addProperty("live_do_num", live[0]);
        s.addProperty("live_not_do_num", live[1] - live[0]);
        s.addProperty("live_back_total", back[1]);
        s.addProperty("live_back_do", back[0]);
        s.addProperty("live_back_not_do", back[1] - back[0]);
        return Reply.json(s);
    }

    /**
     * Query: user_id, project_type, object_type, object_id (the course), page, page_size. The
     * course's recorded video courses with the person's progress; power 1 when free (cost_type 1)
     * or covered by a paid order.
     */
    Reply myCourses(Request r) {
        String userId = r.need("user_id");
        String objectId = r.need("object_id");
        if (records.account(userId) == null) {
            return Reply.text("0");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : store.where("videos", v -> Json.same(v, "object_id", objectId) && !v.has("live_id"))) {
            int seconds = 0;
            int watched = 0;
            boolean started = false;
            com.google.gson.JsonArray lessons = Json.list(course, "lessons");
            for (int i = 0; i < lessons.size(); i++) {
                JsonObject lesson = lessons.get(i).getAsJsonObject();
                seconds += Json.integer(lesson, "v_play_time");
                JsonObject log = watchLog(userId, Json.str(lesson, "v_id"));
                started |= log != null;
                if (log != null && Json.integer(log, "is_watch") == 1) {
                    watched++;
                }
            }
            boolean free = Json.integer(course, "cost_type") == 1;
            boolean paid = records.paid(userId, objectId) || records.paid(userId, Json.str(course, "course_id"));
            double progress = lessons.size() == 0 ? 0 : watched * 100.0 / lessons.size();
            JsonObject item = new JsonObject();
            item.addProperty("course_id", Json.integer(course, "course_id"));
            item.addProperty("course_title", Json.str(course, "course_title"));
            item.addProperty("course_image_url", Json.str(course, "course_image_cos"));
            item.addProperty("course_image_url_cos", Json.str(course, "course_image_cos"));
            item.addProperty("progress", progress == Math.rint(progress) ? String.valueOf((long) progress)
                    : String.format(java.util.Locale.ROOT, "%.2f", progress));
            item.addProperty("is_status", watched == lessons.size() && watched > 0 ? 1 : started ? 2 : 3);
            item.addProperty("course_section", lessons.size());
            item.addProperty("live_start_time", "");
            item.addProperty("live_end_time", "");
            item.addProperty("live_time", seconds);
            item.addProperty("cost_type", Json.integer(course, "cost_type"));
            item.addProperty("power", free || paid ? 1 : 0);
            list.add(item);
        }
        if (list.isEmpty()) {
            return Reply.text("0");
        }
        return Reply.json(Json.obj("num", list.size(), "list", r.page(list, 100)));
    }

    /** {done, total} of one part for the person in the course. */
    private int[] count(String part, String userId, String subjectId, JsonObject enrolment) {
        int done = 0;
        int total = 0;
        switch (part) {
            case "video":
            case "live_back":
                boolean replay = part.equals("live_back");
                for (JsonObject course : store.where("videos", v -> Json.same(v, "object_id", subjectId) && v.has("live_id") == replay)) {
                    com.google.gson.JsonArray lessons = Json.list(course, "lessons");
                    for (int i = 0; i < lessons.size(); i++) {
                        JsonObject log = watchLog(userId, Json.str(lessons.get(i).getAsJsonObject(), "v_id"));
                        total++;
                        if (log != null && Json.integer(log, "is_watch") == 1) {
                            done++;
                        }
                    }
                }
                break;
            case "live":
                long now = System.currentTimeMillis() / 1000;
                for (JsonObject live : store.where("lives", l -> Json.same(l, "object_id", subjectId)
                        && Records.epoch(Json.str(l, "course_end_time")) < now)) {
                    total++;
                    if (store.first("live_records", x -> Json.same(x, "live_id", Json.str(live, "live_id"))
                            && Json.same(x, "user_id", userId)) != null) {
                        done++;
                    }
                }
                break;
            case "homework":
                Set<String> answered = new HashSet<>();
                for (JsonObject a : store.where("exam_answers", a -> Json.same(a, "user_id", userId))) {
                    answered.add(Json.str(a, "question_id"));
                }
                for (JsonObject q : store.where("exam_questions", "subject_id", subjectId)) {
                    total++;
                    if (answered.contains(Json.str(q, "question_id"))) {
                        done++;
                    }
                }
                break;
            case "mock_exam":
                Set<String> papers = new HashSet<>();
                for (JsonObject x : mockResults(userId, subjectId)) {
                    papers.add(Json.str(x, "exam2_id"));
                }
                total = mockPapers(subjectId).size();
                done = papers.size();
                break;
            case "student_sign":
                if (enrolment != null) {
                    for (JsonObject c : attendance.begun(enrolment, subjectId)) {
                        total++;
                        if (attendance.signed(Json.str(c, "sc_id"), Json.str(enrolment, "id"))) {
                            done++;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return new int[]{done, total};
    }

    private static int marks(int marks, int[] done) {
        return done[1] == 0 ? 0 : Math.round(marks * (float) done[0] / done[1]);
    }

    private JsonObject watchLog(String userId, String vId) {
        return store.first("watch_logs", x -> Json.same(x, "user_id", userId) && Json.same(x, "v_id", vId));
    }

    private List<JsonObject> mockPapers(String subjectId) {
        return store.where("exam_papers", p -> Json.same(p, "subject_id", subjectId) && Json.same(p, "list", "exam2"));
    }

    private List<JsonObject> mockResults(String userId, String subjectId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject p : mockPapers(subjectId)) {
            ids.add(Json.str(p, "exam2_id"));
        }
        return store.where("exam_results", x -> Json.same(x, "user_id", userId) && ids.contains(Json.str(x, "exam2_id")));
    }

    /** The person's student record in the major the course belongs to, or null. */
    private JsonObject enrolmentFor(String userId, String subjectId) {
        JsonObject subject = store.first("subjects", "object_id", subjectId);
        if (subject == null) {
            return null;
        }
        return store.first("enrolments", e -> Json.same(e, "user_id", userId) && Json.same(e, "subjectId", Json.str(subject, "subjectId")));
    }
}
