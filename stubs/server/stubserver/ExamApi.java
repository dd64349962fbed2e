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
import java.util.function.Predicate;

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
        // ChapterPracticeActivity: domain.ChapterPractice.
        router.on("api/college/exam_bank/exam_list.php", name -> Reply.text("0"), this::chapters);
        // ChapterPracticeFiltrateActivity: domain.ChapterPracticeFiltrate, counts by the done / undone / wrong filter.
        router.on("api/college/exam_bank/exam_module.php", name -> Reply.text("0"), this::modules);
        // OldExamActivity: domain.HandBook of the past papers (search_year filters).
        router.on("api/college/exam_bank/exam1_list.php", name -> Reply.text("0"), r -> paperList(r, "exam1"));
        // OrganizeExamActivity: domain.OrganizeExam; exam_combination.php answers the new paper's id.
        router.on("api/college/exam_bank/exam5_list.php", name -> Reply.text("0"), this::combinations);
        router.on("api/college/exam_bank/exam_combination.php", name -> Reply.text("0"), this::combine);
        // WrongQueBankActivity and CollectQuestionActivity: domain.WrongQueBank.
        router.on("api/college/exam_bank/exam4_list.php", name -> Reply.text("0"), this::wrongList);
        router.on("api/college/exam_bank/exam3_list.php", name -> Reply.text("0"), this::collectionList);
        // PracticeRecordsActivity: domain.PracticeRecords, newest first.
        router.on("api/college/exam_bank/exam_result_log.php", name -> Reply.text("0"), this::resultLog);
        // QuestionReportActivity: the report (scores and counts per module) then the answered paper.
        for (String n : new String[]{"", "2", "3", "5", "7"}) {
            router.on("api/college/exam_bank/exam" + n + "_report.php", name -> Reply.text("0"), this::report);
            router.on("api/college/exam_bank/exam" + n + "_result.php", name -> Reply.text("0"), this::result);
        }
        // CorrectErrorActivity: "SUCCESS" / "FAIL", "error:" with the reason.
        router.on("api/college/exam_bank/set_question_error.php", name -> Reply.text("error:缺少参数 " + name), this::reportError);
        new AssessmentApi(store, this).register(router);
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
        if ("organize".equals(kind) && fixed == null) {
            fixed = store.first("exam_combinations", c -> Json.same(c, "exam_id", objectId) && Json.same(c, "user_id", userId));
        } else if ("online".equals(kind)) {
            fixed = store.first("exam7_papers", c -> Json.same(c, "exam_id", objectId) && Json.same(c, "user_id", userId)
                    && !Json.flag(c, "finished"));
            if (fixed == null) {
                return Reply.text("0");
            }
        }
        if ("wrong".equals(kind) && r.getInt("exam_type", 0) == 5) {
            // The person's collected questions of the subject.
            list = new ArrayList<>();
            for (JsonObject c : store.where("exam_collections", c -> Json.same(c, "user_id", userId) && Json.same(c, "subject_id", subjectId))) {
                JsonObject q = question(Json.integer(c, "question_id"));
                if (q != null) {
                    list.add(q);
                }
            }
            title = "收藏的试题";
        } else if ("wrong".equals(kind)) {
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
                "jrks_ischeck", Json.num(fixed, "jrks_ischeck", 0), "ksz_ischeck", Json.num(fixed, "ksz_ischeck", 0),
                "face_do_number", Json.num(fixed, "face_do_number", 0),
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
        String year = r.get("search_year", "");
        for (JsonObject p : store.where("exam_papers", p -> Json.same(p, "list", list) && Json.same(p, "subject_id", subjectId)
                && (year.isEmpty() || Json.same(p, "year", year)))) {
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
        return Reply.json(Json.obj("is_pay", 0, "num", items.size(), "list", r.page(items, 100)));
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
        return Reply.json(Json.obj("num", items.size(), "list", r.page(items, 100)));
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

    // ---- chapter practice ----

    private int doneCount(int userId, List<JsonObject> questions) {
        int n = 0;
        for (JsonObject q : questions) {
            if (latestAnswer(userId, Json.integer(q, "question_id")) != null) {
                n++;
            }
        }
        return n;
    }

    private boolean power(int userId, JsonObject chapterOrSubject, int subjectId) {
        return Json.num(chapterOrSubject, "cost_type", 1) != 2 || records.paid(userId, subjectId);
    }

    /** Query: user_id, subject_id. The subject's chapters and sections with their counts and the last practice. */
    Reply chapters(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        if (records.account(userId) == null) {
            return Reply.text("0");
        }
        JsonArray chapters = new JsonArray();
        int total = 0;
        int done = 0;
        JsonObject first = null;
        for (JsonObject c : store.where("exam_chapters", "subject_id", subjectId)) {
            int chapterId = Json.integer(c, "chapter_id");
            List<JsonObject> qs = chapterQuestions(subjectId, chapterId);
            int power = power(userId, c, subjectId) ? 1 : 0;
            JsonArray sections = new JsonArray();
            for (JsonElement e : Json.list(c, "sections")) {
                JsonObject s = e.getAsJsonObject();
                List<JsonObject> sq = chapterQuestions(subjectId, Json.integer(s, "section_id"));
                sections.add(Json.obj("object_id", Json.integer(s, "section_id"), "object_type", 2,
                        "exam_title", Json.str(s, "section_title"), "question_num", sq.size(), "question_do_num", doneCount(userId, sq),
                        "cost_type", Json.num(c, "cost_type", 1), "power", power, "price", "0.00"));
            }
            JsonObject item = Json.obj("object_id", chapterId, "object_type", 1, "chapter_id", chapterId,
                    "exam_title", Json.str(c, "chapter_title"), "chapter_title", Json.str(c, "chapter_title"),
                    "question_num", qs.size(), "question_total", qs.size(), "question_do_num", doneCount(userId, qs),
                    "cost_type", Json.num(c, "cost_type", 1), "chapter_cost_type", Json.num(c, "cost_type", 1),
                    "power", power, "price", "0.00", "section", sections);
            if (first == null) {
                first = item;
            }
            chapters.add(item);
            total += qs.size();
            done += doneCount(userId, qs);
        }
        if (chapters.size() == 0) {
            return Reply.text("0");
        }
        // The last chapter practice of the subject; before any, the first chapter.
        JsonObject last = null;
        for (JsonObject x : store.where("exam_results", x -> Json.same(x, "user_id", userId) && Json.same(x, "subject_id", subjectId)
                && (Json.same(x, "object_type", 1) || Json.same(x, "object_type", 2)))) {
            if (last == null || Json.num(x, "result_id", 0) > Json.num(last, "result_id", 0)) {
                last = x;
            }
        }
        JsonObject lastInfo = last != null
                ? Json.obj("object_type", Json.integer(last, "object_type"), "object_id", Json.integer(last, "object_id"),
                        "exam_title", Json.str(last, "exam_title"), "cost_type", 1)
                : Json.obj("object_type", 1, "object_id", Json.integer(first, "object_id"),
                        "exam_title", Json.str(first, "exam_title"), "cost_type", Json.integer(first, "cost_type"));
        return Reply.json(Json.obj("subject_id", subjectId, "question_total", total, "question_do_total", done,
                "question_do_num", done, "exam_result_last", lastInfo, "chapter", chapters));
    }

    /** Query: user_id, subject_id, object_id (chapter or section), do_type (0 all, 1 undone, 2 done, 3 wrong). */
    Reply modules(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.getInt("subject_id", 0);
        int objectId = r.needInt("object_id");
        int doType = r.getInt("do_type", 0);
        Map<Integer, JsonObject> modules = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject q : chapterQuestions(subjectId, objectId)) {
            JsonObject a = latestAnswer(userId, Json.integer(q, "question_id"));
            if ((doType == 1 && a != null) || (doType == 2 && a == null) || (doType == 3 && (a == null || Json.flag(a, "right")))) {
                continue;
            }
            int mid = Json.integer(q, "module_id");
            JsonObject m = modules.get(mid);
            if (m == null) {
                m = Json.obj("exam_id", 0, "module_id", mid, "module_title", Json.str(q, "module_title"), "question_num", 0);
                modules.put(mid, m);
            }
            m.addProperty("question_num", Json.integer(m, "question_num") + 1);
            total++;
        }
        return Reply.json(Json.obj("object_id", objectId, "object_type", r.getInt("object_type", 0), "question_total", total,
                "num", total, "show_answer", 1, "have_answer", 1, "group_question_id", "0", "group_module_id", "0",
                "module", new ArrayList<>(modules.values())));
    }

    // ---- composed papers ----

    private JsonObject subject(int subjectId) {
        return store.first("subjects", "object_id", subjectId);
    }

    private JsonObject lastResult(int userId, Predicate<JsonObject> test) {
        JsonObject last = null;
        for (JsonObject x : store.where("exam_results", x -> Json.same(x, "user_id", userId) && test.test(x))) {
            if (last == null || Json.num(x, "result_id", 0) > Json.num(last, "result_id", 0)) {
                last = x;
            }
        }
        return last;
    }

    /** Query: user_id, subject_id. The person's composed papers, newest first; power 1 when the subject is free or bought. */
    Reply combinations(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        JsonObject subject = subject(subjectId);
        if (records.account(userId) == null || subject == null) {
            return Reply.text("0");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : store.where("exam_combinations", c -> Json.same(c, "user_id", userId) && Json.same(c, "subject_id", subjectId))) {
            int id = Json.integer(c, "exam_id");
            JsonObject last = lastResult(userId, x -> Json.same(x, "object_type", 7) && Json.same(x, "object_id", id));
            items.add(0, Json.obj("exam_id", 0, "exam2_id", 0, "exam3_id", 0, "object_id", id, "object_type", 7, "type", 7,
                    "exam_title", Json.str(c, "exam_title"), "addtime", Json.str(c, "addtime"), "exam_addtime", Json.str(c, "addtime"),
                    "question_num", Json.list(c, "question_ids").size(), "exam_result_id", last == null ? 0 : Json.integer(last, "result_id"),
                    "exam_do_num", last == null ? 0 : 1));
        }
        return Reply.json(Json.obj("power", power(userId, subject, subjectId) ? 1 : 0, "cost_type", Json.num(subject, "cost_type", 1),
                "time_limit", 30 * 60, "num", items.size(), "list", r.page(items, 100)));
    }

    /** Query: user_id, subject_id. Composes a paper of the subject's questions, one module after another; answers its id. */
    Reply combine(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        JsonObject subject = subject(subjectId);
        if (records.account(userId) == null || subject == null) {
            return Reply.text("0");
        }
        if (!power(userId, subject, subjectId)) {
            return Reply.text("error:你没有权限，请购买后再学习~");
        }
        List<JsonObject> pool = store.where("exam_questions", q -> Json.same(q, "subject_id", subjectId));
        if (pool.isEmpty()) {
            return Reply.text("0");
        }
        pool.sort((a, b) -> Integer.compare(Json.integer(a, "module_id"), Json.integer(b, "module_id")));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject q : pool.subList(0, Math.min(10, pool.size()))) {
            ids.add(Json.integer(q, "question_id"));
        }
        long id = Math.max(8001, store.nextId("exam_combinations", "exam_id"));
        int n = store.where("exam_combinations", c -> Json.same(c, "user_id", userId) && Json.same(c, "subject_id", subjectId)).size() + 1;
        store.add("exam_combinations", Json.obj("exam_id", id, "user_id", userId, "subject_id", subjectId,
                "exam_title", "《" + Json.str(subject, "object_title") + "》组卷练习(" + n + ")", "question_ids", ids,
                "exam_minute", 30, "cache", 1, "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
        return Reply.text(String.valueOf(id));
    }

    // ---- wrong questions, collections, records ----

    /** Query: user_id, subject_id. Wrong questions grouped by chapter (chapter practice) or by paper (type 6). */
    Reply wrongList(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject a : store.where("exam_answers", a -> Json.same(a, "user_id", userId) && Json.same(a, "subject_id", subjectId)
                && !Json.flag(a, "right"))) {
            JsonObject q = question(Json.integer(a, "question_id"));
            JsonObject result = store.first("exam_results", "result_id", Json.integer(a, "result_id"));
            int examId = result == null ? 0 : Json.integer(result, "exam_id");
            JsonObject paper = examId == 0 ? null : fixedPaper(examId);
            String key;
            JsonObject item;
            if (paper != null) {
                key = "exam" + examId;
                item = Json.obj("exam_id", examId, "exam2_id", Json.integer(paper, "exam2_id"), "exam3_id", 0,
                        "object_id", Json.integer(paper, "object_id"), "object_type", Json.integer(paper, "object_type"), "type", 6,
                        "exam_title", Json.str(paper, "exam_title"), "question_num", 0);
            } else {
                int chapterId = Json.integer(q, "chapter_id");
                JsonObject chapter = store.first("exam_chapters", "chapter_id", chapterId);
                key = "chapter" + chapterId;
                item = Json.obj("exam_id", 0, "exam2_id", 0, "exam3_id", 0, "object_id", chapterId, "object_type", 1, "type", 6,
                        "exam_title", Json.str(chapter, "chapter_title"), "question_num", 0);
            }
            JsonObject g = groups.computeIfAbsent(key, k -> item);
            g.addProperty("question_num", Json.integer(g, "question_num") + 1);
        }
        if (groups.isEmpty()) {
            return Reply.text("0");
        }
        return Reply.json(Json.obj("list", new ArrayList<>(groups.values())));
    }

    /** Query: user_id, subject_id. One entry with the person's collected questions of the subject (type 5). */
    Reply collectionList(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        int n = store.where("exam_collections", c -> Json.same(c, "user_id", userId) && Json.same(c, "subject_id", subjectId)).size();
        if (n == 0) {
            return Reply.text("0");
        }
        return Reply.json(Json.obj("list", Json.arr(java.util.Collections.singletonList(Json.obj("exam_id", 0, "exam2_id", 0, "exam3_id", 0,
                "object_id", subjectId, "object_type", 5, "type", 5, "exam_title", "收藏的试题", "question_num", n)))));
    }

    static String spendText(long seconds) {
        return seconds >= 60 ? (seconds / 60) + "分" + (seconds % 60) + "秒" : seconds + "秒";
    }

    /** Query: user_id, subject_id, page, page_size. The person's submitted papers of the subject (assessments apart). */
    Reply resultLog(Request r) {
        int userId = r.needInt("user_id");
        int subjectId = r.needInt("subject_id");
        List<JsonObject> results = store.where("exam_results", x -> Json.same(x, "user_id", userId) && Json.same(x, "subject_id", subjectId)
                && !Json.same(x, "object_type", 10));
        if (results.isEmpty()) {
            return Reply.text("0");
        }
        results.sort((a, b) -> Long.compare(Json.num(b, "result_id", 0), Json.num(a, "result_id", 0)));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject x : results) {
            int objectType = Json.integer(x, "object_type");
            items.add(Json.obj("type", objectType == 7 ? 7 : Json.integer(x, "exam_type"), "exam_type", Json.integer(x, "exam_type"),
                    "object_type", objectType, "object_id", Json.integer(x, "object_id"), "exam_id", Json.integer(x, "exam_id"),
                    "exam2_id", Json.integer(x, "exam2_id"), "exam3_id", Json.integer(x, "exam3_id"),
                    "exam_title", Json.str(x, "exam_title"), "exam_result_id", Json.str(x, "result_id"), "score", Json.str(x, "score"),
                    "addtime", Json.str(x, "addtime"), "exam_addtime", Json.str(x, "addtime"),
                    "spend_time", spendText(Json.num(x, "use_time", 0)), "use_time", Json.str(x, "use_time"),
                    "question_num", Json.list(x, "answers").size()));
        }
        return Reply.json(Json.obj("num", items.size(), "list", r.page(items, 100)));
    }

    // ---- reports ----

    JsonObject ownResult(Request r) {
        int userId = r.needInt("user_id");
        int resultId = r.getInt("exam_result_id", 0);
        return store.first("exam_results", x -> Json.same(x, "result_id", resultId) && Json.same(x, "user_id", userId));
    }

    /** Query: user_id, exam_result_id. Score, full score, time and per-module right / wrong / undone counts with scores. */
    Reply report(Request r) {
        JsonObject x = ownResult(r);
        if (x == null) {
            return Reply.text("0");
        }
        Map<Integer, JsonObject> modules = new LinkedHashMap<>();
        Map<Integer, double[]> scores = new LinkedHashMap<>();
        for (JsonElement e : Json.list(x, "answers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = question(Json.integer(a, "question_id"));
            int mid = Json.integer(a, "module_id");
            JsonObject m = modules.get(mid);
            if (m == null) {
                m = Json.obj("module_id", mid, "module_title", Json.str(q, "module_title"), "module_type", Json.num(q, "module_type", 0),
                        "question_num", 0, "do_num", 0, "not_do_num", 0, "right_num", 0, "wrong_num", 0);
                modules.put(mid, m);
                scores.put(mid, new double[2]);
            }
            m.addProperty("question_num", Json.integer(m, "question_num") + 1);
            boolean done = Json.flag(a, "done");
            m.addProperty(done ? "do_num" : "not_do_num", Json.integer(m, done ? "do_num" : "not_do_num") + 1);
            if (done && Json.flag(a, "scored")) {
                String k = Json.flag(a, "right") ? "right_num" : "wrong_num";
                m.addProperty(k, Json.integer(m, k) + 1);
            }
            scores.get(mid)[0] += Double.parseDouble(Json.str(a, "user_score", "0"));
            scores.get(mid)[1] += Double.parseDouble(Json.str(q, "question_score", "0"));
        }
        for (Map.Entry<Integer, JsonObject> e : modules.entrySet()) {
            e.getValue().addProperty("score", score(scores.get(e.getKey())[0]));
            e.getValue().addProperty("total_score", score(scores.get(e.getKey())[1]));
        }
        return Reply.json(Json.obj("result_id", Json.integer(x, "result_id"), "exam_title", Json.str(x, "exam_title"),
                "have_answer", 1, "show_answer", 1, "addtime", Json.str(x, "addtime"), "spend_time", Json.str(x, "use_time"),
                "score", Json.str(x, "score"), "total_score", Json.str(x, "total_score"),
                "module", new ArrayList<>(modules.values())));
    }

    /** Query: user_id, exam_result_id. The answered paper: each question with its key, the answer given and its score. */
    Reply result(Request r) {
        JsonObject x = ownResult(r);
        if (x == null) {
            return Reply.text("0");
        }
        int userId = Json.integer(x, "user_id");
        Map<Integer, JsonObject> modules = new LinkedHashMap<>();
        for (JsonElement e : Json.list(x, "answers")) {
            JsonObject a = e.getAsJsonObject();
            int questionId = Json.integer(a, "question_id");
            JsonObject q = question(questionId);
            int mid = Json.integer(a, "module_id");
            JsonObject m = modules.get(mid);
            if (m == null) {
                m = Json.obj("module_id", mid, "module_title", Json.str(q, "module_title"), "module_type", Json.num(q, "module_type", 0),
                        "total_score", "0", "question", new JsonArray());
                modules.put(mid, m);
            }
            m.addProperty("total_score", score(Double.parseDouble(Json.str(m, "total_score")) + Double.parseDouble(Json.str(q, "question_score", "0"))));
            JsonObject item = Json.pick(q, "question_id", "question_type", "question_title", "option", "right_answer", "refer_answer",
                    "question_score", "material_id", "material_content");
            item.addProperty("user_answer", Json.str(a, "user_answer"));
            item.addProperty("user_score", Json.str(a, "user_score", "0"));
            item.addProperty("user_do_status", Json.flag(a, "done") && !Json.flag(a, "scored") ? 1 : 0);
            item.addProperty("is_collection", store.first("exam_collections",
                    c -> Json.same(c, "user_id", userId) && Json.same(c, "question_id", questionId)) == null ? 0 : 1);
            m.getAsJsonArray("question").add(item);
        }
        return Reply.json(Json.obj("result_id", Json.integer(x, "result_id"), "exam_title", Json.str(x, "exam_title"),
                "spend_time", Json.str(x, "use_time"), "addtime", Json.str(x, "addtime"), "reprint_prohibited", 0,
                "have_answer", 1, "show_answer", 1, "score", Json.str(x, "score"), "total_score", Json.str(x, "total_score"),
                "module", new ArrayList<>(modules.values())));
    }

    // ---- error reports ----

    /** Query user_id, subject_id; form question_id, type (the chosen kinds), content, exam_title, module_title. */
    Reply reportError(Request r) {
        int userId = r.needInt("user_id");
        int questionId = r.needInt("question_id");
        if (records.account(userId) == null || question(questionId) == null) {
            return Reply.text("FAIL");
        }
        if (r.get("type", "").trim().isEmpty()) {
            return Reply.text("error:请至少选择一个错误类型");
        }
        if (r.get("content", "").trim().isEmpty()) {
            return Reply.text("error:请填写备注说明");
        }
        store.add("question_errors", Json.obj("error_id", store.nextId("question_errors", "error_id"), "user_id", userId,
                "question_id", questionId, "subject_id", r.getInt("subject_id", 0), "type", r.get("type"),
                "content", r.get("content"), "exam_title", r.get("exam_title", ""), "addtime", System.currentTimeMillis() / 1000));
        return Reply.text("SUCCESS");
    }
}
