// Stand-in for the platform's exam-registration, exam-application, results and certificate services (not served here): the exam center, exam application, results and certificate screens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables used: exam_plans (the exam sittings of a major at a centre, by period kjName),
 * exam_registrations (a student's registration for one course of one period, audited or not),
 * course_scores (a student's latest result per course), score_history (earlier attempts),
 * certificates (issued certificates of a person in a major), enrolments, majors, accounts.
 */
public class ExamRegApi {
    private final Store store;
    private final Records records;

    public ExamRegApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // ExamPlanPeriodsActivity (RequestUrl.EXAM_PLAN_PERIOD): domain.ExamPlan, "0" when none.
        router.on("servlets/applyKjInfoToXd", name -> Reply.text("0"), this::examPlan);
        // MyExamRegisterActivity (RequestUrl.MY_EXAM_REGISTER): domain.MyExamRegister, "0" when none.
        router.on("servlets/bkListToXd", name -> Reply.text("0"), this::registrations);
        // TicketPrintActivity (RequestUrl.TICKER_PRINT): domain.TicketPrint.
        router.on("servlets/printZkzToXd", name -> Reply.json(Json.obj("status", 0)), this::ticket);
        // ExamResultQueryActivity / ExamResultHistoryActivity (RequestUrl.STUDENT_RESULT): domain.StudentResult.
        router.on("servlets/cjListToXd", name -> Reply.text("error:缺少参数 " + name), this::results);
        // CertificateInfoActivity (RequestUrl.CERTIFICATE_INFO): domain.CertificateInfo.
        router.on("servlets/applyZsSearchToXd", name -> Reply.json(Json.obj("status", 0, "htmlList", new JsonArray(), "list", new JsonArray())), this::certificate);
        // StudentInfoHelper.requestMajor (RequestUrl.MY_MAJOR_LIST2): domain.MyMajor.
        router.on("api/college/certificate/user_certificate.php", name -> Reply.json(Json.obj("status", 0)), this::majors);
        // RegisterExaminationActivity: domain.RegisterExamination, "0" when none.
        router.on("api/business_school/exam_apply.php", name -> Reply.text("error:缺少参数 " + name), this::examApply);
        // RegisterExaminationActivity.postRegisterExamination: "1" when recorded, "error:..." otherwise.
        router.on("api/business_school/exam_apply_add.php", name -> Reply.text("error:缺少参数 " + name), this::examApplyAdd);
    }

    /**
     * Query: subjectId, kjName (empty: the latest period), fzdwId. kjNamelist holds every period
     * of the major at the centre, latest first; kjinfolist the sittings of the chosen period.
     */
    Reply examPlan(Request r) {
        String subjectId = r.need("subjectId");
        String fzdwId = r.get("fzdwId", "");
        List<JsonObject> plans = store.where("exam_plans", p -> Json.same(p, "subjectId", subjectId)
                && (fzdwId.isEmpty() || Json.same(p, "fzdwId", fzdwId)));
        if (plans.isEmpty()) {
            return Reply.text("0");
        }
        List<String> periods = periods(plans, "kjName");
        String period = r.get("kjName", "");
        if (period.isEmpty()) {
            period = periods.get(0);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : plans) {
            if (Json.same(p, "kjName", period)) {
                JsonObject item = Json.pick(p, "curCodeA", "curNameA", "ksTime");
                item.addProperty("ksDate", String.valueOf(dayMillis(Json.str(p, "ksDate"))));
                item.addProperty("kjName", Json.str(p, "kjName"));
                list.add(item);
            }
        }
        List<JsonObject> names = new ArrayList<>();
        for (String name : periods) {
            names.add(Json.obj("kjName", name));
        }
        return Reply.json(Json.obj("kjinfolist", list, "kjNamelist", names));
    }

    /**
     * Query: subjectId, studentId, bkNdm (empty: the latest period), fzdwId. The person's
     * registrations in the major, joined with the sittings for the course's date and time.
     */
    Reply registrations(Request r) {
        JsonObject enrolment = enrolment(r.need("studentId"), r.need("subjectId"));
        if (enrolment == null) {
            return Reply.text("0");
        }
        List<JsonObject> mine = store.where("exam_registrations", g -> Json.same(g, "studentId", Json.str(enrolment, "id"))
                && Json.same(g, "subjectId", Json.str(enrolment, "subjectId")));
        if (mine.isEmpty()) {
            return Reply.text("0");
        }
        List<String> periods = periods(mine, "bkNdm");
        String period = r.get("bkNdm", "");
        if (period.isEmpty()) {
            period = periods.get(0);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : mine) {
            if (!Json.same(g, "bkNdm", period)) {
                continue;
            }
            JsonObject plan = plan(g);
            JsonObject item = Json.pick(g, "id", "studentId", "subjectId", "bkNdm", "curCode", "kdmc", "zwh", "bkDate", "auditStatus");
            item.addProperty("studentid", Json.str(g, "studentId"));
            item.addProperty("curName", plan == null ? Json.str(g, "curCode") : Json.str(plan, "curNameA"));
            item.addProperty("ksDate", plan == null ? "" : Json.str(plan, "ksDate"));
            item.addProperty("ksTime", plan == null ? "" : Json.str(plan, "ksTime"));
            item.addProperty("fzdwId", plan == null ? "" : Json.str(plan, "fzdwId"));
            item.addProperty("schoolId", Json.str(enrolment, "schoolId"));
            item.addProperty("teachId", Json.str(enrolment, "teachId"));
            list.add(item);
        }
        List<JsonObject> names = new ArrayList<>();
        for (String name : periods) {
            names.add(Json.obj("bkNdm", name));
        }
        return Reply.json(Json.obj("examInfoDOList", list, "kjNamelist", names));
    }

    /** Query: studentId, subjectId. status 1 when an audited registration's exam is still to come. */
    Reply ticket(Request r) {
        JsonObject enrolment = enrolment(r.need("studentId"), r.need("subjectId"));
        int status = 0;
        if (enrolment != null) {
            LocalDate today = LocalDate.now(Records.ZONE);
            for (JsonObject g : store.where("exam_registrations", "studentId", Json.str(enrolment, "id"))) {
                JsonObject plan = plan(g);
                if (Json.integer(g, "auditStatus") == 1 && plan != null
                        && !LocalDate.parse(Json.str(plan, "ksDate")).isBefore(today)) {
                    status = 1;
                }
            }
        }
        return Reply.json(Json.obj("status", status));
    }

    /**
     * Query: studentId, subjectId, type (1 the latest result per course, 2 every attempt at
     * curCode, oldest first), curCode.
     */
    Reply results(Request r) {
        String type = r.need("type");
        JsonObject enrolment = enrolment(r.need("studentId"), r.need("subjectId"));
        if (enrolment == null) {
            return Reply.text("0");
        }
        String studentId = Json.str(enrolment, "id");
        List<JsonObject> latest = store.where("course_scores", s -> Json.same(s, "studentId", studentId)
                && Json.same(s, "subjectId", Json.str(enrolment, "subjectId")));
        List<JsonObject> list = new ArrayList<>();
        if ("2".equals(type)) {
            String curCode = r.need("curCode");
            List<JsonObject> attempts = store.where("score_history", s -> Json.same(s, "studentId", studentId)
                    && Json.same(s, "curCode", curCode));
            for (JsonObject s : latest) {
                if (Json.same(s, "curCode", curCode)) {
                    attempts.add(s);
                }
            }
            attempts.sort(Comparator.comparing(s -> period(Json.str(s, "bksjA"))));
            for (JsonObject s : attempts) {
                list.add(result(s));
            }
            return list.isEmpty() ? Reply.text("0") : Reply.json(Json.obj("status", 1, "lscjlist", list));
        }
        for (JsonObject s : latest) {
            list.add(result(s));
        }
        return Reply.json(Json.obj("status", list.isEmpty() ? 0 : 1, "cjlist", list));
    }

    /** Query: studentId, subjectId. htmlList[0] is the certificate's picture. */
    Reply certificate(Request r) {
        JsonObject enrolment = enrolment(r.need("studentId"), r.need("subjectId"));
        JsonObject cert = enrolment == null ? null : store.first("certificates", c -> Json.same(c, "user_id", Json.str(enrolment, "user_id"))
                && Json.same(c, "subjectId", Json.str(enrolment, "subjectId")) && Json.integer(c, "status") == 1);
        JsonArray html = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        if (cert != null) {
            html.add(Json.str(cert, "image"));
            list.add(Json.pick(cert, "title", "number", "issue_date"));
        }
        return Reply.json(Json.obj("status", cert == null ? 0 : 1, "htmlList", html, "list", list));
    }

    /** Query: id_card (AESUtils), class_id_bj. */
    Reply majors(Request r) {
        JsonObject account = records.accountByLogin(Crypto.open(r.need("id_card")));
        if (account == null) {
            return Reply.json(Json.obj("status", 0, "list", new JsonArray()));
        }
        return Reply.json(records.myMajors(account));
    }

    /** The person's student record in this major, found from any of the person's student ids. */
    private JsonObject enrolment(String studentId, String subjectId) {
        JsonObject known = store.first("enrolments", "id", studentId);
        if (known == null) {
            return null;
        }
        return store.first("enrolments", e -> Json.same(e, "user_id", Json.str(known, "user_id"))
                && Json.same(e, "subjectId", subjectId));
    }

    private JsonObject plan(JsonObject registration) {
        return store.first("exam_plans", p -> Json.same(p, "subjectId", Json.str(registration, "subjectId"))
                && Json.same(p, "kjName", Json.str(registration, "bkNdm"))
                && Json.same(p, "curCodeA", Json.str(registration, "curCode")));
    }

    private static JsonObject result(JsonObject score) {
        JsonObject item = Json.pick(score, "curCode", "curName", "bksjA", "ksjcA");
        item.addProperty("course_code", Json.str(score, "curCode"));
        item.addProperty("course_title", Json.str(score, "curName"));
        item.addProperty("score", Json.str(score, "ksjcA"));
        return item;
    }

    /** The distinct periods of the rows, latest first ("2030-04" before "2024-10"). */
    private static List<String> periods(List<JsonObject> rows, String field) {
        Set<String> set = new LinkedHashSet<>();
        for (JsonObject row : rows) {
            set.add(Json.str(row, field));
        }
        List<String> periods = new ArrayList<>(set);
        periods.sort(Comparator.comparing(ExamRegApi::period).reversed());
        return periods;
    }

    /** "2023年4月" or "2023-04" as 202304, for ordering. */
    private static int period(String name) {
        String digits = name.replace('-', '年').replaceAll("[^0-9年]", "");
        String[] parts = digits.split("年");
        try {
            return Integer.parseInt(parts[0]) * 100 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Noon (China time) of that day in epoch milliseconds: the servlets' dates. */
    private static long dayMillis(String date) {
        return LocalDate.parse(date).atTime(12, 0).atZone(Records.ZONE).toEpochSecond() * 1000;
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
}
