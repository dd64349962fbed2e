// Stand-in for the platform's class-schedule and attendance services (not served here): the class schedule, sign-in and the sign-in history.
package stubserver;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * ClassScheduleActivity (RequestUrl.TIME_LIMIT, RequestUrl.SUPER_SCHEDULE, user_sign.php) and
 * SignInRecordActivity (student_sign.php). Tables: class_schedules (one class of a course for the
 * students of a learning centre and major: time, room and the room's coordinates),
 * attendance_settings (per learning centre: face check on sign-in, sign-in radius in metres),
 * class_signins (sign-ins, built up while running), enrolments, face_checks (written by the face
 * screens through set_faceid_checked.php).
 */
public class AttendanceApi {
    private static final String[] WEEK_NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final Store store;
    private final Records records;

    public AttendanceApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // ClassScheduleActivity.getTimeLimit: {"rlsbSwitch":1} when signing in needs a face check.
        router.on("servlets/applyAccountToXd", name -> Reply.text("error:缺少参数 " + name), this::timeLimit);
        // ClassScheduleActivity.requestClassSchedule: domain.Curriculum.
        router.on("servlets/arrangeCourseToXd", name -> Reply.json(Json.obj("status", 0, "arrangeCourceList", new ArrayList<>())), this::schedule);
        // ClassScheduleActivity.postSignin: "SUCCESS" -> 签到成功, "error:..." -> the message.
        router.on("api/user_sign/user_sign.php", name -> Reply.text("error:缺少参数 " + name), this::sign);
        router.on("api/user_sign/xuedao_user_sign.php", name -> Reply.text("error:缺少参数 " + name), this::sign);
        // SignInRecordActivity: a JSON array of domain.SignInRecord, [] -> 暂无签到记录.
        router.on("api/college/learn_system/student_sign.php", name -> Reply.text("0"), this::history);
        // AliFaceCheckActivity (module 191): domain.AliFaceCheck, errorcode "0" with a ticket, or errormsg.
        router.on("api/aliyun_check_faceid.php", name -> Reply.json(Json.obj("errorcode", "1", "errormsg", "缺少参数 " + name)), this::aliTicket);
    }

    /**
     * Query: user_id, itype, ifacepic, ticketid. Without a ticket id a new verification ticket
     * and its token are handed out; with one, the ticket's state: "0" until the face service
     * reports (nothing reports here, as the RPSDK stand-in ends every verification abnormally),
     * "1" passed, "2" failed.
     */
    Reply aliTicket(Request r) {
        String userId = r.need("user_id");
        if (records.account(userId) == null) {
            return Reply.json(Json.obj("errorcode", "1", "errormsg", "用户不存在"));
        }
        String ticketId = r.get("ticketid", "");
        JsonObject ticket;
        if (ticketId.isEmpty()) {
            synchronized (store) {
                long id = store.nextId("ali_face_tickets", "id");
                ticket = store.add("ali_face_tickets", Json.obj("id", id, "ticketId", "T" + userId + "-" + id,
                        "token", java.util.UUID.randomUUID().toString(), "user_id", userId, "itype", r.get("itype", ""),
                        "statusCode", "0"));
            }
        } else {
            ticket = store.first("ali_face_tickets", t -> Json.same(t, "ticketId", ticketId) && Json.same(t, "user_id", userId));
            if (ticket == null) {
                return Reply.json(Json.obj("errorcode", "2", "errormsg", "认证记录不存在"));
            }
        }
        return Reply.json(Json.obj("errorcode", "0", "errormsg", "success", "result", Json.obj("ticketId", Json.str(ticket, "ticketId"),
                "token", Json.str(ticket, "token"), "statusCode", Json.str(ticket, "statusCode"))));
    }

    /** Query: fzdwId. */
    Reply timeLimit(Request r) {
        JsonObject setting = store.first("attendance_settings", "fzdwId", r.need("fzdwId"));
        if (setting == null) {
            return Reply.text("error:没有该学习中心");
        }
        return Reply.json(Json.obj("fzdwId", Json.str(setting, "fzdwId"), "fzdwName", Json.str(setting, "fzdwName"),
                "rlsbSwitch", Json.integer(setting, "rlsbSwitch")));
    }

    /**
     * Query: fzdwId, subjectId, studentId, arrangeDate ("2024-3-9"), dateSort. The classes of
     * that day for the student's learning centre and major, earliest first, with status 1 where
     * the student has signed in.
     */
    Reply schedule(Request r) {
        String fzdwId = r.need("fzdwId");
        String subjectId = r.need("subjectId");
        String studentId = r.need("studentId");
        LocalDate day;
        try {
            day = LocalDate.parse(r.need("arrangeDate"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new Request.Missing("arrangeDate");
        }
        JsonObject enrolment = store.first("enrolments", e -> Json.same(e, "id", studentId) && Json.same(e, "subjectId", subjectId));
        List<JsonObject> list = new ArrayList<>();
        if (enrolment != null) {
            List<JsonObject> classes = store.where("class_schedules", c -> Json.same(c, "fzdwId", fzdwId)
                    && Json.same(c, "subjectId", subjectId) && day(c).equals(day));
            classes.sort(Comparator.comparingLong(c -> begin(c)));
            for (JsonObject c : classes) {
                list.add(curriculum(c, studentId));
            }
        }
        return Reply.json(Json.obj("status", 1, "arrangeCourceList", list, "plist", new ArrayList<>()));
    }

    /**
     * Query: user_id, project_type. Form: sc_id, longitude, latitude, student_id, student_name.
     * Refused outside the class's time, a second time, without a passed face check where the
     * learning centre asks for one, and farther from the room than the centre's radius.
     */
    Reply sign(Request r) {
        String userId = r.need("user_id");
        String scId = r.need("sc_id");
        String studentId = r.need("student_id");
        double latitude = Double.parseDouble(r.need("latitude"));
        double longitude = Double.parseDouble(r.need("longitude"));
        JsonObject klass = store.first("class_schedules", "sc_id", scId);
        if (klass == null) {
            return Reply.text("error:没有该课程安排");
        }
        JsonObject enrolment = store.first("enrolments", e -> Json.same(e, "id", studentId) && Json.same(e, "user_id", userId)
                && Json.same(e, "subjectId", Json.str(klass, "subjectId")));
        if (enrolment == null) {
            return Reply.text("error:你不是该课程的学员");
        }
        long now = System.currentTimeMillis() / 1000;
        if (now < begin(klass) || now >= end(klass)) {
            return Reply.text("error:不在签到时间内");
        }
        JsonObject setting = store.first("attendance_settings", "fzdwId", Json.str(klass, "fzdwId"));
        synchronized (store) {
            if (signed(scId, studentId)) {
                return Reply.text("error:你已签到，请勿重复签到");
            }
            if (setting != null && Json.integer(setting, "rlsbSwitch") == 1
                    && store.first("face_checks", f -> Json.same(f, "user_id", userId) && Json.same(f, "identify_type", 9)
                    && Json.same(f, "object_id", scId) && Json.same(f, "verify_status", 1)) == null) {
                return Reply.text("error:请先完成人脸识别");
            }
            int radius = setting == null ? 0 : Json.integer(setting, "sign_radius");
            if (radius > 0 && klass.has("latitude")) {
                long distance = Math.round(distance(latitude, longitude, klass.get("latitude").getAsDouble(),
                        klass.get("longitude").getAsDouble()));
                if (distance > radius) {
                    return Reply.text("error:不在签到范围内，距上课地点约" + distance + "米");
                }
            }
            store.add("class_signins", Json.obj("sign_id", store.nextId("class_signins", "sign_id"), "sc_id", Json.integer(klass, "sc_id"),
                    "student_id", studentId, "user_id", Json.integer(enrolment, "user_id"), "student_name", r.get("student_name", ""),
                    "latitude", latitude, "longitude", longitude,
                    "sign_time", Instant.ofEpochSecond(now).atZone(Records.ZONE).toLocalDateTime().withNano(0).toString().replace('T', ' ')));
        }
        return Reply.text("SUCCESS");
    }

    /**
     * Query: user_id, project_type, subject_id (the course); bj_user_id, bj_subject_id,
     * bj_fzdw_id (the student record). The course's classes that have begun, newest first.
     */
    Reply history(Request r) {
        String userId = r.need("user_id");
        String objectId = r.need("subject_id");
        String studentId = r.need("bj_user_id");
        JsonObject enrolment = store.first("enrolments", e -> Json.same(e, "id", studentId) && Json.same(e, "user_id", userId));
        List<JsonObject> list = new ArrayList<>();
        if (enrolment != null) {
            for (JsonObject c : begun(enrolment, objectId)) {
                list.add(Json.obj("sc_id", Json.str(c, "sc_id"), "sc_title", Json.str(c, "curName"),
                        "sc_class_addres", Json.str(c, "classAddress"),
                        "sc_begin_time", String.valueOf(begin(c) * 1000), "sc_end_time", String.valueOf(end(c) * 1000),
                        "sign_status", signed(Json.str(c, "sc_id"), studentId) ? "1" : "0"));
            }
        }
        return Reply.json(list);
    }

    /** The classes of a course for this student record that have begun, newest first. */
    List<JsonObject> begun(JsonObject enrolment, String objectId) {
        JsonObject major = records.major(Json.str(enrolment, "subjectId"));
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> classes = store.where("class_schedules", c -> Json.same(c, "object_id", objectId)
                && Json.same(c, "subjectId", Json.str(enrolment, "subjectId"))
                && (major == null || Json.same(c, "fzdwId", Json.str(major, "fzdwId"))) && begin(c) <= now);
        classes.sort(Comparator.comparingLong(c -> -begin(c)));
        return classes;
    }

    boolean signed(String scId, String studentId) {
        return store.first("class_signins", s -> Json.same(s, "sc_id", scId) && Json.same(s, "student_id", studentId)) != null;
    }

    private JsonObject curriculum(JsonObject c, String studentId) {
        LocalDate day = day(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.integer(c, "sc_id"));
        o.addProperty("courseBeginTimestamp", String.valueOf(begin(c) * 1000));
        o.addProperty("courseEndTimestamp", String.valueOf(end(c) * 1000));
        o.addProperty("status", signed(Json.str(c, "sc_id"), studentId) ? 1 : 0);
        o.addProperty("arrangeDate", String.valueOf(day.atStartOfDay(Records.ZONE).toEpochSecond() * 1000));
        o.addProperty("arrangeWeek", WEEK_NAMES[day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]);
        o.addProperty("classBegin", Json.str(c, "class_begin").substring(11) + "-" + Json.str(c, "class_end").substring(11));
        o.addProperty("curriculumName", Json.str(c, "curName"));
        o.addProperty("classAddress", Json.str(c, "classAddress"));
        o.addProperty("curCode", Json.str(c, "curCode"));
        o.addProperty("curName", Json.str(c, "curName"));
        o.addProperty("teacherName", Json.str(c, "teacherName"));
        return o;
    }

    private static LocalDate day(JsonObject c) {
        return LocalDate.parse(Json.str(c, "class_begin").substring(0, 10));
    }

    private static long begin(JsonObject c) {
        return Records.epoch(Json.str(c, "class_begin"));
    }

    private static long end(JsonObject c) {
        return Records.epoch(Json.str(c, "class_end"));
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
