// Stand-in for the platform's online assessment service (not served here): assessments per subject, their start rules, papers, invigilation and marking.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables: exam_assessments (one per subject: exam_title, is_public, exam_way 1 online / 2 machine
 * room, group_start_time / group_end_time, group_more attempts (0 unlimited), need_practice (a
 * submitted chapter practice of the subject first), exam_minute, the face flags jrks_ischeck,
 * ksz_ischeck, face_do_number, question_ids). Written here: exam7_papers (one per started
 * attempt, finished once submitted), exam7_progress (answers saved while answering),
 * exam7_violations (people the invigilators flagged, read by the poll), question_marks (self-marked
 * scores). Submitted attempts are exam_results with object_type 10, scored by ExamApi.
 */
public class AssessmentApi {
    private final Store store;
    private final Records records;
    private final ExamApi exam;

    public AssessmentApi(Store store, ExamApi exam) {
        this.store = store;
        this.records = new Records(store);
        this.exam = exam;
    }

    public void register(Router router) {
        // OnlineExamActivity: domain.OnlineExam {"errorcode":0,"result":{"time_in":[...],"time_out":[...]}}.
        for (String v : new String[]{"", "_v2"}) {
            router.on("api/my_study/study_center_exam" + v + ".php", name -> Reply.fail(1, "缺少参数 " + name), this::assessments);
            // OnlineExamDetailsActivity: domain.OnlineExamRecord, "0" when the subject has no assessment.
            router.on("api/college/exam_bank/college_exam7_list" + v + ".php", name -> Reply.text("0"), this::details);
            // OnlineExamDetailsActivity.createExam: {"id":"n","exam_title":...}, "error:" with the reason.
            router.on("api/college/exam_bank/exam7_combination" + v + ".php", name -> Reply.text("0"), this::start);
            // ExamPaperPresenter: the attempt's paper (object_id), and its submission.
            router.on("api/college/exam_bank/exam7_do" + v + ".php", name -> Reply.text("0"), r -> exam.paper(r, "online"));
            router.on("api/college/exam_bank/exam7_keep" + v + ".php", name -> Reply.text("0"), this::submit);
        }
        // ExamPaperPresenter.saveExamRedis: the answers so far ("1").
        router.on("api/college/exam_bank/exam7_keep_v2_redis.php", name -> Reply.text("0"), this::progress);
        // ExamPaperPresenter.getDiscipline: "1" when an invigilator flagged the person in this attempt.
        router.on("api/college/exam_bank/auto_check_status.php", name -> Reply.text("0"), this::poll);
        // ExamMarkCardActivity: "1", "0" when the score cannot be given.
        router.on("api/online_learning/set_question_score.php", name -> Reply.text("0"), this::mark);
    }

