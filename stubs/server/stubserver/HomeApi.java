// Stand-in for the platform's catalogue pages (not served here): a college's page, the college choice, the class, subject and certificate catalogues and their details.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables used: colleges, majors, classes (class_type_id, class_level, cost_type, class_price,
 * class_intro), class_types, class_levels, certificate_courses, subjects, videos, lives,
 * documents, enrolments, exam_questions, orders. A paid item (cost_type 2) is open (power 1) only
 * when a paid order of the person covers it; free items are open to any signed-in person.
 */
public class HomeApi {
    private final Store store;
    private final Records records;

    public HomeApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // CollegeDetailsPresenter.getCollegeDetails: domain.CollegeDetails, status other than
        // "success" -> 暂无学习内容~.
        on(router, "api/api_new/school_detail_zs.php", name -> Reply.status("fail", "缺少参数 " + name), this::college);
        // CollegeDetailsPresenter.getCertificateList: an array of domain.CertificateList.
        on(router, "api/college/certificate/certificate_list.php", name -> Reply.text("0"), this::certificates);
        // CertificateDetailsActivity and ClassDetailsActivity: a bare CertificateList.CertificateListInfo, "0" when none.
        on(router, "api/college/certificate/certificate_detail.php", name -> Reply.text("0"), this::certificate);
        // CollegeDetailsPresenter.getClassList, ClassActivity, ClassFragment: an array of domain.ClassList.
        on(router, "api/business_school/class_list2.php", name -> Reply.text("0"), this::classes);
        // SubjectActivity, QuestionBankActivity and their fragments: an array of domain.SubjectObject, "0" when none.
        on(router, "api/business_school/subject_list2.php", name -> Reply.text("0"), this::subjectCatalogue);
        // ClassDetailsActivity (learn_type 2): a bare SubjectList.SubjectListInfo, "0" when none.
        on(router, "api/business_school/subject_detail.php", name -> Reply.text("0"), this::subject);
        // CertificateLearnFrament: domain.SubjectDetails.
        on(router, "api/api_new/study_content_zs.php", name -> Reply.status("fail", "缺少参数 " + name), this::studyContent);
        // RequestUrl.CATEGORY: domain.Category, "0" when the college has no levels.
        on(router, "api/xuedao_class_level.php", name -> Reply.text("0"), this::levels);
        // CollegeChooseActivity.requestCollege: a bare array of domain.CollegeChoose, "0" when none.
        on(router, "api/zs_project.php", name -> Reply.text("error:缺少参数 " + name), this::collegeChoice);
    }

    /** Registers unless another area already answers that path. */
    private static void on(Router router, String path, java.util.function.Function<String, Reply> onMissing, Router.Endpoint endpoint) {
        if (!router.has(path)) {
            router.on(path, onMissing, endpoint);
        }
    }

    /** The person of a user_id as sent (plain or AESUtils-encrypted; 0 or absent for a guest), or null. */
    private JsonObject account(String userId) {
        String plain = userId == null ? null : Crypto.open(userId);
        return plain == null || plain.trim().isEmpty() ? null : records.account(plain.trim());
    }

    /** 1 when the person may learn the item: it is free (cost_type other than 2) or a paid order covers it. */
    private int power(JsonObject account, JsonObject item, String objectId) {
        if (account == null) {
            return 0;
        }
        return Json.integer(item, "cost_type") != 2 || records.paid(Json.str(account, "user_id"), objectId) ? 1 : 0;
    }

    // ---- endpoints

    /**
     * Query: project_type, user_id. my_certificate: the person's majors in this college; live_list:
     * the college's live sessions, earliest first; major_list: its classes.
     */
    Reply college(Request r) {
        JsonObject college = records.college(r.need("project_type"));
        if (college == null) {
            return Reply.status("fail", "院校不存在");
        }
        String projectType = Json.str(college, "project_type");
        JsonObject account = account(r.get("user_id"));
        List<JsonObject> mine = new ArrayList<>();
        if (account != null) {
            for (JsonObject e : records.enrolments(account)) {
                JsonObject major = records.major(Json.str(e, "subjectId"));
                if (Json.same(major, "project_type", projectType)) {
                    mine.add(records.majorInfo(account, e));
                }
            }
        }
        List<JsonObject> lives = store.where("lives", "project_type", projectType);
        lives.sort(Comparator.comparingLong(live -> Records.epoch(Json.str(live, "course_begin_time"))));
        List<JsonObject> liveList = new ArrayList<>();
        for (JsonObject live : lives) {
            liveList.add(records.liveInfo(live));
        }
        List<JsonObject> majorList = new ArrayList<>();
        for (JsonObject c : store.where("classes", "project_type", projectType)) {
            JsonObject m = Json.pick(c, "class_title", "class_image_cos");
            m.addProperty("class_id", Json.integer(c, "class_id"));
            m.addProperty("class_code", Json.str(c, "class_id"));
            m.addProperty("class_level", Json.str(c, "class_level"));
            m.addProperty("study_user_num", learners(Json.str(c, "subjectId")));
            m.addProperty("subject_num", store.where("subjects", "subjectId", Json.str(c, "subjectId")).size());
            m.addProperty("user_id", account == null ? 0 : Json.integer(account, "user_id"));
            majorList.add(m);
        }
        return Reply.success(Json.obj("student_num", Json.integer(college, "student_num"), "major_num", majorList.size(),
                "my_certificate", mine, "live_list", liveList, "major_list", majorList));
    }

    /** Query: project_type, user_id. The college's certificate courses, grouped by certificate type. */
    Reply certificates(Request r) {
        String projectType = r.need("project_type");
        JsonObject account = account(r.get("user_id"));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject c : store.where("certificate_courses", "project_type", projectType)) {
            groups.computeIfAbsent(Json.str(c, "certificate_type_title"), k -> new ArrayList<>()).add(certificateItem(c, account));
        }
        List<JsonObject> reply = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            reply.add(Json.obj("certificate_type_title", g.getKey(), "certificate_list", g.getValue()));
        }
        return Reply.json(reply);
    }

    /** Query: object_id (the certificate_id), user_id, project_type. */
    Reply certificate(Request r) {
        JsonObject c = store.first("certificate_courses", "certificate_id", r.need("object_id"));
        if (c == null) {
            return Reply.text("0");
        }
        return Reply.json(certificateItem(c, account(r.get("user_id"))));
    }

    /**
     * Query: project_type, search_class_level (empty for all levels), user_id. Every class type of
     * the college, in the same order whatever the level, each with its classes of that level.
     */
    Reply classes(Request r) {
        String projectType = r.need("project_type");
        String level = r.get("search_class_level", "");
        JsonObject account = account(r.get("user_id"));
        List<JsonObject> reply = new ArrayList<>();
        for (JsonObject type : store.where("class_types", "project_type", projectType)) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.where("classes", c -> Json.same(c, "project_type", projectType)
                    && Json.same(c, "class_type_id", Json.str(type, "class_type_id"))
                    && (level.isEmpty() || Json.same(c, "class_level", level)))) {
                list.add(classItem(c, account));
            }
            reply.add(Json.obj("class_type_title", Json.str(type, "class_type_title"),
                    "class_type_introduce", Json.str(type, "class_type_introduce"), "class_num", list.size(), "class_list", list));
        }
        return Reply.json(reply);
    }

    /**
     * Query: user_id, project_type, search_class_level, search_class_id, search_question_num_gt
     * (only subjects with more questions than that). The college's subjects grouped by subject
     * type; every group is listed whatever the filters, with the subjects that pass them.
     */
    Reply subjectCatalogue(Request r) {
        String projectType = r.need("project_type");
        String level = r.get("search_class_level", "");
        String classId = r.get("search_class_id", "");
        String questionsOver = r.get("search_question_num_gt", "");
        JsonObject account = account(r.get("user_id"));
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject major : store.where("majors", "project_type", projectType)) {
            subjects.addAll(store.where("subjects", "subjectId", Json.str(major, "subjectId")));
        }
        if (subjects.isEmpty()) {
            return Reply.text("0");
        }
        subjects.sort(Comparator.comparingLong(s -> Json.num(s, "object_type_id", 0)));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject s : subjects) {
            List<JsonObject> group = groups.computeIfAbsent(Json.str(s, "object_type_title"), k -> new ArrayList<>());
            JsonObject major = records.major(Json.str(s, "subjectId"));
            JsonObject c = store.first("classes", "class_id", Json.str(major, "class_id"));
            if ((level.isEmpty() || Json.same(c, "class_level", level))
                    && (classId.isEmpty() || Json.same(major, "class_id", classId))
                    && (questionsOver.isEmpty() || questions(s) > Long.parseLong(questionsOver.trim()))) {
                group.add(subjectItem(s, account));
            }
        }
        List<JsonObject> reply = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            reply.add(Json.obj("class_type_title", g.getKey(), "class_type_introduce", "",
                    "subject_num", g.getValue().size(), "subject_list", g.getValue()));
        }
        return Reply.json(reply);
    }

    /** Query: subject_id, user_id, project_type. */
    Reply subject(Request r) {
        JsonObject s = store.first("subjects", "object_id", r.need("subject_id"));
        if (s == null) {
            return Reply.text("0");
        }
        return Reply.json(subjectItem(s, account(r.get("user_id"))));
    }

    /**
     * Query: class_id (the class, or the class a certificate course relates to), search_type,
     * project_type. The class's subjects, recorded courses, lives, documents (type 1) and
     * courseware (type 2); no person is named, so nothing is marked open.
     */
    Reply studyContent(Request r) {
        JsonObject c = store.first("classes", "class_id", r.need("class_id"));
        if (c == null) {
            return Reply.status("fail", "班级不存在");
        }
        String classId = Json.str(c, "class_id");
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject s : store.where("subjects", "subjectId", Json.str(c, "subjectId"))) {
            subjects.add(subjectItem(s, null));
        }
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject v : store.where("videos", v -> !v.has("live_id") && Json.same(v, "class_id", classId))) {
            long seconds = 0;
            for (com.google.gson.JsonElement lesson : Json.list(v, "lessons")) {
                seconds += Json.num(lesson.getAsJsonObject(), "v_play_time", 0);
            }
            JsonObject item = Json.pick(v, "course_id", "course_title", "course_image_cos", "cost_type");
            item.addProperty("course_image", Json.str(v, "course_image_cos"));
            item.addProperty("course_play_time", String.valueOf((seconds + 59) / 60));
            item.addProperty("power", 0);
            courses.add(item);
        }
        List<JsonObject> lives = new ArrayList<>();
        for (JsonObject live : store.where("lives", "class_id", classId)) {
            lives.add(records.liveInfo(live));
        }
        JsonObject data = new JsonObject();
        data.addProperty("subject_id", 0);
        data.addProperty("subject_title", Json.str(c, "class_title"));
        data.addProperty("subject_image_cos", Json.str(c, "class_image_cos"));
        data.addProperty("subject_price", Json.str(c, "class_price", "0"));
        data.addProperty("subject_cost_type", c.has("cost_type") ? Json.integer(c, "cost_type") : 1);
        data.addProperty("power", 0);
        data.add("subject_list", Json.arr(subjects));
        data.add("course_list", Json.arr(courses));
        data.add("live_list", Json.arr(lives));
        data.add("document_list", Json.arr(documents(classId, "1")));
        data.add("courseware_list", Json.arr(documents(classId, "2")));
        return Reply.success(data);
    }

    /** Query: search_project_type. */
    Reply levels(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : store.where("class_levels", "project_type", r.need("search_project_type"))) {
            list.add(Json.pick(l, "class_level_id", "class_level_title"));
        }
        return list.isEmpty() ? Reply.text("0") : Reply.json(Json.obj("list", list));
    }

    // ---- shapes

    /** CertificateList.CertificateListInfo. */
    private JsonObject certificateItem(JsonObject c, JsonObject account) {
        JsonObject item = Json.pick(c, "certificate_id", "certificate_title", "certificate_image_url", "price", "cost_type",
                "certificate_describe", "certificate_class_relation", "certificate_college_company", "lecturer");
        // ConfirmOrderActivity orders a certificate (learn_type 1) under its linked class.
        item.addProperty("power", power(account, c, Json.str(c, "certificate_class_relation")));
        return item;
    }

    /** ClassListInfo: price, cost and power as ClassDetails reads them, counts from the class's records. */
    private JsonObject classItem(JsonObject c, JsonObject account) {
        String classId = Json.str(c, "class_id");
        int courses = store.where("videos", v -> !v.has("live_id") && Json.same(v, "class_id", classId)).size();
        int lives = store.where("lives", "class_id", classId).size();
        JsonObject item = Json.pick(c, "class_title", "class_image_cos", "class_type_id");
        item.addProperty("class_id", classId);
        item.addProperty("class_image", Json.str(c, "class_image_cos"));
        item.addProperty("class_intro", Json.str(c, "class_intro"));
        item.addProperty("class_price", Json.str(c, "class_price", "0"));
        item.addProperty("class_price_discount", Json.str(c, "class_price", "0"));
        item.addProperty("cost_type", c.has("cost_type") ? Json.integer(c, "cost_type") : 1);
        item.addProperty("power", power(account, c, classId));
        item.addProperty("class_study_number", learners(Json.str(c, "subjectId")));
        item.addProperty("course_num", courses);
        item.addProperty("class_course_num", String.valueOf(courses));
        item.addProperty("live_num", lives);
        item.addProperty("class_course_hour", String.valueOf(lives));
        item.addProperty("document_num", store.where("documents", "class_id", classId).size());
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject s : store.where("subjects", "subjectId", Json.str(c, "subjectId"))) {
            subjects.add(Json.obj("subject_id", Json.integer(s, "object_id"), "subject_title", Json.str(s, "object_title")));
        }
        item.add("subject", Json.arr(subjects));
        List<JsonObject> lecturer = new ArrayList<>();
        if (!Json.str(c, "head_teacher").isEmpty()) {
            lecturer.add(Json.obj("lecturer_name", Json.str(c, "head_teacher"), "lecturer_introduction", "", "lecturer_photo_url", ""));
        }
        item.add("lecturer", Json.arr(lecturer));
        return item;
    }

    /** SubjectList.SubjectListInfo for a subject of a major (subjects.json). */
    private JsonObject subjectItem(JsonObject s, JsonObject account) {
        String objectId = Json.str(s, "object_id");
        JsonObject major = records.major(Json.str(s, "subjectId"));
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
        item.addProperty("power", power(account, s, objectId));
        item.addProperty("class_id", Json.str(major, "class_id"));
        item.addProperty("major_title", Json.str(major, "subjectName"));
        item.addProperty("major_code", Json.str(major, "subjectCode"));
        item.addProperty("course_num", Json.str(s, "course_num"));
        item.addProperty("live_num", Json.integer(s, "live_num"));
        item.addProperty("exam_total", Json.integer(s, "exam_num"));
        item.addProperty("question_total", questions(s));
        item.addProperty("document_num", store.where("documents", "subject_id", objectId).size());
        item.addProperty("subject_student_total", learners(Json.str(s, "subjectId")));
        item.addProperty("study_user_num", learners(Json.str(s, "subjectId")));
        Set<String> teachers = new LinkedHashSet<>();
        for (JsonObject v : store.where("videos", "object_id", objectId)) {
            teachers.add(Json.str(v, "teacher_name"));
        }
        List<JsonObject> teacher = new ArrayList<>();
        for (String t : teachers) {
            teacher.add(Json.obj("teacher_name", t, "lecturer_name", t, "teacher_introduction", "", "teacher_photo_url", ""));
        }
        item.add("teacher", Json.arr(teacher));
        return item;
    }

    /** TextbookList items of a class: type 1 documents, 2 courseware. */
    private List<JsonObject> documents(String classId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : store.where("documents", d -> Json.same(d, "class_id", classId) && Json.same(d, "type", type))) {
            JsonObject item = d.deepCopy();
            item.remove("type");
            item.remove("class_id");
            item.remove("subject_id");
            list.add(item);
        }
        return list;
    }

    /** The number of people enrolled in a major. */
    private int learners(String subjectId) {
        return store.where("enrolments", "subjectId", subjectId).size();
    }

    private int questions(JsonObject subject) {
        return store.where("exam_questions", "subject_id", Json.str(subject, "object_id")).size();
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
}
