// Stand-in for the platform's question-bank service (not served here): papers with their answer keys, submitting and scoring, collections and notes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: exam_questions (every question with its key: right_answer, question_score, chapter_id,
 * section_id, module_id/module_title/module_type, material_id/material_content), exam_papers
 * (fixed papers: exam_id, list "exam1" past paper or "exam2" mock, question_ids, exam_minute,
 * cost_type). Written here: exam_results (one per submitted paper, with each answer and whether
 * it was right), exam_answers (the person's latest answer per question, for the done / undone /
 * wrong filters and the wrong-question papers), exam_collections, exam_notes.
 */
public class ExamApi {
    private final Store store;
    private final Records records;

    public ExamApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // ExamPaperPresenter.getExamPaper: domain.ExamPaper, "0" when there is no question.
        // exam_do.php: chapter practice (object_id chapter or section, do_type, module_id) or a paper (exam_id);
        // exam2_do.php: mock exam; exam3_do.php: the person's wrong questions; exam5_do.php: a composed paper.
        router.on("api/college/exam_bank/exam_do.php", name -> Reply.text("0"), r -> paper(r, "chapter"));
        router.on("api/college/exam_bank/exam2_do.php", name -> Reply.text("0"), r -> paper(r, "mock"));
        router.on("api/college/exam_bank/exam3_do.php", name -> Reply.text("0"), r -> paper(r, "wrong"));
        router.on("api/college/exam_bank/exam5_do.php", name -> Reply.text("0"), r -> paper(r, "organize"));
        // ExamPaperPresenter.saveExamSubmit: {"state":"SUCCESS","exam_result_id":"n"}, "0" on failure.
        router.on("api/college/exam_bank/exam_keep.php", name -> Reply.text("0"), this::submit);
        router.on("api/college/exam_bank/exam3_keep.php", name -> Reply.text("0"), this::submit);
        router.on("api/college/exam_bank/exam5_keep.php", name -> Reply.text("0"), this::submit);
        // ExamPaperPresenter.saveCollect: "SUCCESS" / "FAIL".
        router.on("api/college/exam_bank/question_collection_keep.php", name -> Reply.text("FAIL"), this::collect);
        // MockExaminationActivity: domain.HandBook, "0" when there is no paper.
        router.on("api/college/exam_bank/exam2_list.php", name -> Reply.text("0"), r -> paperList(r, "exam2"));
        // QuestionNotesActivity (a question's notes) and MyNotesActivity (the person's notes):
        // QuestionNotes / MyNotes {"num":n,"list":[...]}, "0" when there is none.
        router.on("api/college/exam_bank/exam_note.php", name -> Reply.text("error:缺少参数 " + name), this::notes);
        // QuestionNotesActivity.submit: {"state":"SUCCESS","exam_result_id":"n"}, "0" on failure.
        router.on("api/college/exam_bank/exam_note_keep.php", name -> Reply.text("0"), this::keepNote);
        // MyNotesAdapter.deleteNote: "1", "0" when the note is not the person's.
        router.on("api/college/exam_bank/exam_note_delete.php", name -> Reply.text("0"), this::deleteNote);
    }

    // ---- papers ----

    JsonObject question(int questionId) {
        return store.first("exam_questions", "question_id", questionId);
    }

    JsonObject fixedPaper(int examId) {
        JsonObject p = store.first("exam_papers", "exam_id", examId);
        if (p == null) {
            p = store.first("exam_combinations", "exam_id", examId);
        }
        return p;
    }

    private List<JsonObject> questions(JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject q = question(id.getAsInt());
            if (q != null) {
                list.add(q);
            }
        }
        return list;
    }

    JsonObject latestAnswer(int userId, int questionId) {
        return store.first("exam_answers", a -> Json.same(a, "user_id", userId) && Json.same(a, "question_id", questionId));
    }

    Reply paper(Request r, String kind) {
        int userId = r.needInt("user_id");
        if (records.account(userId) == null) {
            return Reply.text("0");
        }
        int subjectId = r.getInt("subject_id", 0);
        int examId = r.getInt("exam_id", 0);
        int objectId = r.getInt("object_id", 0);
        int doType = r.getInt("do_type", 0);
        int moduleId = r.getInt("module_id", 0);
        String title = "";
        int minutes = 0;
        int cache = 1;
        List<JsonObject> list;
        JsonObject fixed = examId == 0 ? null : fixedPaper(examId);
        if ("wrong".equals(kind)) {
            // The wrong questions of that paper (exam_id) or chapter/section (object_id).
            list = new ArrayList<>();
            List<JsonObject> pool = fixed != null ? questions(Json.list(fixed, "question_ids")) : chapterQuestions(subjectId, objectId);
            for (JsonObject q : pool) {
                JsonObject a = latestAnswer(userId, Json.integer(q, "question_id"));
                if (a != null && !Json.flag(a, "right")) {
                    list.add(q);
                }
            }
            title = fixed != null ? Json.str(fixed, "exam_title") : "错题练习";
        } else if (fixed != null) {
            list = questions(Json.list(fixed, "question_ids"));
            title = Json.str(fixed, "exam_title");
            minutes = (int) Json.num(fixed, "exam_minute", 0);
            cache = (int) Json.num(fixed, "cache", 1);
        } else if ("chapter".equals(kind) && objectId != 0) {
            list = new ArrayList<>();
            for (JsonObject q : chapterQuestions(subjectId, objectId)) {
                if (moduleId != 0 && !Json.same(q, "module_id", moduleId)) {
                    continue;
                }
                JsonObject a = latestAnswer(userId, Json.integer(q, "question_id"));
                if ((doType == 1 && a != null) || (doType == 2 && a == null) || (doType == 3 && (a == null || Json.flag(a, "right")))) {
                    continue;
                }
                list.add(q);
            }
        } else {
            return Reply.text("0");
        }
        if (list.isEmpty()) {
            return Reply.text("0");
        }
        Set<Integer> collected = new HashSet<>();
        for (JsonObject c : store.where("exam_collections", "user_id", userId)) {
            collected.add(Json.integer(c, "question_id"));
        }
        // Questions grouped by module in the order the modules first appear.
        Map<Integer, JsonObject> modules = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject q : list) {
            int mid = Json.integer(q, "module_id");
            JsonObject module = modules.get(mid);
            if (module == null) {
                module = Json.obj("module_id", mid, "module_title", Json.str(q, "module_title"),
                        "module_type", Json.num(q, "module_type", 0), "question", new JsonArray());
                modules.put(mid, module);
            }
            JsonObject item = Json.pick(q, "question_id", "module_id", "module_title", "question_type", "question_title",
                    "option", "right_answer", "refer_answer", "question_score", "material_id", "material_content");
            item.addProperty("user_answer", "");
            item.addProperty("user_score", "0");
            item.addProperty("user_do_status", 0);
            item.addProperty("is_collection", collected.contains(Json.integer(q, "question_id")) ? 1 : 0);
            module.getAsJsonArray("question").add(item);
            total += Double.parseDouble(Json.str(q, "question_score", "0"));
        }
        JsonObject paper = Json.obj(
                "exam_id", examId, "exam_title", title, "object_id", objectId, "object_type", r.getInt("object_type", 0),
                "cache", cache, "have_answer", 1, "show_answer", 1, "reprint_prohibited", 0,
                "exam_minute", minutes, "exam_second", minutes * 60, "total_second", minutes * 60,
                "jrks_ischeck", 0, "ksz_ischeck", 0, "face_do_number", 0,
                "total_score", score(total), "question_num", list.size(),
                "module", new ArrayList<>(modules.values()));
        return Reply.json(paper);
    }

    private List<JsonObject> chapterQuestions(int subjectId, int objectId) {
        return store.where("exam_questions", q -> (subjectId == 0 || Json.same(q, "subject_id", subjectId))
                && (Json.same(q, "chapter_id", objectId) || Json.same(q, "section_id", objectId)));
    }

    // ---- submitting and scoring ----

    /** Choice answers compared as their sorted option keys ("A,C" = "CA"); others as text without spaces. */
    static String normalize(JsonObject q, String answer) {
        String a = answer == null ? "" : answer;
        int type = Json.integer(q, "question_type");
        if (type == 1 || type == 2 || type == 4) {
            char[] keys = a.replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray();
            Arrays.sort(keys);
            return new String(keys);
        }
        return a.replace("&nbsp;", "").replaceAll("\\s", "");
    }

    /** Objective questions (choice, judge, fill-in with a key) are scored; essays wait for marking. */
    static boolean scored(JsonObject q) {
        int type = Json.integer(q, "question_type");
        return type == 1 || type == 2 || type == 4 || (type == 7 && !Json.str(q, "right_answer", "").isEmpty());
    }

    static String score(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /**
     * Form: user_id, answer ([{"question_id","module_id","user_answer"}]), subject_id, exam_type,
     * object_type, object_id, exam_id, exam2_id, exam3_id, exam_title, use_time. Each answer is
     * checked against the key; the result and the person's latest answers are recorded.
     */
    Reply submit(Request r) {
        int userId = r.needInt("user_id");
        if (records.account(userId) == null) {
            return Reply.text("0");
        }
        JsonArray answers;
        try {
            answers = JsonParser.parseString(r.need("answer")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.text("0");
        }
        if (answers.size() == 0) {
            return Reply.text("0");
        }
        long resultId = store.nextId("exam_results", "result_id");
        double total = 0;
        double got = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            int questionId = Json.integer(a, "question_id");
            JsonObject q = question(questionId);
            if (q == null) {
                return Reply.text("0");
            }
            String userAnswer = Json.str(a, "user_answer", "");
            double full = Double.parseDouble(Json.str(q, "question_score", "0"));
            boolean done = !userAnswer.isEmpty();
            boolean right = done && scored(q) && normalize(q, userAnswer).equals(normalize(q, Json.str(q, "right_answer", "")));
            double userScore = right ? full : 0;
            total += full;
            got += userScore;
            items.add(Json.obj("question_id", questionId, "module_id", Json.integer(q, "module_id"),
                    "user_answer", userAnswer, "done", done, "right", right, "scored", scored(q), "user_score", score(userScore)));
            if (done) {
                store.remove("exam_answers", x -> Json.same(x, "user_id", userId) && Json.same(x, "question_id", questionId));
                store.add("exam_answers", Json.obj("user_id", userId, "question_id", questionId, "subject_id", Json.integer(q, "subject_id"),
                        "user_answer", userAnswer, "right", right || !scored(q), "result_id", resultId));
            }
        }
        long now = System.currentTimeMillis() / 1000;
        store.add("exam_results", Json.obj(
                "result_id", resultId, "user_id", userId, "subject_id", r.getInt("subject_id", 0),
                "exam_type", r.getInt("exam_type", 0), "object_type", r.getInt("object_type", 0), "object_id", r.getInt("object_id", 0),
                "exam_id", r.getInt("exam_id", 0), "exam2_id", r.getInt("exam2_id", 0), "exam3_id", r.getInt("exam3_id", 0),
                "exam_title", r.get("exam_title", ""), "use_time", r.getInt("use_time", 0), "addtime", now,
                "score", score(got), "total_score", score(total), "answers", items));
        return Reply.json(Json.obj("state", "SUCCESS", "exam_result_id", String.valueOf(resultId)));
    }

    // ---- collections ----

    /** Form: user_id, question_id, is_collection (1 collects, 0 removes), subject_id, exam_title. */
    Reply collect(Request r) {
        int userId = r.needInt("user_id");
        int questionId = r.needInt("question_id");
        JsonObject q = question(questionId);
        if (records.account(userId) == null || q == null) {
            return Reply.text("FAIL");
        }
        store.remove("exam_collections", c -> Json.same(c, "user_id", userId) && Json.same(c, "question_id", questionId));
        if (r.getInt("is_collection", 1) == 1) {
            store.add("exam_collections", Json.obj("user_id", userId, "question_id", questionId,
                    "subject_id", Json.integer(q, "subject_id"), "exam_title", r.get("exam_title", ""),
                    "addtime", System.currentTimeMillis() / 1000));
        }
        return Reply.text("SUCCESS");
    }

    // ---- paper lists ----

    /** Query: user_id, subject_id, page, page_size. domain.HandBook of the papers of that list. */
    Reply paperList(Request r, String list) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : store.where("exam_papers", p -> Json.same(p, "list", list) && Json.same(p, "subject_id", subjectId))) {
            int examId = Json.integer(p, "exam_id");
            List<JsonObject> done = store.where("exam_results", x -> Json.same(x, "user_id", userId) && Json.same(x, "exam_id", examId));
            int lastResult = 0;
            for (JsonObject x : done) {
                lastResult = Math.max(lastResult, Json.integer(x, "result_id"));
            }
            int costType = (int) Json.num(p, "cost_type", 1);
            boolean power = costType != 2 || records.paid(userId, Json.str(p, "object_id"));
            items.add(Json.obj("exam_id", examId, "exam2_id", Json.integer(p, "exam2_id"), "exam_title", Json.str(p, "exam_title"),
                    "subject_id", subjectId, "course_id", subjectId, "object_id", Json.integer(p, "object_id"),
                    "object_type", Json.integer(p, "object_type"), "cost_type", costType,
                    "exam_cost_type", Json.num(p, "exam_cost_type", costType), "power", power ? 1 : 0,
                    "exam_minute", Json.num(p, "exam_minute", 0), "exam_result_id", lastResult,
                    "exam_result_num", done.size(), "exam_do_num", done.size(), "do_num", done.size(),
                    "average_score", 0, "exam_average_score", 0));
        }
        if (items.isEmpty()) {
            return Reply.text("0");
        }
        return Reply.json(Json.obj("is_pay", 0, "num", items.size(), "list", page(items, r)));
    }

    private static List<JsonObject> page(List<JsonObject> items, Request r) {
        int page = Math.max(1, r.getInt("page", 1));
        int size = r.getInt("page_size", 100);
        int from = Math.min(items.size(), (page - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    // ---- notes ----

    /**
     * Query: user_id, subject_id, search_question_id (a question's notes) and/or search_user_id
     * (one person's notes), page, page_size. Newest first; each item carries both the
     * QuestionNotes and the MyNotes fields.
     */
    Reply notes(Request r) {
        r.needInt("user_id");
        int subjectId = r.getInt("subject_id", 0);
        int questionId = r.getInt("search_question_id", 0);
        int searchUser = r.getInt("search_user_id", 0);
        List<JsonObject> found = store.where("exam_notes", n -> (questionId == 0 || Json.same(n, "question_id", questionId))
                && (searchUser == 0 || Json.same(n, "user_id", searchUser))
                && (subjectId == 0 || questionId != 0 || Json.same(n, "subject_id", subjectId)));
        if (questionId == 0 && searchUser == 0) {
            found.clear();
        }
        found.sort((a, b) -> Long.compare(Json.num(b, "note_id", 0), Json.num(a, "note_id", 0)));
        if (found.isEmpty()) {
            return Reply.text("0");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : found) {
            JsonObject account = records.account(Json.integer(n, "user_id"));
            items.add(Json.obj("note_id", Json.integer(n, "note_id"), "note_content", Json.str(n, "note_content"),
                    "note_addtime", Json.str(n, "note_addtime"), "exam_title", Json.str(n, "exam_title"),
                    "question_id", Json.integer(n, "question_id"),
                    "user_name", account == null ? "" : Json.str(account, "name"),
                    "user_image", account == null ? "" : Json.str(account, "image")));
        }
        return Reply.json(Json.obj("num", items.size(), "list", page(items, r)));
    }

    /** Query user_id, subject_id; form question_id, note_content, exam_title, exam ids. */
    Reply keepNote(Request r) {
        int userId = r.needInt("user_id");
        int questionId = r.needInt("question_id");
        String content = r.get("note_content", "").trim();
        if (records.account(userId) == null || question(questionId) == null) {
            return Reply.text("0");
        }
        if (content.isEmpty()) {
            return Reply.text("error:请输入笔记内容");
        }
        long noteId = store.nextId("exam_notes", "note_id");
        store.add("exam_notes", Json.obj("note_id", noteId, "user_id", userId, "question_id", questionId,
                "subject_id", r.getInt("subject_id", Json.integer(question(questionId), "subject_id")),
                "exam_title", r.get("exam_title", ""), "note_content", content,
                "note_addtime", String.valueOf(System.currentTimeMillis() / 1000)));
        return Reply.json(Json.obj("state", "SUCCESS", "exam_result_id", String.valueOf(noteId)));
    }

    /** Query user_id; form note_id. */
    Reply deleteNote(Request r) {
        int userId = r.needInt("user_id");
        int noteId = r.needInt("note_id");
        boolean removed = store.remove("exam_notes", n -> Json.same(n, "note_id", noteId) && Json.same(n, "user_id", userId));
        return Reply.text(removed ? "1" : "0");
    }
}
