// Stand-in for the platform's older list services (not served here): the announcement, college-choice, exam-result, interactive-live, my-live, highest-score, practice-report and exam-registration screens.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screens served: AnnouncementActivity, CollegeChooseActivity, ExamResultActivity, IliveActivity,
 * MyLiveActivity (MyLiveFragment), PracticeHighestScoreActivity, PraxisReportDetailsActivity,
 * RegisterExaminationActivity; and ClassDetailsActivity's live tab (ClassCourseLiveFragment).
 * <p>
 * Tables used: notices (message_type 2 announcements), colleges, majors, enrolments, accounts,
 * course_scores, lives, live_rooms, orders, live_records and exam_results (written by LiveApi and
 * ExamApi), praxis_reports (a student's practice and thesis reports), exam_plans,
 * exam_registrations.
 */
public class LegacyApi {
    private final Store store;
    private final Records records;
    private final LiveApi lives;

    public LegacyApi(Store store) {
        this.store = store;
        this.records = new Records(store);
        this.lives = new LiveApi(store);
    }

    public void register(Router router) {
        // AnnouncementActivity: domain.NoticeList (list), "0" when none.
        router.on("api/business_school/message.php", LegacyApi::missing, this::announcements);
        // CollegeChooseActivity.requestCollege: a bare array of domain.CollegeChoose, "0" when none.
        router.on("api/zs_project.php", LegacyApi::missing, this::collegeChoice);
        // ExamResultActivity: domain.ExamResult, "0" when none.
        router.on("api/business_school/user_transcript.php", LegacyApi::missing, this::transcript);
        // IliveActivity: domain.ILiveList, "0" when none.
        router.on("api/course/interactive_live_list.php", LegacyApi::missing, this::interactiveLives);
        // MyLiveFragment (RequestUrl.MY_LIVE_LIST2): domain.MyLive, "0" when none.
        router.on("api/my_study/my_live.php", LegacyApi::missing, this::myLives);
        // PracticeHighestScoreActivity: domain.PracticeHighestScore, "0" when none.
        router.on("api/online_learning/user_exam_log.php", LegacyApi::missing, this::highestScores);
        // PraxisReportDetailsActivity: domain.PraxisReportDetails, "0" when none.
        router.on("api/muke/study/read_task.php", LegacyApi::missing, this::praxisReport);
        // RegisterExaminationActivity: domain.RegisterExamination, "0" when none.
        router.on("api/business_school/exam_apply.php", LegacyApi::missing, this::examApply);
        // RegisterExaminationActivity.postRegisterExamination: "1" when recorded, "error:..." otherwise.
        router.on("api/business_school/exam_apply_add.php", LegacyApi::missing, this::examApplyAdd);
        // ClassCourseLiveFragment (RequestUrl.LIVING_LIST): domain.LivingList, "0" when none.
        router.on("api/business_school/live_list.php", name -> Reply.text("0"), this::classLives);
    }

    private static Reply missing(String name) {
        return Reply.text("error:缺少参数 " + name);
    }

    /**
     * Query: user_id, project_type, message_type, page, page_size. The notices of that type of the
     * college meant for every student or for this person, latest first.
     */
    Reply announcements(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        String projectType = r.need("project_type");
        String type = r.need("message_type");
        if (account == null) {
            return Reply.text("0");
        }
        List<JsonObject> found = store.where("notices", n -> Json.same(n, "project_type", projectType)
                && Json.same(n, "message_type", type)
                && (Json.integer(n, "user_id") == 0 || Json.same(n, "user_id", Json.str(account, "user_id"))));
        if (found.isEmpty()) {
            return Reply.text("0");
        }
        found.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "add_time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : r.page(found, 100)) {
            JsonObject info = Json.pick(n, "message_id", "title", "content");
            info.addProperty("message_read", 0);
            info.addProperty("updateDate", String.valueOf(Records.epoch(Json.str(n, "add_time")) * 1000));
            list.add(info);
        }
        return Reply.json(Json.obj("num", found.size(), "list", list));
    }

    /**
     * No query. One classify (学历教育) with a group per level of the majors, each listing the
     * colleges offering majors of that level; colleges not on display are listed unreleased.
     */
    Reply collegeChoice(Request r) {
        Map<String, Set<String>> levels = new LinkedHashMap<>();
        Map<String, String> centres = new LinkedHashMap<>();
        for (JsonObject m : store.all("majors")) {
            levels.computeIfAbsent(Json.str(m, "levelIdFieldDict"), k -> new LinkedHashSet<>()).add(Json.str(m, "project_type"));
            centres.putIfAbsent(Json.str(m, "project_type"), Json.str(m, "fzdwId"));
        }
        List<JsonObject> groups = new ArrayList<>();
        int num = 0;
        for (Map.Entry<String, Set<String>> level : levels.entrySet()) {
            List<JsonObject> infos = new ArrayList<>();
            for (String projectType : level.getValue()) {
                JsonObject c = records.college(projectType);
                if (c == null) {
                    continue;
                }
                JsonObject info = Json.pick(c, "project_type", "project_title", "project_image_cos");
                info.addProperty("class_type", 1);
                info.addProperty("project_release", !c.has("display") || Json.flag(c, "display") ? 1 : 0);
                info.addProperty("project_type_bj", centres.get(projectType));
                info.addProperty("is_demo", 0);
                infos.add(info);
            }
            if (!infos.isEmpty()) {
                groups.add(Json.obj("class_title", level.getKey(), "list", infos));
                num += infos.size();
            }
        }
        if (groups.isEmpty()) {
            return Reply.text("0");
        }
        List<JsonObject> classifies = new ArrayList<>();
        classifies.add(Json.obj("class_type", 1, "num", num, "class_title", "学历教育", "list", groups));
        return Reply.json(classifies);
    }

    /** Query: user_id. The latest result per course of each of the person's student records. */
    Reply transcript(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        if (account == null) {
            return Reply.text("0");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : records.enrolments(account)) {
            JsonObject major = records.major(Json.str(e, "subjectId"));
            for (JsonObject s : store.where("course_scores", s -> Json.same(s, "studentId", Json.str(e, "id"))
                    && Json.same(s, "subjectId", Json.str(e, "subjectId")))) {
                JsonObject item = new JsonObject();
                item.addProperty("kc_qh", String.valueOf(list.size() + 1));
                item.addProperty("kc_dm_b", Json.str(s, "curCode"));
                item.addProperty("kc_mc", Json.str(s, "curName"));
                item.addProperty("kc_xf", "");
                item.addProperty("bk_cj", Json.str(s, "ksjcA"));
                item.addProperty("ks_rq", Json.str(s, "bksjA"));
                item.addProperty("zy_dm", Json.str(major, "subjectCode"));
                item.addProperty("zy_mc", Json.str(major, "subjectName"));
                item.addProperty("ks_xm", Json.str(account, "name"));
                item.addProperty("ks_xh", Json.str(e, "id"));
                item.addProperty("ks_zkz", Json.str(e, "ksZkz"));
                list.add(item);
            }
        }
        return list.isEmpty() ? Reply.text("0") : Reply.json(Json.obj("num", list.size(), "list", list));
    }

    /**
     * Query: user_id, project_type. The lives of the college (of the person's majors when the
     * person is known); user_id lists the people who may join (LiveApi.power), comma-separated.
     */
    Reply interactiveLives(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        String projectType = r.need("project_type");
        Set<String> majors = new LinkedHashSet<>();
        if (account != null) {
            for (JsonObject e : records.enrolments(account)) {
                majors.add(Json.str(e, "subjectId"));
            }
        }
        List<JsonObject> found = store.where("lives", l -> Json.same(l, "project_type", projectType)
                && (account == null || majors.contains(Json.str(l, "subjectId"))));
        if (found.isEmpty()) {
            return Reply.text("0");
        }
        found.sort(Comparator.comparingLong(l -> Records.epoch(Json.str(l, "course_begin_time"))));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : found) {
            List<String> allowed = new ArrayList<>();
            for (JsonObject e : store.where("enrolments", "subjectId", Json.str(l, "subjectId"))) {
                if (lives.power(Json.str(e, "user_id"), l) == 1) {
                    allowed.add(Json.str(e, "user_id"));
                }
            }
            JsonObject room = lives.room(l);
            JsonObject item = new JsonObject();
            item.addProperty("interactive_live_id", Json.integer(l, "live_id"));
            item.addProperty("interactive_live_title", Json.str(l, "course_title"));
            item.addProperty("interactive_live_intro", Json.str(room, "course_notice"));
            item.addProperty("interactive_live_image", Json.str(l, "course_img"));
            item.addProperty("interactive_live_image_cos", Json.str(l, "course_img_cos"));
            item.addProperty("interactive_live_begin_time", String.valueOf(Records.epoch(Json.str(l, "course_begin_time"))));
            item.addProperty("interactive_live_end_time", String.valueOf(Records.epoch(Json.str(l, "course_end_time"))));
            item.addProperty("user_id", String.join(",", allowed));
            item.addProperty("lecturer_user_id", Json.integer(l, "teacher_id"));
            item.addProperty("lecturer_name", Json.str(l, "teacher_name"));
            item.addProperty("lecturer_photo_cos", Json.str(l, "teacher_photo_url_cos"));
            list.add(item);
        }
        return Reply.json(Json.obj("num", list.size(), "list", list));
    }

    /**
     * Query: user_id, project_type (0 for any), object_type, object_id, page, page_size. The lives
     * of the subject; is_study_live 1 once the person attended (live_records).
     */
    Reply myLives(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        String objectId = r.need("object_id");
        String projectType = r.get("project_type", "0");
        if (account == null) {
            return Reply.text("0");
        }
        List<JsonObject> found = store.where("lives", l -> Json.same(l, "object_id", objectId)
                && ("0".equals(projectType) || Json.same(l, "project_type", projectType)));
        if (found.isEmpty()) {
            return Reply.text("0");
        }
        found.sort(Comparator.comparingLong(l -> Records.epoch(Json.str(l, "course_begin_time"))));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : r.page(found, 100)) {
            boolean attended = store.first("live_records", x -> Json.same(x, "user_id", Json.str(account, "user_id"))
                    && Json.same(x, "live_id", Json.str(l, "live_id"))) != null;
            list.add(Json.obj("live_id", Json.integer(l, "live_id"), "live_title", Json.str(l, "course_title"),
                    "live_start_time", String.valueOf(Records.epoch(Json.str(l, "course_begin_time"))),
                    "live_end_time", String.valueOf(Records.epoch(Json.str(l, "course_end_time"))),
                    "is_study_live", attended ? 1 : 0));
        }
        return Reply.json(Json.obj("list", list));
    }

    /**
     * Query: user_id, course_id (the subject). Per paper the person handed in, the best result
     * (highest score, then latest): done / total questions and the score.
     */
    Reply highestScores(Request r) {
        int userId = r.needInt("user_id");
        String courseId = r.need("course_id");
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject x : store.where("exam_results", x -> Json.same(x, "user_id", userId) && Json.same(x, "subject_id", courseId))) {
            String paper = Json.str(x, "exam_type") + "/" + Json.str(x, "exam_id") + "/" + Json.str(x, "exam2_id") + "/" + Json.str(x, "exam3_id");
            JsonObject old = best.get(paper);
            double score = Double.parseDouble(Json.str(x, "score", "0"));
            if (old == null || score >= Double.parseDouble(Json.str(old, "score", "0"))) {
                best.put(paper, x);
            }
        }
        if (best.isEmpty()) {
            return Reply.text("0");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : best.values()) {
            int done = 0;
            for (com.google.gson.JsonElement a : Json.list(x, "answers")) {
                if (a.getAsJsonObject().get("done").getAsBoolean()) {
                    done++;
                }
            }
            JsonObject item = Json.pick(x, "exam_id", "exam2_id", "exam3_id", "exam_title", "score", "exam_type");
            item.addProperty("exam_result_id", Json.integer(x, "result_id"));
            item.addProperty("addtime", Json.str(x, "addtime"));
            item.addProperty("do_num", done);
            item.addProperty("question_num", Json.list(x, "answers").size());
            list.add(item);
        }
        return Reply.json(Json.obj("num", list.size(), "list", list));
    }

    /** Query: student_id, user_muke_type, read_type. The student's report of that kind of study. */
    Reply praxisReport(Request r) {
        String studentId = r.need("student_id");
        String mukeType = r.need("user_muke_type");
        JsonObject report = store.first("praxis_reports", p -> Json.same(p, "student_id", studentId)
                && Json.same(p, "user_muke_type", mukeType));
        if (report == null) {
            return Reply.text("0");
        }
        return Reply.json(Json.pick(report, "title_Name", "sjbgwz", "lwtm", "ktbg", "bylw"));
    }

    /**
     * Query: user_id, project_type. The sittings of the person's majors in the college at their
     * centres: exam_plan_do 1 once registered, exam_plan_status 1 once the registration is
     * audited, exam_plan_select 1 while the sitting is still to come and not registered.
     */
    Reply examApply(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        String projectType = r.need("project_type");
        if (account == null) {
            return Reply.text("0");
        }
        List<JsonObject> plans = store.all("exam_plans");
        LocalDate today = LocalDate.now(Records.ZONE);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : records.enrolments(account)) {
            JsonObject major = records.major(Json.str(e, "subjectId"));
            if (major == null || !Json.same(major, "project_type", projectType)) {
                continue;
            }
            for (JsonObject p : plans) {
                if (!Json.same(p, "subjectId", Json.str(major, "subjectId")) || !Json.same(p, "fzdwId", Json.str(major, "fzdwId"))) {
                    continue;
                }
                JsonObject g = registration(e, p);
                String[] hours = Json.str(p, "ksTime").split("-");
                String day = Json.str(p, "ksDate");
                JsonObject item = new JsonObject();
                item.addProperty("exam_plan_id", plans.indexOf(p) + 1);
                item.addProperty("exam_plan_title", day + " " + Json.str(p, "ksTime"));
                item.addProperty("exam_plan_begin_time", String.valueOf(Records.epoch(day + " " + hours[0])));
                item.addProperty("exam_plan_end_time", String.valueOf(Records.epoch(day + " " + hours[hours.length - 1])));
                item.addProperty("exam_number_title", Json.str(p, "kjName"));
                item.addProperty("class_title", Json.str(major, "subjectName"));
                item.addProperty("class_code", Json.str(major, "subjectCode"));
                item.addProperty("subject_title", Json.str(p, "curNameA"));
                item.addProperty("subject_code", Json.integer(p, "curCodeA"));
                item.addProperty("exam_plan_do", g == null ? 0 : 1);
                item.addProperty("exam_plan_status", g != null && Json.integer(g, "auditStatus") == 1 ? 1 : 0);
                item.addProperty("exam_plan_select", g == null && LocalDate.parse(day).isAfter(today) ? 1 : 0);
                list.add(item);
            }
        }
        return list.isEmpty() ? Reply.text("0") : Reply.json(Json.obj("num", list.size(), "list", list));
    }

    /**
     * Query: user_id, project_type; form: exam_plan_id (ids of examApply's list, comma-separated).
     * Each plan becomes an unaudited registration of the person's student record in its major, so
     * examApply lists it as applied; a plan already applied for, past, or outside the person's
     * majors of that college refuses the whole request.
     */
    Reply examApplyAdd(Request r) {
        JsonObject account = records.account(r.need("user_id"));
        String projectType = r.need("project_type");
        String[] ids = r.need("exam_plan_id").split(",");
        if (account == null) {
            return Reply.text("error:用户不存在");
        }
        List<JsonObject> plans = store.all("exam_plans");
        List<JsonObject> added = new ArrayList<>();
        for (String id : ids) {
            int index = Integer.parseInt(id.trim()) - 1;
            JsonObject p = index >= 0 && index < plans.size() ? plans.get(index) : null;
            JsonObject major = p == null ? null : records.major(Json.str(p, "subjectId"));
            JsonObject e = major == null || !Json.same(major, "project_type", projectType)
                    || !Json.same(p, "fzdwId", Json.str(major, "fzdwId")) ? null : records.enrolment(account, Json.str(major, "subjectId"));
            if (e == null || !LocalDate.parse(Json.str(p, "ksDate")).isAfter(LocalDate.now(Records.ZONE)) || registration(e, p) != null) {
                return Reply.text("error:该科目不可报考");
            }
            added.add(Json.obj("studentId", Json.str(e, "id"), "subjectId", Json.str(p, "subjectId"), "bkNdm", Json.str(p, "kjName"),
                    "curCode", Json.str(p, "curCodeA"), "kdmc", "", "zwh", "", "bkDate", LocalDate.now(Records.ZONE).toString(), "auditStatus", 0));
        }
        for (JsonObject g : added) {
            g.addProperty("id", String.valueOf(store.nextId("exam_registrations", "id")));
            store.add("exam_registrations", g);
        }
        return Reply.text("1");
    }

    /** The student record's registration for the plan's course and period, or null. */
    private JsonObject registration(JsonObject enrolment, JsonObject plan) {
        return store.first("exam_registrations", x -> Json.same(x, "studentId", Json.str(enrolment, "id"))
                && Json.same(x, "subjectId", Json.str(plan, "subjectId")) && Json.same(x, "bkNdm", Json.str(plan, "kjName"))
                && Json.same(x, "curCode", Json.str(plan, "curCodeA")));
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
            JsonObject replay = lives.replayOf(l);
            item.addProperty("course_playback_id", replay == null ? null : Json.str(replay, "course_id"));
            list.add(item);
        }
        return Reply.json(Json.obj("list", list));
    }

}