    private JsonObject rule(int subjectId) {
        return store.first("exam_assessments", "subject_id", subjectId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private List<JsonObject> results(int userId, int subjectId) {
        return store.where("exam_results", x -> Json.same(x, "user_id", userId) && Json.same(x, "subject_id", subjectId)
                && Json.same(x, "object_type", 10));
    }

    private String bestScore(List<JsonObject> results) {
        double best = -1;
        for (JsonObject x : results) {
            best = Math.max(best, Double.parseDouble(Json.str(x, "score", "0")));
        }
        return best < 0 ? "" : ExamApi.score(best);
    }

    /** Query: user_id, bj_subject_id (the major). The assessments of the major's subjects, open and ended. */
    Reply assessments(Request r) {
        int userId = r.needInt("user_id");
        String major = r.need("bj_subject_id");
        if (records.account(userId) == null) {
            return Reply.fail(1, "用户不存在");
        }
        JsonArray in = new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonObject rule : store.all("exam_assessments")) {
            int subjectId = Json.integer(rule, "subject_id");
            JsonObject subject = store.first("subjects", "object_id", subjectId);
            if (subject == null || !Json.same(subject, "subjectId", major) || !Json.flag(rule, "is_public")) {
                continue;
            }
            long start = Records.epoch(Json.str(rule, "group_start_time"));
            long end = Records.epoch(Json.str(rule, "group_end_time"));
            JsonObject item = Json.obj("subject_id", subjectId, "subject_title", Json.str(subject, "object_title"),
                    "subject_code", Json.str(subject, "object_code"), "subject_img", Json.str(subject, "object_image_cos"),
                    "rule_id", Json.integer(rule, "rule_id"), "group_start_time", String.valueOf(start),
                    "group_end_time", String.valueOf(end), "score", bestScore(results(userId, subjectId)),
                    "is_join_exam", results(userId, subjectId).isEmpty() ? 0 : 1);
            if (now() > end) {
                out.add(item);
            } else {
                in.add(item);
            }
        }
        return Reply.json(Json.obj("errorcode", 0, "errormsg", "", "result", Json.obj("time_in", in, "time_out", out)));
    }

    /** Query: user_id, subject_id. The rule with this person's attempts, records and start flags. */
    Reply details(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        JsonObject rule = rule(subjectId);
        if (rule == null || records.account(userId) == null) {
            return Reply.text("0");
        }
        List<JsonObject> done = results(userId, subjectId);
        done.sort((a, b) -> Long.compare(Json.num(b, "result_id", 0), Json.num(a, "result_id", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject x : done) {
            list.add(Json.obj("exam_id", 0, "exam_title", Json.str(x, "exam_title"), "object_type", 10,
                    "object_id", Json.integer(x, "object_id"), "type", 10, "question_num", Json.list(x, "answers").size(),
                    "addtime", Json.str(x, "addtime"), "exam_result_time", Json.str(x, "addtime"),
                    "exam_result_id", Json.integer(x, "result_id"), "exam_result_score", Json.str(x, "score")));
        }
        long start = Records.epoch(Json.str(rule, "group_start_time"));
        long end = Records.epoch(Json.str(rule, "group_end_time"));
        int more = Json.integer(rule, "group_more");
        boolean practised = !store.where("exam_results", x -> Json.same(x, "user_id", userId) && Json.same(x, "subject_id", subjectId)
                && (Json.same(x, "object_type", 1) || Json.same(x, "object_type", 2))).isEmpty();
        boolean open = store.first("exam7_papers", p -> Json.same(p, "user_id", userId) && Json.same(p, "subject_id", subjectId)
                && !Json.flag(p, "finished")) != null;
        return Reply.json(Json.obj("is_public", Json.integer(rule, "is_public"), "power", 1,
                "big_score", bestScore(done), "group_start_time", String.valueOf(start), "group_end_time", String.valueOf(end),
                "is_group_time", now() >= start && now() <= end ? 1 : 0, "exam_way", Json.integer(rule, "exam_way"),
                "group_more", more, "group_do_more", done.size(), "group_surplus_more", Math.max(0, more - done.size()),
                "is_finish_work", !Json.flag(rule, "need_practice") || practised ? 1 : 0, "is_finish_exam", open ? 0 : 1,
                "list", list));
    }

    /** Query: user_id, subject_id, from_where. Starts an attempt when the rule allows it. */
    Reply start(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        JsonObject rule = rule(subjectId);
        if (rule == null || records.account(userId) == null) {
            return Reply.text("0");
        }
        long start = Records.epoch(Json.str(rule, "group_start_time"));
        long end = Records.epoch(Json.str(rule, "group_end_time"));
        int more = Json.integer(rule, "group_more");
        if (now() < start || now() > end) {
            return Reply.text("error:不在测评时间内");
        }
        if (more != 0 && results(userId, subjectId).size() >= more) {
            return Reply.text("error:你没有剩余测评次数");
        }
        if (store.first("exam7_papers", p -> Json.same(p, "user_id", userId) && Json.same(p, "subject_id", subjectId)
                && !Json.flag(p, "finished")) != null) {
            return Reply.text("error:你有测试未完成，不能组卷~");
        }
        long id = Math.max(9001, store.nextId("exam7_papers", "exam_id"));
        JsonObject paper = Json.pick(rule, "exam_title", "exam_minute", "jrks_ischeck", "ksz_ischeck", "face_do_number", "question_ids");
        paper.addProperty("exam_id", id);
        paper.addProperty("user_id", userId);
        paper.addProperty("subject_id", subjectId);
        paper.addProperty("rule_id", Json.integer(rule, "rule_id"));
        paper.addProperty("cache", 0);
        paper.addProperty("finished", false);
        store.add("exam7_papers", paper);
        return Reply.json(Json.obj("id", String.valueOf(id), "exam_title", Json.str(rule, "exam_title")));
    }

    private JsonObject openPaper(int userId, int paperId) {
        return store.first("exam7_papers", p -> Json.same(p, "exam_id", paperId) && Json.same(p, "user_id", userId)
                && !Json.flag(p, "finished"));
    }

    /** Form: as exam_keep.php, object_id the attempt. Scored against the key; the attempt is then finished. */
    Reply submit(Request r) {
        int userId = r.needInt("user_id");
        JsonObject paper = openPaper(userId, r.needInt("object_id"));
        if (paper == null) {
            return Reply.text("0");
        }
        Reply reply = exam.submit(r);
        if (reply.bodyText().contains("SUCCESS")) {
            paper.addProperty("finished", true);
            store.remove("exam7_progress", p -> Json.same(p, "user_id", userId) && Json.same(p, "exam_id", Json.integer(paper, "exam_id")));
        }
        return reply;
    }

    /** Form: user_id, exam_id (the attempt), uuid, answer. */
    Reply progress(Request r) {
        int userId = r.needInt("user_id");
        int paperId = r.needInt("exam_id");
        if (openPaper(userId, paperId) == null) {
            return Reply.text("0");
        }
        store.remove("exam7_progress", p -> Json.same(p, "user_id", userId) && Json.same(p, "exam_id", paperId));
        store.add("exam7_progress", Json.obj("user_id", userId, "exam_id", paperId, "answer", r.get("answer", "[]"),
                "uuid", r.get("uuid", ""), "time", now()));
        return Reply.text("1");
    }

    /** Query: user_id, object_id (the attempt). */
    Reply poll(Request r) {
        int userId = r.needInt("user_id");
        int paperId = r.needInt("object_id");
        return Reply.text(store.first("exam7_violations", v -> Json.same(v, "user_id", userId) && Json.same(v, "exam_id", paperId)) != null
                ? "1" : "0");
    }

    /** Form: user_id, exam_result_id, question_id, user_score. A self-marked score for an essay answer of the person's paper. */
    Reply mark(Request r) {
        int userId = r.needInt("user_id");
        int resultId = r.getInt("exam_result_id", 0);
        int questionId = r.needInt("question_id");
        JsonObject result = store.first("exam_results", x -> Json.same(x, "result_id", resultId) && Json.same(x, "user_id", userId));
        JsonObject q = exam.question(questionId);
        if (result == null || q == null) {
            return Reply.text("0");
        }
        double score;
        try {
            score = Double.parseDouble(r.need("user_score"));
        } catch (NumberFormatException e) {
            return Reply.text("0");
        }
        if (score < 0 || score > Double.parseDouble(Json.str(q, "question_score", "0"))) {
            return Reply.text("0");
        }
        for (JsonElement e : Json.list(result, "answers")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.same(a, "question_id", questionId)) {
                store.remove("question_marks", m -> Json.same(m, "result_id", resultId) && Json.same(m, "question_id", questionId));
                store.add("question_marks", Json.obj("result_id", resultId, "question_id", questionId, "user_id", userId,
                        "score", ExamApi.score(score)));
                return Reply.text("1");
            }
        }
        return Reply.text("0");
    }
}
