// Stand-in for the platform's document, certificate-application, upload and face-check services and Baidu's face cloud (not served here): the my-courseware, my-documents, certificate-apply and face screens.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

public class MiscApi {
    private static final String UPLOAD_PREFIX = "https://www.learnhub.example/uploads/";

    private final Store store;
    private final Records records;

    public MiscApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // MyCoursewareActivity (type 2), MyDocumentDownloadActivity and ClassCourseData/Textbook
        // fragments: a JSON array of TextbookList, "0" when there is none.
        on(router, "api/online_learning/class_document_list2.php", name -> Reply.text("0"), this::documents);
        // CertificateApplyActivity (RequestUrl.CERTIFCATE_APPLY / _SUBMIT).
        on(router, "servlets/subjectApplyToXd", name -> Reply.json(Json.obj("status", 0, "msg", "缺少参数 " + name)), this::applyQuery);
        on(router, "servlets/subjectApplySubmitToXd", name -> Reply.json(Json.obj("status", 0, "msg", "缺少参数 " + name)), this::applySubmit);
        // BdFacePrestenter.getRedisPush: "1" lets the face check go on.
        on(router, "ajax/redis_push.php", name -> Reply.text("0"), this::redisPush);
        // BdFacePrestenter.getPhotoState: domain.PhotoState.
        on(router, "qljwsys/servlets/SeachFacePicOrStatusToXd", name -> Reply.json(Json.obj("status", 0)), this::photoState);
        // File upload (BaseFaceActivity, BlindWriteApplyEdit, essay answers): {"url":...}.
        on(router, "ajax/upload_2018.php", name -> Reply.text("error:缺少参数 " + name), this::upload);
        // AliFaceHelper.sendPost to BaseUrl_4 + face/verify: domain.VerifaceResult.
        on(router, "face/verify", name -> Reply.json(Json.obj("errno", 1)), this::faceVerify);
        // Baidu AipFace (aip.baidubce.com): its access token, then BdFacePrestenter.getBdFaceLive's
        // liveness check (domain.FaceLiveCheck).
        on(router, "oauth/2.0/token", name -> Reply.json(Json.obj("error", "invalid_request", "error_description", "缺少参数 " + name)), this::aipToken);
        on(router, "rest/2.0/face/v3/faceverify", name -> Reply.json(Json.obj("error_code", 110, "error_msg", "Access token invalid or no longer valid")), this::aipLiveness);
        // BdFacePrestenter.postIdentifySave: "1" when saved.
        on(router, "api/set_faceid_checked.php", name -> Reply.text("error:缺少参数 " + name), this::faceSave);
    }

    /** Registers unless another area already answers that path. */
    private static void on(Router router, String path, java.util.function.Function<String, Reply> onMissing, Router.Endpoint endpoint) {
        if (!router.has(path)) {
            router.on(path, onMissing, endpoint);
        }
    }

    /**
     * Query: user_id, type (1 document, 2 textbook), class_id or subject_id; with neither, the
     * documents of the classes of the person's majors.
     */
    Reply documents(Request r) {
        String type = r.need("type");
        String classId = r.get("class_id", "");
        String subjectId = r.get("subject_id", "");
        Set<String> classes = new HashSet<>();
        if (classId.isEmpty() && subjectId.isEmpty()) {
            JsonObject account = records.account(r.need("user_id"));
            if (account == null) {
                return Reply.text("0");
            }
            for (JsonObject e : records.enrolments(account)) {
                for (JsonObject c : store.where("classes", "subjectId", Json.str(e, "subjectId"))) {
                    classes.add(Json.str(c, "class_id"));
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : store.where("documents", "type", type)) {
            boolean match;
            if (!classId.isEmpty()) {
                match = Json.same(d, "class_id", classId);
            } else if (!subjectId.isEmpty()) {
                match = Json.same(d, "subject_id", subjectId);
            } else {
                match = classes.contains(Json.str(d, "class_id"));
            }
            if (match) {
                JsonObject item = d.deepCopy();
                item.remove("type");
                item.remove("class_id");
                item.remove("subject_id");
                list.add(item);
            }
        }
        return list.isEmpty() ? Reply.text("0") : Reply.json(Json.arr(list));
    }

    /**
     * Query: studentId, subjectId, fzdwId. status 1 may apply (every course scored 60 or more),
     * 2 already applied, 0 not yet.
     */
    Reply applyQuery(Request r) {
        String studentId = r.need("studentId");
        String subjectId = r.need("subjectId");
        List<JsonObject> scores = scores(studentId, subjectId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : scores) {
            list.add(Json.pick(s, "curName", "ksjcA"));
        }
        int status;
        String msg;
        if (applied(studentId, subjectId)) {
            status = 2;
            msg = "证书申请已提交，请等待审核";
        } else if (passedAll(scores)) {
            status = 1;
            msg = "课程已全部通过，可申请证书";
        } else {
            status = 0;
            msg = "尚有课程未通过，暂不能申请证书";
        }
        return Reply.json(Json.obj("status", status, "msg", msg, "list", list));
    }

    /** Form: studentId, subjectId, fzdwId. */
    Reply applySubmit(Request r) {
        String studentId = r.need("studentId");
        String subjectId = r.need("subjectId");
        if (applied(studentId, subjectId)) {
            return Reply.json(Json.obj("status", 0, "msg", "证书申请已提交，请勿重复申请"));
        }
        if (!passedAll(scores(studentId, subjectId))) {
            return Reply.json(Json.obj("status", 0, "msg", "尚有课程未通过，暂不能申请证书"));
        }
        store.add("certificate_applies", Json.obj("studentId", studentId, "subjectId", subjectId, "fzdwId", r.get("fzdwId", "")));
        return Reply.json(Json.obj("status", 1, "msg", "申请已提交"));
    }

    private List<JsonObject> scores(String studentId, String subjectId) {
        return store.where("course_scores", s -> Json.same(s, "studentId", studentId) && Json.same(s, "subjectId", subjectId));
    }

    private boolean applied(String studentId, String subjectId) {
        return store.first("certificate_applies", a -> Json.same(a, "studentId", studentId) && Json.same(a, "subjectId", subjectId)) != null;
    }

    private static boolean passedAll(List<JsonObject> scores) {
        if (scores.isEmpty()) {
            return false;
        }
        for (JsonObject s : scores) {
            try {
                if (Double.parseDouble(Json.str(s, "ksjcA")) < 60) {
                    return false;
                }
            } catch (RuntimeException e) {
                return false;
            }
        }
        return true;
    }

    /** Query: project_type, user_id. */
    Reply redisPush(Request r) {
        return Reply.text(records.account(r.need("user_id")) == null ? "0" : "1");
    }

    /** Query: examId (the student id): the enrolment's photo, audited. */
    Reply photoState(Request r) {
        String studentId = r.need("examId");
        JsonObject enrolment = store.first("enrolments", "id", studentId);
        if (enrolment == null) {
            return Reply.json(Json.obj("status", 0));
        }
        return Reply.json(Json.obj("status", 1, "auditStatus", 1, "facePicUrl", Json.str(enrolment, "studentPhotoUrl")));
    }

    /** Multipart: user_id (query) and one file; the file is kept and given a URL. */
    Reply upload(Request r) {
        String userId = r.need("user_id");
        if (r.files.isEmpty()) {
            return Reply.text("error:没有文件");
        }
        String field = r.files.keySet().iterator().next();
        String name = r.fileNames.get(field);
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        long id = store.nextId("uploads", "id");
        String url = UPLOAD_PREFIX + id + ext;
        JsonObject row = Json.obj("id", id, "user_id", userId, "url", url);
        row.addProperty("data", java.util.Base64.getEncoder().encodeToString(r.files.get(field)));
        store.add("uploads", row);
        return Reply.json(Json.obj("url", url));
    }

    /**
     * JSON body {"type":0,"image_url_1":..., "image_url_2":...}. Compares the two pictures
     * (8x8 grey averages): confidence 100 for the same picture, lower the more they differ.
     * Uploaded pictures are compared as uploaded; other URLs are the grey picture this server
     * gives for any image path.
     */
    Reply faceVerify(Request r) {
        JsonObject body;
        try {
            body = com.google.gson.JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.json(Json.obj("errno", 1, "error", "bad body"));
        }
        int[] a = grey(Json.str(body, "image_url_1", ""));
        int[] b = grey(Json.str(body, "image_url_2", ""));
        if (a == null || b == null) {
            return Reply.json(Json.obj("errno", 2, "error", "image unreadable"));
        }
        double diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        double confidence = 100.0 - diff / a.length * 100.0 / 255.0;
        return Reply.json(Json.obj("errno", 0, "confidence", Math.round(confidence * 100) / 100.0));
    }

    private int[] grey(String url) {
        BufferedImage img;
        try {
            JsonObject upload = store.first("uploads", "url", url);
            if (upload != null) {
                img = ImageIO.read(new ByteArrayInputStream(java.util.Base64.getDecoder().decode(Json.str(upload, "data"))));
            } else if (url.startsWith("http")) {
                img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        img.setRGB(x, y, 0xcccccc);
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        if (img == null) {
            return null;
        }
        int[] out = new int[64];
        for (int gx = 0; gx < 8; gx++) {
            for (int gy = 0; gy < 8; gy++) {
                long sum = 0;
                int n = 0;
                for (int x = gx * img.getWidth() / 8; x < Math.max(gx * img.getWidth() / 8 + 1, (gx + 1) * img.getWidth() / 8); x++) {
                    for (int y = gy * img.getHeight() / 8; y < Math.max(gy * img.getHeight() / 8 + 1, (gy + 1) * img.getHeight() / 8); y++) {
                        int rgb = img.getRGB(Math.min(x, img.getWidth() - 1), Math.min(y, img.getHeight() - 1));
                        sum += (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
                        n++;
                    }
                }
                out[gx * 8 + gy] = (int) (sum / n);
            }
        }
        return out;
    }

    /** Form: grant_type, client_id, client_secret. */
    Reply aipToken(Request r) {
        String clientId = r.need("client_id");
        // Any client_id and client_secret get a token here, because the secret only has to be
        // present and its value is never checked. Baidu's OAuth service, by contrast, rejects
        // credentials it does not know with an error reply.
        r.need("client_secret");
        // The token is built from the client id alone. The liveness handler only checks that a
        // token is present, so a token from any client works there.
        return Reply.json(Json.obj("access_token", "stub." + clientId, "expires_in", 2592000, "scope", "brain_all_scope"));
    }

    /**
     * Query: access_token; JSON array body [{"image":base64,"image_type":"BASE64"}]. A readable
     * picture the app has uploaded (the camera's picture of this check) is live, unless it is one
     * flat colour (a covered or blank camera); any other picture has no face for this server.
     */
    Reply aipLiveness(Request r) {
        // Any access token passes here as long as the parameter is present. Baidu's service
        // instead answers an invalid or expired token with error 110.
        r.need("access_token");
        String image;
        try {
            image = Json.str(com.google.gson.JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8))
                    .getAsJsonArray().get(0).getAsJsonObject(), "image", "");
        } catch (RuntimeException e) {
            return Reply.json(Json.obj("error_code", 222001, "error_msg", "param[image] is null"));
        }
        // No face detection is done. A picture counts only if its base64 string matches, character
        // for character, the data of an upload this server stored. Any other image, even a real
        // face, gets the no-face error, whereas Baidu's service analyses whatever image it is
        // sent.
        JsonObject upload = store.first("uploads", "data", image);
        int[] grey = upload == null ? null : grey(Json.str(upload, "url"));
        if (grey == null) {
            return Reply.json(Json.obj("error_code", 222202, "error_msg", "pic not has face"));
        }
        // In this stub face_liveness is only ever 0.0 or 1.0, decided by how far apart the darkest
        // and lightest of the 64 grey cells are. Baidu returns a graded liveness score between 0
        // and 1 instead.
        int min = 255;
        int max = 0;
        for (int g : grey) {
            min = Math.min(min, g);
            max = Math.max(max, g);
        }
        // JPEG leaves a flat picture within a few levels of its colour
        return Reply.json(Json.obj("error_code", 0, "error_msg", "SUCCESS", "result", Json.obj("face_liveness", max - min <= 4 ? 0.0 : 1.0)));
    }

    /** Form: user_id, identify_type, object_id, image urls, confidence, verify_status ... */
    Reply faceSave(Request r) {
        String userId = r.need("user_id");
        if (records.account(userId) == null) {
            return Reply.text("error:用户不存在");
        }
        JsonObject row = new JsonObject();
        for (java.util.Map.Entry<String, String> p : r.params.entrySet()) {
            row.addProperty(p.getKey(), p.getValue());
        }
        store.add("face_checks", row);
        return Reply.text("1");
    }
}
