// Stand-in for the platform's account and student-record services (not served here): sign-in and the start-up refresh.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Sign-in (LoginPresenter: user_certificate_2021 then xuedao_user_login_v3, applyExamToXd,
 * xuedao_project_module_new) and MainActivity's refresh (xuedao_user_login_v2, applyExamToXd,
 * xuedao_project_module_new).
 */
public class AccountApi {
    private final Store store;
    private final Records records;

    public AccountApi(Store store) {
        this.store = store;
        this.records = new Records(store);
    }

    public void register(Router router) {
        // LoginPresenter.login: "error:" -> 请输入密码, "0" -> 账号或密码错误, "1" -> 未绑定账号,
        // errorcode != 0 -> errormsg, else BaseModel<UserInfo>.result.
        router.on("api/xuedao_user_login_v3.php", name -> Reply.text("error:" + name), this::login);
        // LoginPresenter.getMyCertificate: "0" -> 账号或密码输入错误, else domain.MyMajor.
        router.on("api/college/certificate/user_certificate_2021.php", name -> Reply.text("0"), this::majors);
        // MainPresenter.getUserDetails / switchMajor: "error:" or "0" -> 用户信息读取失败, else a bare UserInfo.
        router.on("api/xuedao_user_login_v2.php", name -> Reply.text("error:" + name), this::userDetails);
        // LoginPresenter/MainPresenter.getStudentDetails, StudentInfoHelper (RequestUrl.DETAILS_INFO):
        // "没有学生数据" (or "0") -> no student data, else domain.StudentDetails.
        router.on("servlets/applyExamToXd", name -> Reply.text("没有学生数据"), this::studentDetails);
        // getUseMoudule: "0" -> 没有学生模块信息, else a bare domain.ProjectModule.
        router.on("api/xuedao_project_module_new.php", name -> Reply.text("0"), this::projectModule);
    }

    /** Form: account (user_account | ID_card | user_name | account), password (user_password | pass_word | password), major_code. */
    Reply login(Request r) {
        String login = r.anySecret("user_account", "ID_card", "id_card", "user_name", "account", "username");
        if (login == null) {
            throw new Request.Missing("user_account");
        }
        String password = r.anySecret("user_password", "pass_word", "password");
        if (password == null) {
            throw new Request.Missing("user_password");
        }
        JsonObject account = records.accountByLogin(login);
        if (account == null || !password.equals(Json.str(account, "password"))) {
            return Reply.text("0");
        }
        if (!Json.flag(account, "bound")) {
            return Reply.text("1");
        }
        if (Json.flag(account, "frozen")) {
            return Reply.fail(2, "账号已被冻结，请联系客服");
        }
        JsonObject enrolment = chosen(account, r.any("major_code", "subjectCode", "user_major_code"));
        return Reply.ok(records.userInfo(account, enrolment));
    }

    /** Query: id_card (the account typed on the sign-in screen). */
    Reply majors(Request r) {
        String card = Crypto.open(r.any("id_card", "ID_card", "user_account"));
        if (card == null) {
            throw new Request.Missing("id_card");
        }
        JsonObject account = records.accountByLogin(card);
        if (account == null) {
            return Reply.text("0");
        }
        return Reply.json(records.myMajors(account));
    }

    /** Query: ID_card (AESUtils), major_code, get_info, is_encrypt, port, login_type, _token. */
    Reply userDetails(Request r) {
        String card = r.anySecret("ID_card", "id_card", "user_account");
        if (card == null) {
            throw new Request.Missing("ID_card");
        }
        JsonObject account = records.accountByLogin(card);
        if (account == null) {
            return Reply.text("0");
        }
        JsonObject enrolment = chosen(account, r.any("major_code", "subjectCode"));
        return Reply.json(records.userInfo(account, enrolment));
    }

    /** Query: identityCard, subjectCode. */
    Reply studentDetails(Request r) {
        String card = Crypto.open(r.need("identityCard"));
        String subjectCode = r.need("subjectCode");
        JsonObject account = records.accountByLogin(card);
        JsonObject enrolment = account == null ? null : records.enrolmentByCode(account, subjectCode);
        if (enrolment == null) {
            return Reply.text("没有学生数据");
        }
        return Reply.json(records.studentDetails(account, enrolment));
    }

    /** Query: user_id, project_type, login_type. */
    Reply projectModule(Request r) {
        String userId = r.need("user_id");
        String projectType = r.need("project_type");
        JsonObject account = records.account(userId);
        JsonObject module = store.first("modules", "project_type", projectType);
        if (account == null || module == null) {
            return Reply.text("0");
        }
        JsonObject reply = module.deepCopy();
        reply.remove("project_type");
        return Reply.json(reply);
    }

    /** The student record in the major with this code, else the person's first one (null if none). */
    private JsonObject chosen(JsonObject account, String subjectCode) {
        if (subjectCode != null) {
            JsonObject e = records.enrolmentByCode(account, subjectCode);
            if (e != null) {
                return e;
            }
        }
        List<JsonObject> all = records.enrolments(account);
        return all.isEmpty() ? null : all.get(0);
    }
}
