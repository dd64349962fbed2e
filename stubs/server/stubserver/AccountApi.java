// Stand-in for the platform's account and student-record services (not served here): sign-in, the start-up refresh, registration, passwords, WeChat binding and logout.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in (LoginPresenter: user_certificate_2021 then xuedao_user_login_v3, applyExamToXd,
 * xuedao_project_module_new) and MainActivity's refresh (xuedao_user_login_v2, applyExamToXd,
 * xuedao_project_module_new); registration by phone (RegisterVerifyActivity,
 * RegisterSettingActivity) and as an exam candidate (RegisterUserActivity); the password pages
 * (ResetPasswordActivity, ForgetPasswordActivity); WeChat sign-in and binding (WechatPresenter,
 * SettingActivity); logout; the student resume (StudentDetailsActivity). Tables: accounts,
 * enrolments, candidates (exam candidates registered through the app), resumes.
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
        // RegisterVerifyActivity.checkPhone: "1" -> 该手机号已经被注册, else the SMS code is sent.
        router.on("api/user_check_account.php", name -> Reply.text("error:缺少参数 " + name), this::checkPhone);
        router.on("api/xuedao_user_check_account.php", name -> Reply.text("error:缺少参数 " + name), this::checkPhone);
        // RegisterSettingActivity.postRegister: "0" -> 注册失败, anything else -> 注册成功.
        router.on("api/user_register.php", name -> Reply.text("error:缺少参数 " + name), this::registerByPhone);
        router.on("api/xuedao_user_register.php", name -> Reply.text("error:缺少参数 " + name), this::registerByPhone);
        // RegisterUserActivity (RequestUrl.REGISTER_USER): {"status":"success"} or {"status":..,"msg":..}.
        router.on("servlets/ExamInfomationSaveToXd", name -> Reply.status("fail", "缺少参数 " + name), this::registerCandidate);
        // ResetPasswordActivity (act=edit) and ForgetPasswordActivity (act=retrieve): {"code":0} or {"code":n,"msg":..}.
        router.on("api/login/set_password.php", name -> Reply.json(Json.obj("code", 1, "msg", "缺少参数 " + name)), this::setPassword);
        // WechatPresenter (wechatLogin) and SettingActivity.bindinglogin: "error:..", "0" no such account,
        // "2" account bound to another WeChat, "3" WeChat bound to another account, "1" unbound, else a bare UserInfo.
        router.on("api/xuedao_user_login.php", name -> Reply.text("error:缺少参数 " + name), this::wechat);
        router.on("api/user_login.php", name -> Reply.text("error:缺少参数 " + name), this::wechat);
        // SettingActivity.requestLogout: "0" -> 退出登录失败, else logged out.
        router.on("api/user_logout.php", name -> Reply.text("error:缺少参数 " + name), this::logout);
        router.on("api/xuedao_user_logout.php", name -> Reply.text("error:缺少参数 " + name), this::logout);
        // StudentDetailsActivity (RequestUrl.STUDENT_REMUSE): {"list":[StudentRegister.StudentRegisterResume]}.
        router.on("servlets/applyGrjlToXd", name -> Reply.json(Json.obj("list", new ArrayList<>())), this::resume);
    }

    /** Form: account (user_account | ID_card | user_name | account), password (user_password | pass_word | password), major_code. */
    Reply login(Request r) {
        String login = r.anySecret("user_account", "ID_card", "id_card", "user_name", "account", "username");
        if (login == null) {
            throw new Request.Missing("user_account");
        }
        String password = r.anySecret("user_password", "pass_word", "password");
        String unionid = r.get("unionid");
        if (password == null && (unionid == null || unionid.isEmpty())) {
            throw new Request.Missing("user_password");
        }
        JsonObject account = records.accountByLogin(login);
        // A WeChat sign-in names the bound WeChat (unionid) in place of the password.
        boolean known = account != null && (password != null ? password.equals(Json.str(account, "password"))
                : unionid.equals(Json.str(account, "unionid")));
        if (!known) {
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
        // A signed-out user (user_id 0, no project yet) gets the modules of the first project.
        boolean guest = "0".equals(userId) && "0".equals(projectType);
        JsonObject module = guest ? store.all("modules").get(0) : store.first("modules", "project_type", projectType);
        if ((account == null && !guest) || module == null) {
            return Reply.text("0");
        }
        JsonObject reply = module.deepCopy();
        reply.remove("project_type");
        return Reply.json(reply);
    }

    /** Form: user_tel. */
    Reply checkPhone(Request r) {
        return Reply.text(records.accountByLogin(r.need("user_tel")) == null ? "0" : "1");
    }

    /** Form: user_name, user_tel, user_password. The new account is not bound to a student record yet. */
    Reply registerByPhone(Request r) {
        String name = r.need("user_name");
        String phone = r.need("user_tel");
        String password = r.need("user_password");
        synchronized (store) {
            if (records.accountByLogin(phone) != null) {
                return Reply.text("0");
            }
            long userId = store.nextId("accounts", "user_id");
            store.add("accounts", Json.obj("user_id", userId, "account", phone, "password", password, "name", name,
                    "nickname", name, "phone", phone, "bound", false, "frozen", false, "is_set_password", 1,
                    "add_time", LocalDateTime.now(Records.ZONE).withNano(0).toString().replace('T', ' ')));
            return Reply.text(String.valueOf(userId));
        }
    }

    /** Query: userName, userSex (1 男, 2 女), identityCard, birthDay, telphone, fzdwId. */
    Reply registerCandidate(Request r) {
        String name = r.need("userName");
        String sex = r.need("userSex");
        String card = r.need("identityCard");
        String birthday = r.need("birthDay");
        String phone = r.need("telphone");
        synchronized (store) {
            if (records.accountByLogin(card) != null || store.first("candidates", "identityCard", card) != null) {
                return Reply.status("fail", "该身份证号已报名，请直接登录");
            }
            store.add("candidates", Json.obj("id", store.nextId("candidates", "id"), "userName", name,
                    "userSex", "1".equals(sex) ? "男" : "女", "identityCard", card, "birthDay", birthday,
                    "telphone", phone, "fzdwId", r.get("fzdwId", "")));
        }
        return Reply.status("success", "报名信息已提交");
    }

    /**
     * Form: act (edit: user_account, old_password, user_password; retrieve: user_account,
     * user_phone, user_password, code, randstr, ticket), the texts AES-encrypted.
     */
    Reply setPassword(Request r) {
        String act = r.need("act");
        String login = Crypto.open(r.need("user_account"));
        String password = Crypto.open(r.need("user_password"));
        synchronized (store) {
            JsonObject account = records.accountByLogin(login);
            if (account == null) {
                return Reply.json(Json.obj("code", 1, "msg", "账号不存在"));
            }
            if ("edit".equals(act)) {
                if (!Crypto.open(r.need("old_password")).equals(Json.str(account, "password"))) {
                    return Reply.json(Json.obj("code", 2, "msg", "原始密码错误"));
                }
            } else if ("retrieve".equals(act)) {
                r.need("code");
                if (r.any("ticket") == null || r.any("randstr") == null) {
                    return Reply.json(Json.obj("code", 3, "msg", "请先完成安全验证"));
                }
                if (!Crypto.open(r.need("user_phone")).equals(Json.str(account, "phone"))) {
                    return Reply.json(Json.obj("code", 4, "msg", "手机号与账号不匹配"));
                }
            } else {
                return Reply.json(Json.obj("code", 1, "msg", "未知操作"));
            }
            account.addProperty("password", password);
            account.addProperty("is_set_password", 1);
        }
        return Reply.json(Json.obj("code", 0, "msg", "success"));
    }

    /**
     * Form or query: unionid, wx_name, wximage; ID_card (AES) binds that account to the WeChat
     * (checking pass_word when the sign-in screen sends it), untying_user_id_card (AES) unbinds it; with neither, signs in the account bound to the WeChat.
     */
    Reply wechat(Request r) {
        String untie = r.anySecret("untying_user_id_card");
        synchronized (store) {
            if (untie != null) {
                JsonObject account = records.accountByLogin(untie);
                if (account == null || Json.str(account, "unionid").isEmpty()) {
                    return Reply.text("0");
                }
                account.addProperty("unionid", "");
                account.addProperty("wx_name", "");
                return Reply.text("1");
            }
            String unionid = r.need("unionid");
            JsonObject holder = store.first("accounts", "unionid", unionid);
            String card = r.anySecret("ID_card", "id_card");
            if (card == null) {
                if (holder == null) {
                    return Reply.text("error:该微信尚未绑定账号，请先用账号密码登录后绑定");
                }
                return Reply.json(records.userInfo(holder, chosen(holder, null)));
            }
            JsonObject account = records.accountByLogin(card);
            String password = r.anySecret("pass_word");
            if (account == null || password != null && !password.equals(Json.str(account, "password"))) {
                return Reply.text("0");
            }
            String bound = Json.str(account, "unionid");
            if (!bound.isEmpty() && !bound.equals(unionid)) {
                return Reply.text("2");
            }
            if (holder != null && holder != account) {
                return Reply.text("3");
            }
            account.addProperty("unionid", unionid);
            account.addProperty("wx_name", r.get("wx_name", ""));
            return Reply.json(records.userInfo(account, chosen(account, null)));
        }
    }

    /** Query: user_id. */
    Reply logout(Request r) {
        return Reply.text(records.account(r.need("user_id")) == null ? "0" : "1");
    }

    /** Query: studentId (the student record's id), fzdwId. */
    Reply resume(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.where("resumes", "student_id", r.need("studentId"))) {
            list.add(Json.pick(row, "qzsj", "place", "xxgz", "zw"));
        }
        return Reply.json(Json.obj("list", list));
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
