// Stand-in for the platform's record logic (not served here): lookups over the tables and the record shapes the app's domain classes read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables used: accounts (people, with ID card as account and password), majors, colleges
 * (project_type), enrolments (a person's student record in one major, with its expiry),
 * subjects (the courses of a major), orders, lives, modules, versions, classes, certificates,
 * notices.
 */
public class Records {
    /** The platform's clock is China time; dates in the data are read in it. */
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    final Store store;

    public Records(Store store) {
        this.store = store;
    }

    // ---- lookups

    /** The account whose ID card (account) or phone is this; null when none. */
    public JsonObject accountByLogin(String login) {
        if (login == null) {
            return null;
        }
        String key = login.trim();
        JsonObject a = store.first("accounts", row -> Json.str(row, "account").equalsIgnoreCase(key));
        return a != null ? a : store.first("accounts", "phone", key);
    }

    public JsonObject account(Object userId) {
        return store.first("accounts", "user_id", userId);
    }

    public JsonObject major(Object subjectId) {
        return store.first("majors", "subjectId", subjectId);
    }

    public JsonObject majorByCode(String subjectCode) {
        return store.first("majors", "subjectCode", subjectCode);
    }

    public JsonObject college(Object projectType) {
        return store.first("colleges", "project_type", projectType);
    }

    /** The person's student records, oldest enrolment first as stored. */
    public List<JsonObject> enrolments(JsonObject account) {
        return store.where("enrolments", "user_id", Json.str(account, "user_id"));
    }

    public JsonObject enrolment(JsonObject account, Object subjectId) {
        for (JsonObject e : enrolments(account)) {
            if (Json.same(e, "subjectId", subjectId)) {
                return e;
            }
        }
        return null;
    }

    /** The person's student record in the major with this code, or null. */
    public JsonObject enrolmentByCode(JsonObject account, String subjectCode) {
        JsonObject major = majorByCode(subjectCode);
        return major == null ? null : enrolment(account, Json.str(major, "subjectId"));
    }

    /** 1 while the enrolment runs (expire_date not passed), 0 once it has expired. */
    public static int status(JsonObject enrolment) {
        String expire = Json.str(enrolment, "expire_date");
        if (expire.isEmpty()) {
            return 1;
        }
        return LocalDate.parse(expire.substring(0, 10)).isBefore(LocalDate.now(ZONE)) ? 0 : 1;
    }

    /** The latest order of the person for the object, or null. */
    public JsonObject order(Object userId, Object objectId) {
        JsonObject latest = null;
        for (JsonObject o : store.where("orders", "user_id", userId)) {
            if (Json.same(o, "object_id", objectId)
                    && (latest == null || Json.num(o, "order_id", 0) > Json.num(latest, "order_id", 0))) {
                latest = o;
            }
        }
        return latest;
    }

    /** True when a paid order of the person covers the object. */
    public boolean paid(Object userId, Object objectId) {
        for (JsonObject o : store.where("orders", "user_id", userId)) {
            if (Json.same(o, "object_id", objectId) && "paid".equals(Json.str(o, "status"))) {
                return true;
            }
        }
        return false;
    }

    /** "2030-03-01 19:00" (China time), "2030-03-01" or a number of seconds, as epoch seconds. */
    public static long epoch(String value) {
        String v = value == null ? "" : value.trim();
        if (v.isEmpty()) {
            return 0;
        }
        if (v.matches("\\d+")) {
            return Long.parseLong(v);
        }
        if (v.length() == 10) {
            return LocalDate.parse(v).atStartOfDay(ZONE).toEpochSecond();
        }
        String pattern = v.length() == 16 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
        return LocalDateTime.parse(v, DateTimeFormatter.ofPattern(pattern)).atZone(ZONE).toEpochSecond();
    }

    // ---- shapes the app parses

    /** domain.UserInfo for the person with this enrolment selected (enrolment may be null). */
    public JsonObject userInfo(JsonObject account, JsonObject enrolment) {
        JsonObject major = enrolment == null ? null : major(Json.str(enrolment, "subjectId"));
        JsonObject college = major == null ? null : college(Json.str(major, "project_type"));
        JsonObject u = new JsonObject();
        u.addProperty("user_id", Json.integer(account, "user_id"));
        u.addProperty("user_account", Crypto.seal(Json.str(account, "account")));
        u.addProperty("user_name", Json.str(account, "nickname"));
        u.addProperty("user_true_name", Json.str(account, "name"));
        u.addProperty("user_email", Crypto.seal(Json.str(account, "email")));
        u.addProperty("user_phone", Crypto.seal(Json.str(account, "phone")));
        u.addProperty("user_id_card", Crypto.seal(Json.str(account, "account")));
        u.addProperty("user_image", Json.str(account, "image"));
        u.addProperty("session_id", "sess" + Json.str(account, "user_id") + "x" + System.currentTimeMillis());
        u.addProperty("login_type", 2);
        u.addProperty("user_code", Json.str(account, "user_id"));
        u.addProperty("user_from", "zs");
        u.addProperty("is_active", "1");
        u.addProperty("user_prower", 1);
        u.addProperty("user_freeze", Json.flag(account, "frozen") ? "1" : "0");
        u.addProperty("user_addtime", Json.str(account, "add_time", "2019-08-20 10:00:00"));
        u.addProperty("user_last_sign_time", "");
        u.addProperty("student_id", enrolment == null ? 0 : Json.integer(enrolment, "id"));
        u.addProperty("major_title", major == null ? "" : Json.str(major, "subjectName"));
        u.addProperty("major_code", major == null ? "" : Json.str(major, "subjectCode"));
        u.addProperty("user_major_code", major == null ? "" : Json.str(major, "subjectCode"));
        u.addProperty("major_id", major == null ? "" : Json.str(major, "subjectId"));
        u.addProperty("class_number", major == null ? "" : Json.str(major, "class_id"));
        u.addProperty("school_point", enrolment == null ? "" : Json.str(enrolment, "teachName"));
        u.addProperty("user_muke_type", Json.integer(account, "user_muke_type"));
        u.addProperty("user_muke_id", Json.integer(account, "user_muke_id"));
        u.addProperty("user_project_type", college == null ? 0 : Json.integer(college, "project_type"));
        u.addProperty("user_project_name", college == null ? "" : Json.str(college, "project_title"));
        u.addProperty("user_faceid_check", 0);
        u.addProperty("base_url", college == null ? "" : Json.str(college, "base_url"));
        u.addProperty("face_check_scale", 0.7);
        u.addProperty("face_check_living", 0.8);
        u.addProperty("user_info_check", 1);
        u.addProperty("undertaking_switch", 0);
        u.addProperty("personal_info_switch", 0);
        u.addProperty("user_is_admin", Json.integer(account, "user_is_admin"));
        u.addProperty("system_notice", Json.str(account, "system_notice"));
        u.addProperty("shutoff_function", 0);
        u.addProperty("except_project", "");
        u.addProperty("user_status", enrolment == null ? "0" : String.valueOf(status(enrolment)));
        u.addProperty("state", "1");
        u.addProperty("explain", "");
        u.addProperty("user_study_type", "1");
        u.addProperty("user_study_type_name", "学历教育");
        u.addProperty("wx_name", Json.str(account, "wx_name"));
        u.addProperty("unionid", Json.str(account, "unionid"));
        u.addProperty("is_set_password", Json.str(account, "password").isEmpty() ? 0 : Json.integer(account, "is_set_password"));
        u.add("examModule", new JsonArray());
        JsonArray arr = new JsonArray();
        for (JsonObject e : enrolments(account)) {
            arr.add(studentInfo(account, e));
        }
        u.add("user_arr", arr);
        return u;
    }

    /** UserInfo.StudentInfo: one entry of user_arr per student record. */
    public JsonObject studentInfo(JsonObject account, JsonObject enrolment) {
        JsonObject major = major(Json.str(enrolment, "subjectId"));
        JsonObject college = major == null ? null : college(Json.str(major, "project_type"));
        JsonObject s = new JsonObject();
        s.addProperty("user_id", Json.integer(account, "user_id"));
        s.addProperty("user_account", Crypto.seal(Json.str(account, "account")));
        s.addProperty("user_zszkz", Json.str(enrolment, "ksZkz"));
        s.addProperty("user_major", major == null ? "" : Json.str(major, "subjectName"));
        s.addProperty("user_major_code", major == null ? "" : Json.str(major, "subjectCode"));
        s.addProperty("user_faceid_check", 0);
        s.addProperty("user_project_type", college == null ? 0 : Json.integer(college, "project_type"));
        s.addProperty("user_muke_id", Json.integer(account, "user_muke_id"));
        s.addProperty("user_project_name", college == null ? "" : Json.str(college, "project_title"));
        s.addProperty("user_status", String.valueOf(status(enrolment)));
        s.addProperty("xwyy_id", 0);
        s.add("examModule", new JsonArray());
        return s;
    }

    /** domain.StudentDetails: {"status":1|0,"examDO":StudentDetailsInfo, ...the examDO keys}. */
    public JsonObject studentDetails(JsonObject account, JsonObject enrolment) {
        JsonObject major = major(Json.str(enrolment, "subjectId"));
        JsonObject d = new JsonObject();
        d.addProperty("id", Json.str(enrolment, "id"));
        d.addProperty("identityCard", Json.str(account, "account"));
        d.addProperty("userName", Json.str(account, "name"));
        d.addProperty("userNamePy", Json.str(account, "name_py"));
        d.addProperty("userSex", Json.str(account, "sex"));
        d.addProperty("birthdayDate", String.valueOf(epoch(Json.str(account, "birthday")) * 1000));
        d.addProperty("userPhone", Json.str(account, "phone"));
        d.addProperty("email", Json.str(account, "email"));
        d.addProperty("qq", Json.str(account, "qq"));
        d.addProperty("zip", Json.str(account, "zip"));
        d.addProperty("address", Json.str(account, "address"));
        d.addProperty("minzuName", Json.str(account, "minzu"));
        d.addProperty("zzmmFieldDict", Json.str(account, "zzmm"));
        d.addProperty("huji", Json.str(account, "huji"));
        d.addProperty("unit", Json.str(account, "unit"));
        d.addProperty("zhiwuFieldDict", Json.str(account, "zhiwu"));
        d.addProperty("jszc", Json.str(account, "jszc"));
        d.addProperty("zyzg", Json.str(account, "zyzg"));
        d.addProperty("yzymc", Json.str(account, "yzymc"));
        d.addProperty("sourceMode", Json.str(account, "sourceMode"));
        d.addProperty("subjectId", Json.str(enrolment, "subjectId"));
        d.addProperty("subjectCode", major == null ? "" : Json.str(major, "subjectCode"));
        d.addProperty("subjectName", major == null ? "" : Json.str(major, "subjectName"));
        d.addProperty("levelFieldDict", Json.str(account, "prior_level"));
        d.addProperty("sublevelIdFieldDict", major == null ? "" : Json.str(major, "sublevelIdFieldDict"));
        d.addProperty("fzdwId", major == null ? "" : Json.str(major, "fzdwId"));
        d.addProperty("schoolId", Json.str(enrolment, "schoolId"));
        d.addProperty("schoolName", Json.str(enrolment, "schoolName"));
        d.addProperty("teachId", Json.str(enrolment, "teachId"));
        d.addProperty("teachName", Json.str(enrolment, "teachName"));
        d.addProperty("ksZkz", Json.str(enrolment, "ksZkz"));
        d.addProperty("studentPhotoUrl", Json.str(enrolment, "studentPhotoUrl"));
        d.addProperty("xfzzmUrl", Json.str(enrolment, "xfzzmUrl"));
        d.addProperty("xfzfmUrl", Json.str(enrolment, "xfzfmUrl"));
        int status = status(enrolment);
        d.addProperty("status", status);
        // BdFacePrestenter reads the same reply as a bare StudentDetailsInfo: the examDO keys are
        // also given at the top level.
        JsonObject reply = d.deepCopy();
        reply.add("examDO", d);
        return reply;
    }

    /** domain.MyMajor.MyMajorList for one student record. */
    public JsonObject myMajor(JsonObject account, JsonObject enrolment) {
        JsonObject major = major(Json.str(enrolment, "subjectId"));
        JsonObject college = major == null ? null : college(Json.str(major, "project_type"));
        JsonObject m = new JsonObject();
        m.addProperty("fzdwId", Json.str(major, "fzdwId"));
        m.addProperty("fzdwName", Json.str(major, "fzdwName"));
        m.addProperty("subjectId", Json.str(major, "subjectId"));
        m.addProperty("subjectCode", Json.str(major, "subjectCode"));
        m.addProperty("subjectName", Json.str(major, "subjectName"));
        m.addProperty("explain", Json.str(major, "explain"));
        m.addProperty("levelIdFieldDict", Json.str(major, "levelIdFieldDict"));
        m.addProperty("class_id", Json.integer(major, "class_id"));
        m.addProperty("user_id", Json.integer(account, "user_id"));
        m.addProperty("certificate_image", Json.str(major, "certificate_image"));
        m.addProperty("project_title", Json.str(college, "project_title"));
        m.addProperty("project_type", Json.integer(college, "project_type"));
        return m;
    }

    /** domain.MyMajor: {"status":1,"list":[...]} with every student record of the person. */
    public JsonObject myMajors(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : enrolments(account)) {
            list.add(myMajor(account, e));
        }
        return Json.obj("status", 1, "list", list);
    }

    /** LearnCollege.LearnCollegeInfo for a college of the school list. */
    public JsonObject collegeInfo(JsonObject college, int userId) {
        JsonObject c = new JsonObject();
        c.addProperty("class_id", 0);
        c.addProperty("project_title", Json.str(college, "project_title"));
        c.addProperty("project_image_cos", Json.str(college, "project_image_cos"));
        c.addProperty("project_type", Json.integer(college, "project_type"));
        c.addProperty("subjectCode", "");
        c.addProperty("subjectId", "");
        c.addProperty("subjectImg", "");
        c.addProperty("subjectLevel", "");
        c.addProperty("subjectName", "");
        c.addProperty("user_id", userId);
        return c;
    }

    /** LearnCollege.LearnCollegeInfo for one of the person's majors (the "my certificate" carousel). */
    public JsonObject majorInfo(JsonObject account, JsonObject enrolment) {
        JsonObject major = major(Json.str(enrolment, "subjectId"));
        JsonObject college = major == null ? null : college(Json.str(major, "project_type"));
        JsonObject c = new JsonObject();
        c.addProperty("class_id", Json.integer(major, "class_id"));
        c.addProperty("project_title", Json.str(college, "project_title"));
        c.addProperty("project_image_cos", Json.str(college, "project_image_cos"));
        c.addProperty("project_type", Json.integer(college, "project_type"));
        c.addProperty("subjectCode", Json.str(major, "subjectCode"));
        c.addProperty("subjectId", Json.str(major, "subjectId"));
        c.addProperty("subjectImg", Json.str(major, "subjectImg"));
        c.addProperty("subjectLevel", Json.str(major, "levelIdFieldDict"));
        c.addProperty("subjectName", Json.str(major, "subjectName"));
        c.addProperty("user_id", Json.integer(account, "user_id"));
        return c;
    }

    /** LivingList.LivingListInfo: times as epoch seconds in text. */
    public JsonObject liveInfo(JsonObject live) {
        JsonObject l = Json.pick(live, "live_id", "course_id", "course_title", "course_img", "course_img_cos",
                "teacher_id", "teacher_name", "teacher_photo_url_cos", "group_id", "cost_type", "class_id",
                "project_type", "object_id");
        l.addProperty("course_begin_time", String.valueOf(epoch(Json.str(live, "course_begin_time"))));
        l.addProperty("course_end_time", String.valueOf(epoch(Json.str(live, "course_end_time"))));
        JsonArray lecturer = new JsonArray();
        lecturer.add(Json.obj("lecturer_id", Json.integer(live, "teacher_id"), "lecturer_name", Json.str(live, "teacher_name"),
                "lecturer_photo_url_cos", Json.str(live, "teacher_photo_url_cos")));
        l.add("lecturer", lecturer);
        return l;
    }

    /**
     * MyLearningList.MyLearningListInfo for one subject of a major as the person sees it: power 1
     * when a paid order covers it; search_type 4 (已订购) when paid or included in the fees
     * (cost_type 1), else 5 (未订购).
     */
    public JsonObject subjectItem(Object userId, JsonObject subject) {
        JsonObject order = order(userId, Json.str(subject, "object_id"));
        boolean paid = paid(userId, Json.str(subject, "object_id"));
        int costType = Json.integer(subject, "cost_type");
        JsonObject s = Json.pick(subject, "object_id", "object_type", "object_type_id", "object_type_title",
                "object_title", "object_code", "object_image_cos", "live_num", "course_num", "exam_num",
                "object_is_atv", "object_price", "object_bj_type_id", "object_show_type", "cost_type");
        s.addProperty("power", paid ? 1 : 0);
        s.addProperty("order_id", order == null ? 0 : Json.integer(order, "order_id"));
        s.addProperty("search_type", paid || costType == 1 ? 4 : 5);
        s.addProperty("lately_study_time", Json.str(subject, "lately_study_time"));
        return s;
    }
}
