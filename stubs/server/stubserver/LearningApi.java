// Stand-in for the platform's college and study-plan services (not served here): the home tab and the learning tab.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LearningApi {
    private final Store store;
    private final Records records;

    public LearningApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // HomePagePresenter.getCollegeList (and getAllCertificate): domain.LearnCollege,
        // status other than "success" -> 暂无学习内容~.
        router.on("api/api_new/index_zs.php", name -> Reply.status("fail", "缺少参数 " + name), this::colleges);
        // MyLearningPagePresenter.getMyLearnData: domain.MyLearning.
        router.on("api/api_new/my_major_zs.php", name -> Reply.status("fail", "缺少参数 " + name), this::myMajor);
        // MyLearningPagePresenter.getSubjectList: a JSON array of MyLearningList.MyLearningListInfo.
        router.on("api/college/learn_system/get_subject.php", name -> Reply.error(400, "缺少参数 " + name), this::subjects);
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
}
