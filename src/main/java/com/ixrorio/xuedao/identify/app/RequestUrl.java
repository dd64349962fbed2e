/*
 * Holds the app's server endpoints as string templates; each %s marker follows java.util.Formatter
 * syntax, so arguments must be given in the order the query keys appear and are inserted without
 * encoding. Most entries are final constants on fixed hosts. A group of non-final fields is built
 * at class initialisation by joining the mutable domainName with a path. updateUrl rebuilds that
 * whole group from a new base, so what those fields hold depends on whether, and with what
 * argument, it has run before they are read. Every member is static and no instance is ever
 * needed.
 */
package com.ixrorio.xuedao.identify.app;

/**
 * Reads of the non-final templates are plain static reads, so a caller that copies one into its
 * own variable keeps the old base even after updateUrl runs later.
 */
public class RequestUrl {
    /**
     * This field must stay declared above every field that joins it with a path, because static
     * initialisers run in textual order and a field placed earlier would see null and start with
     * the text "null". updateUrl does not assign this field, so after a call it still holds the
     * initial base while the rebuilt templates use the new one.
     */
    public static String domainName = "http://zsglthird.learnhub-cn.example:8099";

    /**
     * 用新的基础地址重新生成依赖 domainName 的接口地址
     **/
    public static void updateUrl(String url) {
        // The argument is prepended to each path exactly as given, and every path starts with "/",
        // so a base ending in "/" yields a doubled slash before "servlets". A null argument
        // becomes the text "null" through string concatenation instead of throwing. This template
        // takes two arguments, identityCard then subjectCode.
        DETAILS_INFO = url + "/servlets/applyExamToXd?identityCard=%s&subjectCode=%s";
        // Each assignment here repeats the path of that field's own initialiser, so a template
        // keeps the same argument count and order after a rebuild; this one still takes four,
        // studentId first and curCode last.
        STUDENT_RESULT = url + "/servlets/cjListToXd?studentId=%s&subjectId=%s&type=%s&curCode=%s";
        // Takes five arguments; search_student_id is third and course_code fourth, after user_id
        // and project_type.
        STUDENT_RESULT_DETAILS = url + "/qljwsys/servlets/cjListToXd?user_id=%s&project_type=%s&search_student_id=%s&course_code=%s&type=%s";
        // Arguments follow the query order, not the field's Javadoc, so xx_type_id is the third
        // argument and subject_id the fourth, with type fifth.
        EXAM_PLAN = url + "/qljwsys/servlets/searchKsToXd?user_id=%s&project_type=%s&xx_type_id=%s&subject_id=%s&type=%s";
        // Takes three arguments: subjectId, kjName, fzdwId.
        EXAM_PLAN_PERIOD = url + "/servlets/applyKjInfoToXd?subjectId=%s&kjName=%s&fzdwId=%s";
        // Takes four arguments, ending with subject_id and exam_id.
        EXAM_ENTER_QUERY = url + "/qljwsys/servlets/searchBkToXd?user_id=%s&project_type=%s&subject_id=%s&exam_id=%s";
        // Worked example: with base B this becomes B followed by
        // "/servlets/fwLinkManToXd?schoolId=%s", one argument.
        SERVICE_CONTACT = url + "/servlets/fwLinkManToXd?schoolId=%s";
        // The longest rebuilt template, with nine arguments; kjType is third, and the last three
        // are examIdentityCard, examSubjectCode, examZkyxId.
        EXAM_APPLY_QUERY_XJ = url + "/qljwsys/servlets/zskcBkToXd?user_id=%s&project_type=%s&kjType=%s&examLevel=%s&examSubjectId=%s&examId=%s&examIdentityCard=%s&examSubjectCode=%s&examZkyxId=%s";
        // Takes five arguments, with types third.
        EXAM_APPLY_QUERY_TK = url + "/qljwsys/servlets/tkkcBkToXd?user_id=%s&project_type=%s&types=%s&examSubjectId=%s&examId=%s";
        // Nine arguments in the same order as EXAM_APPLY_QUERY_XJ, except that examKjh takes the
        // third slot where that template has kjType.
        EXAM_APPLY_QUERY_SJ = url + "/qljwsys/servlets/sjkcBkToXd?user_id=%s&project_type=%s&examKjh=%s&examLevel=%s&examSubjectId=%s&examId=%s&examIdentityCard=%s&examSubjectCode=%s&examZkyxId=%s";
        // Takes four arguments, subjectId first and fzdwId last.
        MY_EXAM_REGISTER = url + "/servlets/bkListToXd?subjectId=%s&studentId=%s&bkNdm=%s&fzdwId=%s";
        // Takes a single argument, user_muke_type.
        AMEND_STUDENT_DETAIL = url + "/qljwsys/servlets/updateExamInfoToXd?user_muke_type=%s";
        // Same servlet path as EXAM_APPLY_QUERY, but the fourth argument fills zkxyId instead of
        // kjType.
        EXAM_APPLY_QUERY_XJ2 = url + "/qljwsys/servlets/searchKcBkToXd?user_id=%s&project_type=%s&examId=%s&zkxyId=%s";
        // No placeholders, so the rebuilt value is just the base plus a fixed path and needs no
        // arguments.
        EXAM_APPLY_XJ2 = url + "/qljwsys/servlets/saveKcBkToXd";

        // Takes three arguments: user_id, project_type, examId.
        EXAM_APPLY_QUERY_TK2 = url + "/qljwsys/servlets/searchTkKcBkToXd?user_id=%s&project_type=%s&examId=%s";
        // Four arguments; shares its path with EXAM_APPLY_QUERY_XJ2 and differs only in the fourth
        // key.
        EXAM_APPLY_QUERY = url + "/qljwsys/servlets/searchKcBkToXd?user_id=%s&project_type=%s&examId=%s&kjType=%s";
        // No placeholders; the value is used as built.
        EXAM_APPLY_TK = url + "/qljwsys/servlets/saveTkKcBkToXd";
        // No placeholders, and the path has no "servlets" segment, unlike its neighbours.
        JUDGE_EXAM_APPLY = url + "/qljwsys/searchBkTysjKm";


        // Takes two arguments, project_type then type; unlike most qljwsys templates it has no
        // user_id slot.
        EXAM_APPLY_ADDRESS = url + "/qljwsys/servlets/searchKdToXd?project_type=%s&type=%s";
        // Takes three arguments in the order fzdwId, subjectId, studentId.
        SUPER_SCHEDULE = url + "/servlets/arrangeCourseToXd?fzdwId=%s&subjectId=%s&studentId=%s";
        // Takes two arguments, studentId then subjectId.
        CERTIFICATE_INFO = url + "/servlets/applyZsSearchToXd?studentId=%s&subjectId=%s";
        // Takes two arguments, studentId then fzdwId; its field is declared far below the other
        // rebuilt templates but is still reassigned here.
        STUDENT_REMUSE = url + "/servlets/applyGrjlToXd?studentId=%s&fzdwId=%s";
        // Same two-argument order as CERTIFICATE_INFO: studentId then subjectId.
        TICKER_PRINT = url + "/servlets/printZkzToXd?studentId=%s&subjectId=%s";
        // Four arguments; the last two fill offset and limit.
        MY_NOTICE_LIST2 = url + "/servlets/notifyToXd?studentId=%s&fzdwId=%s&offset=%s&limit=%s";
        // Three arguments; this template is the query counterpart of the argument-free submit
        // template assigned next.
        CERTIFCATE_APPLY = url + "/servlets/subjectApplyToXd?studentId=%s&subjectId=%s&fzdwId=%s";
        // No placeholders.
        CERTIFCATE_APPLY_SUBMIT = url + "/servlets/subjectApplySubmitToXd";
        // One argument, fzdwId.
        TIME_LIMIT = url + "/servlets/applyAccountToXd?fzdwId=%s";
        // No placeholders.
        REGISTER_USER = url + "/servlets/ExamInfomationSaveToXd";
        // No placeholders; the path sits under qljwsys_hxy rather than qljwsys.
        EXAM_APPLY_XJ = url + "/qljwsys_hxy/SaveBkServlet";
        // Three arguments: user_id, examId, subjectId.
        BLIND_WRITE_LIST = url + "/qljwsys/servlets/searchTkZdToXd?user_id=%s&examId=%s&subjectId=%s";
        // Two arguments: user_id, type.
        BLIND_WRITE_TIME = url + "/qljwsys/servlets/isTimeToXd?user_id=%s&type=%s";
        // One argument, examId; the rebuilt templates from here through GRADUATE_REGISTER2 all
        // take examId.
        GRADUATE_APPLY_SUBMIT = url + "/qljwsys/servlets/bysqSaveToXd?examId=%s";
        // Four arguments; DEGREE_APPLY_POWER2 on the next line uses the same path with examId as
        // its only argument.
        DEGREE_APPLY_POWER = url + "/qljwsys/servlets/xwsqToXd?subjectId=%s&examId=%s&ksStatus=%s&zkyxId=%s";
        // Same servlet as the line above but with examId alone.
        DEGREE_APPLY_POWER2 = url + "/qljwsys/servlets/xwsqToXd?examId=%s";
        // One argument, examId.
        DEGREE_APPLY_SUBMIT2 = url + "/qljwsys/servlets/xwsqSaveToXd?examId=%s";
        // One argument, examId; paired with the save path on the next line.
        GRADUATE_REGISTER_INFO2 = url + "/qljwsys/servlets/bydjToXd?examId=%s";
        // One argument, examId.
        GRADUATE_REGISTER2 = url + "/qljwsys/servlets/bydjSaveToXd?examId=%s";
        // Last field rebuilt here and has no placeholders. Every field initialised from domainName
        // is reassigned in this method, so any new such field needs its own line here or it keeps
        // the initial base after a call.
        MY_MAJOR_LIST = url + "/servlets/loginGetSubToXd";
    }

    /**
     * 获取baseUrl
     */
    public final static String SERVICE_URL_BASE = "https://www.learnhub.example/api/muke/get_base_url.php";

    /**
     * 更新接口
     */
    public final static String UPDATE_VERSION = "https://www.learnhub.example/api/android_identify.php";

    /**
     * 阿里云人脸验证
     */
    public final static String ALI_LIVE_CHECK = "https://www.learnhub.example/api/aliyun_check_faceid.php?user_id=%s&itype=%s&ifacepic=%s&ticketid=%s";


    /**
     * 极验sdk 校验接口
     */
    public final static String GEETEST_VALIDATE = "https://geetest.learnhub.example/validate";
    /**
     * 极验sdk Url 注册接口
     */
    public final static String GEETEST_REGISTER = "https://geetest.learnhub.example/register?t=%s";
    /**
     * 提交排查
     */
    public final static String SUBMIT_BLIND_WRITE = "https://www.learnhub.example/api/muke/study/tkkc_zd.php?user_id=%s";
    /**
     * 人脸识别接口
     * <p>
     * <p>
     * 百度人脸认证
     */
    public final static String CHECK_FACELIVE = "https://aip.baidubce.com/rest/2.0/face/v2/faceverify?access_token=%s";
    /**
     * URL文件上传接口
     */
    public final static String UPLOAD_FILE = "https://www.learnhub.example/ajax/upload_2018.php?user_id=%s";

    /**
     * URL文件上传接口
     */
    public final static String UPLOAD_FILE2 = "https://www.learnhub.example/ajax/upload_2018.php?user_id=%s&bucket=%s&region=%s";
    /**
     * 是否允许用户注册
     */
    public final static String IF_REGISTER = "https://www.learnhub.example/api/xuedao_user_check_account.php";


    /**
     * 获取sig
     */
    public final static String SIG = "http://learnhub.example//tls_sig_api-linux-64/tools/user_sig.php?user_id=%s";
    /**
     * Takes one argument, user_id, and points at a different path from SIG.
     */
    public final static String SIG2 = "https://www.learnhub.example/api/trtc_sig.php?user_id=%s";
    /**
     * 互动直播 sig 接口
     */
    public final static String SIG_ILIVE = "https://www.learnhub.example/tls_sig_api-linux-64/tools/WebRTCSigApi.php";

    /**
     * 用户协议、隐私政策、权限说明、人脸协议
     */
    public static String USER_AGREEMENT = "https://www.learnhub.example/api/android_agreement.php?search_action=zs";
    /**
     * Non-final but not touched by updateUrl, because it does not depend on domainName; the same
     * holds for the two fields below.
     */
    public static String PRIVACY_POLICY = "https://www.learnhub.example/api/android_privacy.php?search_action=zs";
    /**
     * Fixed template with no placeholders; reassignment is possible only because the field is not
     * final.
     */
    public static String AUTHORITY_EXPLAIN = "https://www.learnhub.example/api/android_authority.php?search_action=zs";
    /**
     * No placeholders; not rebuilt by updateUrl.
     */
    public static String FACE_AGREEMENT = "https://www.learnhub.example/api/android_face_agreement.php?search_action=zs";

    /**
     * *****************************************************************************************************************
     * 以下接口依赖 domainName，可通过 updateUrl 重新生成
     * <p>
     * 我的消息
     */
    public static String MY_NOTICE_LIST2 = domainName + "/servlets/notifyToXd?studentId=%s&fzdwId=%s&offset=%s&limit=%s";
    /**
     * 考试报考信息
     * postparmas identityCard; //身份证
     * String subjectCode; //专业代码
     */
    public static String DETAILS_INFO = domainName + "/servlets/applyExamToXd?identityCard=%s&subjectCode=%s";
    /**
     * 学生成绩查询
     * studentId;//学号
     * String subjectId;//专业
     * String type;//类型1
     * String curCode;//层次
     */
    public static String STUDENT_RESULT = domainName + "/servlets/cjListToXd?studentId=%s&subjectId=%s&type=%s&curCode=%s";
    /**
     * 学生成绩查询
     */
    public static String STUDENT_RESULT_DETAILS = domainName + "/qljwsys/servlets/cjListToXd?user_id=%s&project_type=%s&search_student_id=%s&course_code=%s&type=%s";
    /**
     * 获取考试板块信息
     * String user_id;/用户ID
     * String project_type;//项目代码
     * String subjectId;//专业id
     * String xx_type_id;//筛选ID
     * String type;
     */
    public static String EXAM_PLAN = domainName + "/qljwsys/servlets/searchKsToXd?user_id=%s&project_type=%s&xx_type_id=%s&subject_id=%s&type=%s";
    /**
     * 获取考试期号信息
     * postparams subjectId; //专业id
     * String kjName; // 类型
     * String fzdwId; //层次id
     */
    public static String EXAM_PLAN_PERIOD = domainName + "/servlets/applyKjInfoToXd?subjectId=%s&kjName=%s&fzdwId=%s";
    /**
     * 考试报名入口查询
     * user_id //用户id
     * project_type //项目id
     * subject_id //咨询专业id
     * exam_id // 考试板块id
     */
    public static String EXAM_ENTER_QUERY = domainName + "/qljwsys/servlets/searchBkToXd?user_id=%s&project_type=%s&subject_id=%s&exam_id=%s";

    /**
     * 获取服务电话地址
     * postParams   schoolId; //tfrom.schoolId
     */
    public static String SERVICE_CONTACT = domainName + "/servlets/fwLinkManToXd?schoolId=%s";
    /**
     * 在学通 我的学业
     */
    public static String EXAM_APPLY_QUERY_XJ = domainName + "/qljwsys/servlets/zskcBkToXd?user_id=%s&project_type=%s&kjType=%s&examLevel=%s&examSubjectId=%s&examId=%s&examIdentityCard=%s&examSubjectCode=%s&examZkyxId=%s";
    /**
     * Initial value built from domainName; updateUrl reassigns this field.
     */
    public static String EXAM_APPLY_QUERY_TK = domainName + "/qljwsys/servlets/tkkcBkToXd?user_id=%s&project_type=%s&types=%s&examSubjectId=%s&examId=%s";
    /**
     * Initial value built from domainName; updateUrl reassigns this field.
     */
    public static String EXAM_APPLY_QUERY_SJ = domainName + "/qljwsys//servlets/sjkcBkToXd?user_id=%s&project_type=%s&examKjh=%s&examLevel=%s&examSubjectId=%s&examId=%s&examIdentityCard=%s&examSubjectCode=%s&examZkyxId=%s";
    /**
     * 我的报考信息（国开 有专份）
     */
    public static String MY_EXAM_REGISTER =
            domainName + "/servlets/bkListToXd?subjectId=%s&studentId=%s&bkNdm=%s&fzdwId=%s";
    /**
     * 修改学生报考详情信息
     */
    public static String AMEND_STUDENT_DETAIL =
            domainName + "/qljwsys/servlets/updateExamInfoToXd?user_muke_type=%s";
    /**
     * Built from domainName at class initialisation and reassigned by updateUrl.
     */
    public static String EXAM_APPLY_QUERY_XJ2 = domainName + "/qljwsys/servlets/searchKcBkToXd?user_id=%s&project_type=%s&examId=%s&zkxyId=%s";
    /**
     * Built from domainName; takes no arguments and is reassigned by updateUrl.
     */
    public static String EXAM_APPLY_XJ = domainName + "/qljwsys_hxy/SaveBkServlet";
    /**
     * Built from domainName; takes no arguments and is reassigned by updateUrl.
     */
    public static String EXAM_APPLY_XJ2 = domainName + "/qljwsys/servlets/saveKcBkToXd";

    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String EXAM_APPLY_QUERY_TK2 = domainName + "/qljwsys/servlets/searchTkKcBkToXd?user_id=%s&project_type=%s&examId=%s";
    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String EXAM_APPLY_QUERY = domainName + "/qljwsys/servlets/searchKcBkToXd?user_id=%s&project_type=%s&examId=%s&kjType=%s";

    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String JUDGE_EXAM_APPLY = domainName + "/qljwsys/searchBkTysjKm";
    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String EXAM_APPLY_TK = domainName + "/qljwsys/servlets/saveTkKcBkToXd";
    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String BLIND_WRITE_LIST = domainName + "/qljwsys/servlets/searchTkZdToXd?user_id=%s&examId=%s&subjectId=%s";
    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String BLIND_WRITE_TIME = domainName + "/qljwsys/servlets/isTimeToXd?user_id=%s&type=%s";


    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String EXAM_APPLY_ADDRESS = domainName + "/qljwsys/servlets/searchKdToXd?project_type=%s&type=%s";
    /**
     * 超级课程表
     * fzdwId//层次id
     * subjectId //专业
     * studentId //学号
     */
    public static String SUPER_SCHEDULE = domainName + "/servlets/arrangeCourseToXd?fzdwId=%s&subjectId=%s&studentId=%s";
    /**
     * 证书查询
     * postparams studentId
     * String subjectId//专业
     */
    public static String CERTIFICATE_INFO = domainName + "/servlets/applyZsSearchToXd?studentId=%s&subjectId=%s";
    /**
     * 准考证打印
     * postparams  studentId;//学号
     * String subjectId //专业
     */
    public static String TICKER_PRINT = domainName + "/servlets/printZkzToXd?studentId=%s&subjectId=%s";
    /**
     * 毕业申报
     * examId
     */
    public static String GRADUATE_APPLY_SUBMIT = domainName + "/qljwsys/servlets/bysqSaveToXd?examId=%s";


    /**
     * 学位申请查询
     * subjectId, examId, ksStatus, zkyxId
     */

    public static String DEGREE_APPLY_POWER = domainName + "/qljwsys/servlets/xwsqToXd?subjectId=%s&examId=%s&ksStatus=%s&zkyxId=%s";
    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String DEGREE_APPLY_POWER2 = domainName + "/qljwsys/servlets/xwsqToXd?examId=%s";
    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String DEGREE_APPLY_SUBMIT2 = domainName + "/qljwsys/servlets/xwsqSaveToXd?examId=%s";


    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String GRADUATE_REGISTER_INFO2 = domainName + "/qljwsys/servlets/bydjToXd?examId=%s";
    /**
     * Built from domainName and reassigned by updateUrl.
     */
    public static String GRADUATE_REGISTER2 = domainName + "/qljwsys/servlets/bydjSaveToXd?examId=%s";


    /**
     * 证书申请查询
     * studentId, subjectId, fzdwId
     */
    public static String CERTIFCATE_APPLY = domainName + "/servlets/subjectApplyToXd?studentId=%s&subjectId=%s&fzdwId=%s";

    /**
     * 证书提交
     */
    public static String CERTIFCATE_APPLY_SUBMIT = domainName + "/servlets/subjectApplySubmitToXd";


    /**
     * 我的学习:入口申请
     */
    public static String TIME_LIMIT = domainName + "/servlets/applyAccountToXd?fzdwId=%s";

    /**
     * 报考用户注册
     */
    public static String REGISTER_USER = domainName + "/servlets/ExamInfomationSaveToXd";


    //人脸验证记录
    public final static String KEEP_FACE_VERIFY = "https://www.learnhub.example/api/set_faceid_checked.php?user_id=%s&act_type=%s";


    /**
     *url请求 注册
     */
    public final static String REGISTER = "https://www.learnhub.example/api/xuedao_user_register.php";
    /**
     * urlrequest 登陆
     */
    public final static String LOGIN = "https://www.learnhub.example/api/xuedao_user_login.php";
    /**
     * No placeholders.
     */
    public final static  String LOGIN2 = "https://www.learnhub.example/api/login/college_login.php";

    /**
     * No placeholders.
     */
    public  final  static  String LOGIN3 = "https://www.learnhub.example/api/xuedao_user_login_v2.php";

    /**
     * No placeholders.
     */
    public  final  static  String LOGIN4 = "https://www.learnhub.example/api/xuedao_user_login_v3.php";

    /**
     * url request 重置密码
     */
    public final static String RESET_PASSWORD = "https://www.learnhub.example/api/login/set_password.php";

    /**
     * urlrequest 退出
     */
    public final static String LOGOUT = "https://www.learnhub.example/api/xuedao_user_logout.php?user_id=%s";

    /**
     * urlrequest  projectModule
     */
    public final static String PROJECT_MODULE = "https://www.learnhub.example/api/xuedao_project_module.php?project_type=%s";
    /**
     * 登录成功返回项目模块信息
     */
    public final static String PROJECT_MODULE2 = "https://www.learnhub.example/api/xuedao_project_module_new.php?project_type=%s&login_type=%s";

    /**
     * urlrequest  我的模块 业务学堂
     */
    public final static String COLLEGE_LIST = "https://www.learnhub.example/api/xuedao_select_project.php?search_business_type=%s&search_classify=%s&search_display=%s";

    //2.优学中心获取用户个人相关信息
    public final static String USER_DETAILS = "https://www.learnhub.example/api/xuedao_user_detail.php?user_id=%s";

    /**
     * 在学 专升本
     */
    public final static String COLLEGE_LIST2 = "https://www.learnhub.example/api/xuedao_zs_project.php";

    //4.优学中心获取帮助和反馈 ...

    public final static String OPERATE_HELP = "https://www.learnhub.example/api/xuedao_user_help.php?project_type=%s&search_display_position=%s";

//***********************我的模块************************
//我的类別（业务学堂 在线学习 ）

    //业务学堂
    //课程系列
    public final static String COURSE_SERIES = "https://www.learnhub.example/api/business_school/course_type.php?user_id=%s&project_type=%s&search_class_level=%s&search_type=%s";
    //记录成绩
    public final static String MY_EXAM_RESULT = "https://www.learnhub.example/api/business_school/user_transcript.php?user_id=%s";
    //我的消息
    public final static String MY_NOTICE_LIST = "https://www.learnhub.example/api/business_school/message.php?user_id=%s&project_type=%s&message_type=%s&opt_type=%s&user_muke_type=%s&page=%s&page_size=%s";
    /**
     * Five arguments; message_id comes fourth, after opt_type, and user_muke_type is last.
     */
    public final static String MY_NOTICE_DETAILS = "https://www.learnhub.example/api/business_school/message_detail.php?user_id=%s&project_type=%s&opt_type=%s&message_id=%s&user_muke_type=%s";

    //直播讲堂
    public final static String LIVING_LIST = "https://www.learnhub.example/api/business_school/live_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_subject_id=%s&is_over=%s&order_by=%s&search_class_level=%s&page=%s&page_size=%s";
    /**
     * Three arguments; a shorter variant of LIVING_LIST, which needs nine.
     */
    public final static String LIVING_LIST2 = "https://www.learnhub.example/api/business_school/live_list2.php?user_id=%s&project_type=%s&search_class_level=%s";
    /**
     * Two arguments: user_id, course_id.
     */
    public final static String LIVE_DETAILS = "https://www.learnhub.example/api/business_school/live_detail.php?user_id=%s&course_id=%s";

    //班级课程
    public final static String CLASS_LIST2 = "https://www.learnhub.example/api/business_school/class_list2.php?project_type=%s&search_class_level=%s&user_id=%s";  //在学 班级课程

    /**
     * Five arguments with user_id last, unlike most templates here, which take it first.
     */
    public final static String CLASS_LIST = "https://www.learnhub.example/api/business_school/class_list.php?project_type=%s&search_class_type=%s&search_class_study_type=%s&search_class_level=%s&user_id=%s";
    /**
     * Three arguments; class_id is third.
     */
    public final static String CLASS_DETAILS = "https://www.learnhub.example/api/business_school/class_detail.php?user_id=%s&project_type=%s&class_id=%s";
    //课程回放
    public final static String PLAYBACK_LIST = "https://www.learnhub.example/api/business_school/course_list.php?user_id=%s&project_type=%s&search_type=%s&search_free=%s&search_subject_id=%s&search_class_level=%s&search_class_id=%s&page=%s&page_size=%s";
    /**
     * Three arguments; the last fills search_course_type.
     */
    public final static String PLAYBACK_LIST2 = "https://www.learnhub.example/api/business_school/course_list2.php?user_id=%s&project_type=%s&search_course_type=%s";
    //试听列表
    public final static String AUDITION_LIST = "https://www.learnhub.example/api/online_learning/free_video_list.php?page=%s&page_size=%s";

    /**
     * Five arguments; the last two are page and page_size.
     */
    public final static String PRACTICE_RECORDS = "https://www.learnhub.example/api/question_bank/exam_result_log.php?user_id=%s&project_type=%s&course_id=%s&page=%s&page_size=%s";
    /**
     * One argument, user_id.
     */
    public final static String DELETE_NOTE = "https://www.learnhub.example/api/online_learning/del_note.php?user_id=%s";   //在学专升本 题目笔记
    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public final static String DELETE_NOTE2 = "https://www.learnhub.example/api/college/exam_bank/exam_note_delete.php?user_id=%s&project_type=%s&subject_id=%s";

    /**
     * Six arguments, ending with page and page_size.
     */
    public final static String SUBJECT_LIST = "https://www.learnhub.example/api/business_school/subject_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_class_level=%s&page=%s&page_size=%s"; //在学 科目列表
    /**
     * Three arguments; subject_id is third.
     */
    public final static String SUBJECT_DETAILS = "https://www.learnhub.example/api/business_school/subject_detail.php?user_id=%s&project_type=%s&subject_id=%s";

    /**
     * Four arguments: user_id, project_type, page, page_size; the next two templates take the same
     * four in the same order.
     */
    public final static String MY_COURSE = "https://www.learnhub.example/api/online_learning/my_course.php?user_id=%s&project_type=%s&page=%s&page_size=%s";
    /**
     * Same four-argument order as MY_COURSE.
     */
    public final static String MY_LIVE_LIST = "https://www.learnhub.example/api/online_learning/my_live2.php?user_id=%s&project_type=%s&page=%s&page_size=%s";
    /**
     * Same four-argument order as MY_COURSE.
     */
    public final static String MY_PLAYBACK = "https://www.learnhub.example/api/online_learning/my_live_back2.php?user_id=%s&project_type=%s&page=%s&page_size=%s";
    /**
     * Two arguments: user_id, project_type.
     */
    public final static String MY_QUESTION_BANK = "https://www.learnhub.example/api/online_learning/my_exam_questions2.php?user_id=%s&project_type=%s";
    /**
     * Two arguments: user_id, class_level.
     */
    public final static String QUESTION_BANK = "https://www.learnhub.example/api/online_learning/question_list.php?user_id=%s&class_level=%s";
    /**
     * One argument, user_id.
     */
    public final static String MY_CLASS_LIST = "https://www.learnhub.example/api/online_learning/order_list.php?user_id=%s";
    //课程报名详情
    public final static String EXAM_APPLY = "https://www.learnhub.example/api/business_school/exam_apply.php?user_id=%s&project_type=%s";
    /**
     * Same two arguments as EXAM_APPLY: user_id, project_type.
     */
    public final static String EXAM_REGISTER = "https://www.learnhub.example/api/business_school/exam_apply_add.php?user_id=%s&project_type=%s";




    //***********************在学专升本****************************
    //证书
    public final static String CERTIFICATE_LIST = "https://www.learnhub.example/api/college/certificate/certificate_list.php?project_type=%s&&search_class_level=%s";
    /**
     * Three arguments; object_id is third.
     */
    public final static String CERTIFICATE_DETAILS = "https://www.learnhub.example/api/college/certificate/certificate_detail.php?user_id=%s&project_type=%s&object_id=%s";

    /**
     * 快速报名-查看我的专属课程和未购买的课程列表
     */
    public final static String SUBJECT_LIST2 = "https://www.learnhub.example/api/business_school/subject_list2.php?user_id=%s&project_type=%s&search_class_level=%s&search_class_id=%s&search_question_num_gt=%s"; //在学 科目列表
    /**
     * Two arguments: user_id, project_type.
     */
    public final static String SUBJECT_LIST3 = "https://www.learnhub.example//api/my_study/subject_goods.php?user_id=%s&project_type=%s";


    //自学考试
    public final static String FREE_SUBJECT_LIST = "https://www.learnhub.example/api/study/college_sx_subject.php?user_id=%s&project_type=%s&major_id=%s";

    //我的模块
    /**
     * 1.我的学习直播，回放，精讲视频课程列表以具体课程信息
     */
    public final static String MY_COURSE2 = "https://www.learnhub.example/api/my_study/my_course.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s";
    /**
     * 2.我的学习直播讲授课程列表以具体课程信息
     */
    public final static String MY_LIVE_LIST2 = "https://www.learnhub.example/api/my_study/my_live.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s";
    /**
     * 3.我的学习---> 查看录播课程列表以具体课程信息（支持分页查看）
     */
    public final static String MY_PLAYBACK2 = "https://www.learnhub.example/api/my_study/my_live_back.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s";

    /**
     * 4.我的学习---> 查看互动直播课程列表以具体课程信息
     */
    public final static String MY_ILIVE = "https://www.learnhub.example/api/course/my_interactive_live.php?user_id=%s&project_type=%s";
    /**
     * Four arguments, ending with object_type and object_id; MY_ILIVE above takes only the first
     * two.
     */
    public final static String MY_ILIVE2 = "https://www.learnhub.example/api/my_study/my_interactive_live.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s";

    /**
     * 5.我的学习---> 查看我的题库 （支持分页查看）
     */
    public final static String MY_QUESTION_BANK2 = "https://www.learnhub.example/api/my_study/my_exam_questions.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s";

    /**
     * 6.我的学习---> 查看我的订单
     */
    public final static String MY_ORDER_LIST = "https://www.learnhub.example/api/my_study/my_goods.php?user_id=%s&project_type=%s";

    /**
     * Six arguments; the last three fill the bj_ keys, user_id, subject_id and fzdw_id in that
     * order.
     */
    public final static String MY_LEARN_LIST = "https://www.learnhub.example/api/college/learn_system/get_subject.php?user_id=%s&project_type=%s&search_type=%s&bj_user_id=%s&bj_subject_id=%s&bj_fzdw_id=%s";
    /**
     * Three arguments; subject_id is third.
     */
    public final static String LEARN_SCORE = "https://www.learnhub.example/api/college/learn_system/get_student_score.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Three arguments with project_type first and user_id second, the reverse of LEARN_SCORE
     * above.
     */
    public final static String LEARN_STATISTICS = "https://www.learnhub.example/api/college/learn_system/learning_statistics.php?project_type=%s&user_id=%s&subject_id=%s";
    /**
     * Three arguments keyed by student_id rather than user_id.
     */
    public final static String STUDENT_THESIS_INFO = "https://www.learnhub.example/api/muke/study/lw_dbdz_info.php?student_id=%s&project_type=%s&user_muke_type=%s";
    /**
     * Two arguments: user_id, project_type.
     */
    public final static String STUDENT_DEFENCE_INFO = "https://www.learnhub.example/api/college/oral_defense/get_user_reply_detail.php?user_id=%s&project_type=%s";
    /**
     * Two arguments, student_id then user_muke_type; SUBMIT_PRAXIS on the next line takes the same
     * pair.
     */
    public final static String MY_PRAXIS = "https://www.learnhub.example/api/muke/study/my_sjbg.php?student_id=%s&user_muke_type=%s";
    /**
     * Same two arguments as MY_PRAXIS.
     */
    public final static String SUBMIT_PRAXIS = "https://www.learnhub.example/api/muke/study/set_sjbg.php?student_id=%s&user_muke_type=%s";

    /**
     * 全科目登陆记录
     */
    public final static String SIGNIN_RECORD = "https://www.learnhub.example/api/college/learn_system/student_sign.php?project_type=%s&user_id=%s&subject_id=%s";
    /**
     * url request 保存观看进度
     */
    public final static String SAVE_PROGRESS = "https://www.learnhub.example/api/online_learning/keep_video_watch_log.php?user_id=%s&project_type=%s";


    /**
     * 在学 课程表
     * <p>
     * user_id
     * student_id
     * project_type
     * user_muke_type
     */
    public final static String CLASS_SCHEDULE2 = "https://www.learnhub.example/api/muke/study/get_timetable.php?user_id=%s&student_id=%s&project_type=%s&user_muke_type=%s";


    /**
     * 8.我的学习---> 学习首页
     */
    public final static String MY_LEARNING_STATE = "https://www.learnhub.example/api/my_study/home.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s";
    /**
     * Two arguments, the first two of MY_LEARNING_STATE's four.
     */
    public final static String MY_LEARNING_LIST = "https://www.learnhub.example/api/my_study/index.php?user_id=%s&project_type=%s";


    /**
     * 26.我的学习---> 查看我的作业列表
     */
    public final static String MY_HOMEWORK_LIST = "https://www.learnhub.example/api/my_study/my_homework.php?user_id=%s&project_type=%s&order_id=%s";


    /**
     * 27.我的学习---> 获取我购买的培训服务列表(支持课程表查看)
     */
    public final static String MY_STUDY_LIST = "https://www.learnhub.example/api/my_study/task.php?user_id=%s&project_type=%s&task_type=%s";

    //在学 课程表
    public final static String CLASS_SCHEDULE = "https://www.learnhub.example/api/user_sign/xuedao_current_day_course.php?user_id=%s&project_type=%s&major_code=%s";

    //在学
    public final static String CHAPTER_LIST = "https://www.learnhub.example/api/question_bank/chapter_list.php?user_id=%s&project_type=%s&search_class_id=%s&search_subject_id=%s";
    /**
     * Three arguments; class_level is third.
     */
    public final static String CLASS_SUBJECT = "https://www.learnhub.example/api/question_bank/subject_list.php?user_id=%s&project_type=%s&class_level=%s";
    /**
     * Four arguments: user_id, project_type, course_id, exam_type.
     */
    public final static String WRONG_QUE_BANK = "https://www.learnhub.example/api/question_bank/exam34_list.php?user_id=%s&project_type=%s&course_id=%s&exam_type=%s";

    /**
     * 签到
     * <p>
     * user_id
     * project_type
     */
    public final static String SIGN_IN2 = "https://www.learnhub.example/api/user_sign/xuedao_user_sign.php?user_id=%s&project_type=%s";
    /**
     * One argument, user_id; SIGN_IN2 above adds project_type as a second.
     */
    public final static String SIGN_IN = "https://www.learnhub.example/api/xuedao_user_sign.php?user_id=%s";

    //在学
    public final static String MY_NOTES = "https://www.learnhub.example/api/question_bank/note_list.php?user_id=%s&project_type=%s&course_id=%s&page=%s&page_size=%s";
    /**
     * Two arguments: user_id, course_id.
     */
    public final static String HIGHEST_SCORE = "https://www.learnhub.example/api/online_learning/user_exam_log.php?user_id=%s&course_id=%s";

    /**
     * Four arguments ending with object_type and object_id.
     */
    public final static String LEARNING_STATISTICAL = "https://www.learnhub.example/api/online_learning/my_study_data2.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s";

    /**
     * 直播预告
     * user_id
     * project_type
     * u_muke_type
     */
    public final static String LIVING_ADCANCE = "https://www.learnhub.example/api/my_study/live_list_college.php?user_id=%s&project_type=%s&u_muke_type=%s";

    /**
     * <p>
     * user_id
     * course_id
     * exam_type
     * exam_id
     * exam2_id
     * exam3_id
     * group_module_id
     * group_question_id
     * exam_result_id
     */
    public final static String EXAM_PAPER = "https://www.learnhub.example/api/online_learning/exam_question.php?user_id=%s&course_id=%s&exam_type=%s&exam_id=%s&exam2_id=%s&exam3_id=%s&group_module_id=%s&group_question_id=%s&exam_result_id=%s";
    /**
     * Five arguments: user_id, project_type, subject_id, object_type, object_id.
     */
    public final static String EXAM_PAPER_MOCK = "https://www.learnhub.example/api/college/exam_bank/exam2_do.php?user_id=%s&project_type=%s&subject_id=%s&object_type=%s&object_id=%s";
    /**
     * Six arguments; type is inserted fourth, ahead of object_type and object_id, and the next two
     * templates use the same order.
     */
    public final static String EXAM_PAPER_ORGANIZE = "https://www.learnhub.example/api/college/exam_bank/exam5_do.php?user_id=%s&project_type=%s&subject_id=%s&type=%s&object_type=%s&object_id=%s";
    /**
     * Same six-argument order as EXAM_PAPER_ORGANIZE.
     */
    public final static String EXAM_PAPER_ONLINE_SYSTEM = "https://www.learnhub.example/api/college/exam_bank/exam7_do.php?user_id=%s&project_type=%s&subject_id=%s&type=%s&object_type=%s&object_id=%s";
    /**
     * Same six-argument order as EXAM_PAPER_ORGANIZE.
     */
    public final static String EXAM_PAPER_ERROR = "https://www.learnhub.example/api/college/exam_bank/exam3_do.php?user_id=%s&project_type=%s&subject_id=%s&type=%s&object_type=%s&object_id=%s";
    /**
     * Eight arguments; after the five of EXAM_PAPER_MOCK come pattern, do_type, module_id.
     */
    public final static String EXAM_PAPER_CHAPTER = "https://www.learnhub.example/api/college/exam_bank/exam_do.php?user_id=%s&project_type=%s&subject_id=%s&object_type=%s&object_id=%s&pattern=%s&do_type=%s&module_id=%s";

    /**
     * user_id
     * course_id
     */
    public final static String ORGANIZE_EXAM = "https://www.learnhub.example/api/online_learning/exam_combination.php?user_id=%s&course_id=%s";
    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public final static String ORGANIZE_EXAM2 = "https://www.learnhub.example/api/college/exam_bank/exam_combination.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Same three arguments as ORGANIZE_EXAM2.
     */
    public final static String ONLINE_EXAM_CREAT = "https://www.learnhub.example/api/college/exam_bank/exam7_combination.php?user_id=%s&project_type=%s&subject_id=%s";

    /**
     * Same three arguments as ORGANIZE_EXAM2.
     */
    public final static String ONLINE_EXAM_DETAILS = "https://www.learnhub.example/api/college/exam_bank/college_exam7_list.php?user_id=%s&project_type=%s&subject_id=%s";

    /**
     * user_id
     * course_id
     */
    public final static String ORGANIZE_EXAM_LIST = "https://www.learnhub.example/api/online_learning/exam_list5.php?user_id=%s&course_id=%s";
    /**
     * Five arguments: user_id, project_type, subject_id, page, page_size.
     */
    public final static String ORGANIZE_EXAM_LIST2 = "https://www.learnhub.example/api/college/exam_bank/exam5_list.php?user_id=%s&project_type=%s&subject_id=%s&page=%s&page_size=%s";
    /**
     * Four arguments with project_type first, then user_id and the two bj_ keys.
     */
    public final static String ONLINE_EXAM = "https://www.learnhub.example/api/my_study/study_center_exam.php?project_type=%s&user_id=%s&bj_fzdw_id=%s&bj_subject_id=%s";

    //查看考试试卷
    /**
     * user_id
     * project_type
     * subject_id
     * exam_result_id
     */

    public final static String EXAM_REPORT_ORGANIZE = "https://www.learnhub.example/api/college/exam_bank/exam5_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Four arguments in the same order as EXAM_REPORT_ORGANIZE.
     */
    public final static String EXAM_REPORT_ONLINE_SYSTEM = "https://www.learnhub.example/api/college/exam_bank/exam7_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Four arguments in the same order as EXAM_REPORT_ORGANIZE.
     */
    public final static String EXAM_REPORT_MOCK = "https://www.learnhub.example/api/college/exam_bank/exam2_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Four arguments in the same order as EXAM_REPORT_ORGANIZE.
     */
    public final static String EXAM_REPORT_MOCK_ERROR = "https://www.learnhub.example/api/college/exam_bank/exam3_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Six arguments: user_id, course_id, then exam_id, exam2_id, exam3_id, exam_result_id.
     */
    public final static String EXAM_REPORT = "https://www.learnhub.example/api/online_learning/exam_result.php?user_id=%s&course_id=%s&exam_id=%s&exam2_id=%s&exam3_id=%s&exam_result_id=%s";
    /**
     * Four arguments: user_id, project_type, subject_id, exam_result_id.
     */
    public final static String EXAM_REPORT2 = "https://www.learnhub.example/api/college/exam_bank/exam_report.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";

    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public final static String SUBMIT_NOTE2 = "https://www.learnhub.example/api/college/exam_bank/exam_note_keep.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Four arguments ending with exam_result_id; the four result templates below use the same
     * order.
     */
    public final static String EXAM_RESULT_ORGANIZE = "https://www.learnhub.example/api/college/exam_bank/exam5_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Same four-argument order as EXAM_RESULT_ORGANIZE.
     */
    public final static String EXAM_RESULT_ONLINE_SYSTEM = "https://www.learnhub.example/api/college/exam_bank/exam7_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Same four-argument order as EXAM_RESULT_ORGANIZE.
     */
    public final static String EXAM_RESULT_MOCK = "https://www.learnhub.example/api/college/exam_bank/exam2_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Same four-argument order as EXAM_RESULT_ORGANIZE.
     */
    public final static String EXAM_RESULT_MOCK_ERROR = "https://www.learnhub.example/api/college/exam_bank/exam3_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";
    /**
     * Same four-argument order as EXAM_RESULT_ORGANIZE.
     */
    public final static String EXAM_RESULT = "https://www.learnhub.example/api/college/exam_bank/exam_result.php?user_id=%s&project_type=%s&subject_id=%s&exam_result_id=%s";

    /**
     * Seven arguments; search_type sits between object_id and the paging pair.
     */
    public final static String MY_DOCMENT = "https://www.learnhub.example/api/my_study/my_document.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&search_type=%s&page=%s&page_size=%s";  //在学 课程资料

    /**
     * Five arguments ending with page and page_size.
     */
    public final static String MOCK_EXAM = "https://www.learnhub.example/api/college/exam_bank/exam2_list.php?user_id=%s&project_type=%s&subject_id=%s&page=%s&page_size=%s";
    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public final static String WRONG_QUE_BANK2 = "https://www.learnhub.example/api/college/exam_bank/exam4_list.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Six arguments; search_year is fourth, before page and page_size.
     */
    public final static String OLD_EXAM = "https://www.learnhub.example/api/college/exam_bank/exam1_list.php?user_id=%s&project_type=%s&subject_id=%s&search_year=%s&page=%s&page_size=%s";

    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public final static String COLLECT_QUE_LIST = "https://www.learnhub.example/api/college/exam_bank/exam3_list.php?user_id=%s&project_type=%s&subject_id=%s";

    /**
     * One argument, user_id.
     */
    public final static String EXAM_MARK_SUBMIT = "https://www.learnhub.example/api/online_learning/set_question_score.php?user_id=%s";

    /**
     * Eight arguments; search_year and search_class_id come before the paging pair.
     */
    public final static String HANDBOOK = "https://www.learnhub.example/api/question_bank/exam_list.php?user_id=%s&project_type=%s&course_id=%s&exam_type=%s&search_year=%s&search_class_id=%s&page=%s&page_size=%s";
    /**
     * Five arguments ending with page and page_size.
     */
    public final static String PRACTICE_RECORDS2 = "https://www.learnhub.example/api/college/exam_bank/exam_result_log.php?user_id=%s&project_type=%s&subject_id=%s&page=%s&page_size=%s";


    /**
     * Non-final with no placeholders; not rebuilt by updateUrl.
     */
    public static String FACE_REQUIREMENT = "https://www.learnhub.example/template/college/face_requirements_phone.html";
    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public final static String CHAPTER_LIST2 = "https://www.learnhub.example/api/college/exam_bank/exam_list.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Five arguments: user_id, course_id, chapter_id, do_type, module_id.
     */
    public final static String CHAPTER_PRACTICE_FILTRATE = "https://www.learnhub.example/api/online_learning/exam_chapter_detail.php?user_id=%s&course_id=%s&chapter_id=%s&do_type=%s&module_id=%s";
    /**
     * Six arguments ending with do_type.
     */
    public final static String CHAPTER_PRACTICE_FILTRATE2 = "https://www.learnhub.example/api/college/exam_bank/exam_module.php?user_id=%s&&project_type=%s&subject_id=%s&object_type=%s&object_id=%s&do_type=%s";

    /**
     * Three arguments, with read_type last.
     */
    public final static String PRAXIS_DETAILS = "https://www.learnhub.example/api/muke/study/read_task.php?student_id=%s&user_muke_type=%s&read_type=%s";
    /**
     * Non-final with no placeholders; not touched by updateUrl.
     */
    public static String MY_MAJOR_LIST2 = "https://www.learnhub.example/api/college/certificate/user_certificate.php";
    /**
     * Non-final with no placeholders; not touched by updateUrl.
     */
    public static String STUDY_LOG = "https://www.learnhub.example/api/college/learn_system/study_log.php";

    /**
     * One argument, major_code.
     */
    public final static String UNDERTAKING = "https://www.learnhub.example/api/get_xuzhi.php?major_code=%s";



    /**
     * Four arguments: user_id, course_id, page, page_size.
     */
    public final static String COMMENT_LIST = "https://www.learnhub.example/api/online_learning/video_play_comment_list.php?user_id=%s&course_id=%s&page=%s&page_size=%s";
    /**
     * One argument, user_id.
     */
    public final static String SUBMIT_COMMENT = "https://www.learnhub.example/api/online_learning/video_play_comment_edit.php?user_id=%s";

    /**
     * Built from domainName, so domainName must already be set when this initialiser runs; it is
     * declared far above, and updateUrl reassigns this field.
     */
    public static String MY_MAJOR_LIST = domainName + "/servlets/loginGetSubToXd"; //学员信息专业登陆查询
    /**
     * One argument, user_id; CONFIRM_ORDER2 on the next line takes the same.
     */
    public final static String CONFIRM_ORDER = "https://www.learnhub.example/api/xuedao_set_order.php?user_id=%s";
    /**
     * One argument, user_id.
     */
    public final static String CONFIRM_ORDER2 = "https://www.learnhub.example/api/xuedao_set_order_v2.php?user_id=%s";
    /**
     * Three arguments; order_num is third.
     */
    public final static String CHECK_ORDER = "https://www.learnhub.example/api/xuedao_check_order.php?user_id=%s&project_type=%s&order_num=%s";
    /**
     * Four arguments: user_id, order_num, app_type, pay_type; unlike CHECK_ORDER it has no
     * project_type slot.
     */
    public final static String CHECK_ORDER2 = "https://www.learnhub.example/api/xuedao_check_order_v2.php?user_id=%s&order_num=%s&app_type=%s&pay_type=%s";
    /**
     * Two arguments: user_id, project_type.
     */
    public final static String PAY_RED_PACKET = "https://www.learnhub.example/api/xuedao_user_pay.php?user_id=%s&project_type=%s";
    /**
     * Two arguments built from domainName; updateUrl reassigns this field.
     */
    public static String STUDENT_REMUSE = domainName + "/servlets/applyGrjlToXd?studentId=%s&fzdwId=%s";
    /**
     * Non-final, with one argument, search_project_type; not rebuilt by updateUrl.
     */
    public static String CATEGORY = "https://www.learnhub.example/api/xuedao_class_level.php?search_project_type=%s";
    /**
     * Four arguments; student_id is third and user_muke_type fourth.
     */
    public final static String SUBJECT_ALL = "https://www.learnhub.example/api/muke/study/subject_list.php?user_id=%s&project_type=%s&student_id=%s&user_muke_type=%s"; //在学通 所有科目
    /**
     * Two arguments: user_id, il_id.
     */
    public final static String ILIVE_DETAILS = "https://www.learnhub.example/api/course/interactive_live_detail.php?user_id=%s&il_id=%s";
    //*****************************************************************************************************************

    public final static String ILIVE_LIST = "https://www.learnhub.example/api/course/interactive_live_list.php?user_id=%s&project_type=%s";

    /**
     * Two arguments: user_id, class_id.
     */
    public final static String LIVE_CONTENT = "https://www.learnhub.example/api/online_learning/class_live_list.php?user_id=%s&class_id=%s";

    /**
     * Two arguments: user_id, course_id.
     */
    public final static String VIDEO_CONTENT = "https://www.learnhub.example/api/online_learning/video_list.php?user_id=%s&course_id=%s";


    //*****************************************************************************************************************
    public final static String CLASS_TEXTBOOK = "https://www.learnhub.example/api/online_learning/class_document_list.php?user_id=%s&class_id=%s&type=%s";
    /**
     * Six arguments ending with type and subject_id; CLASS_TEXTBOOK above takes three.
     */
    public final static String CLASS_TEXTBOOK2 = "https://www.learnhub.example/api/online_learning/class_document_list2.php?user_id=%s&project_type=%s&class_id=%s&search_class_level=%s&type=%s&subject_id=%s";
    //*****************************************************************************************************************
    public final static String THESIS = "https://www.learnhub.example/api/muke/study/lw_status.php?user_id=%s&project_type=%s&student_id=%s&user_muke_type=%s";  //在学通 论文信息
    /**
     * 论文留言列表
     * String student_id
     * String user_muke_type
     */
    public final static String THESIS_MESSAGE = "https://www.learnhub.example/api/muke/study/lw_message_list.php?user_id=%s&project_type=%s&student_id=%s&user_muke_type=%s";
    /**
     * 提交论文留言
     */
    public final static String THESIS_MESSAGE_SUBMIT = "https://www.learnhub.example/api/muke/study/add_lw_message.php?user_id=%s&project_type=%s";
    /**
     * Two arguments: student_id, user_muke_type.
     */
    public final static String AMEND_STUDENT_INFO2 = "https://www.learnhub.example/api/muke/study/set_change_message_info.php?student_id=%s&user_muke_type=%s";  //在学通 修改学生资料
    /**
     * One argument, user_muke_type.
     */
    public final static String AMEND_STUDENT_INFO = "https://www.learnhub.example/api/muke/study/set_info.php?user_muke_type=%s";
    /**
     * 毕业材料
     * String user_muke_type
     */

    public final static String GRADUATE_NOTES = "https://www.learnhub.example/api/muke/study/biye_mater.php?user_muke_type=%s";
    /**
     * Two arguments, type first and user_muke_type second.
     */
    public final static String CHECK_DETAILS = "https://www.learnhub.example/api/muke/study/basic.php?type=%s&user_muke_type=%s";

    /**
     * 申请状态
     * String student_id
     * String user_muke_type
     */
    public final static String APPLY_STATE = "https://www.learnhub.example/api/muke/study/apply_status.php?student_id=%s&user_muke_type=%s";
    /**
     * 我的申请记录
     * String student_id
     * String user_muke_type
     */

    public final static String APPLY_STATE_RECORD = "https://www.learnhub.example/api/muke/study/my_apply.php?student_id=%s&user_muke_type=%s";
    /**
     * 申请退学
     */
    public final static String DROP_OUT = "https://www.learnhub.example/api/muke/study/apply_tzx.php?user_id=%s&project_type=%s&opt_id=%s&student_id=%s&reason=%s&desc=%s&user_muke_type=%s";
    /**
     * One argument, user_id.
     */
    public final static String SUBMIT_EXAM = "https://www.learnhub.example/api/online_learning/exam_keep.php?user_id=%s";
    /**
     * Three arguments: user_id, project_type, subject_id; the other exam-bank submit templates
     * here use the same three.
     */
    public final static String SUBMIT_EXAM2 = "https://www.learnhub.example/api/college/exam_bank/exam_keep.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Same three arguments as SUBMIT_EXAM2.
     */
    public final static String SUBMIT_EXAM_ORGANIZE = "https://www.learnhub.example/api/college/exam_bank/exam5_keep.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * One argument, user_id.
     */
    public final static String COLLECT = "https://www.learnhub.example/api/online_learning/set_collection.php?user_id=%s";
    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public final static String COLLECT2 = "https://www.learnhub.example/api/college/exam_bank/question_collection_keep.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Same three arguments as SUBMIT_EXAM2.
     */
    public final static String SUBMIT_EXAM_ONLINE_SYSTEM = "https://www.learnhub.example/api/college/exam_bank/exam7_keep.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Same three arguments as SUBMIT_EXAM2.
     */
    public final static String SUBMIT_EXAM_ERROR = "https://www.learnhub.example/api/college/exam_bank/exam3_keep.php?user_id=%s&project_type=%s&subject_id=%s";


    /**
     * One argument, user_id.
     */
    public final static String CANCEL_COLLECT = "https://www.learnhub.example/api/online_learning/cancel_collection.php?user_id=%s";
    /**
     * One argument, user_id.
     */
    public final static String SUBMIT_VIDEO_EXAM = "https://www.learnhub.example/api/online_learning/video_question.php?user_id=%s";

    /**
     * Seven arguments; search_user_id and search_question_id come before the paging pair.
     */
    public static final String NOTE_LIST2 = "https://www.learnhub.example/api/college/exam_bank/exam_note.php?user_id=%s&project_type=%s&subject_id=%s&search_user_id=%s&search_question_id=%s&page=%s&page_size=%s";
    /**
     * One argument, user_id.
     */
    public static final String SUBMIT_NOTE = "https://www.learnhub.example/api/online_learning/submit_note.php?user_id=%s";
    /**
     * Six arguments: user_id, course_id, question_id, type, page, page_size.
     */
    public static final String NOTE_LIST = "https://www.learnhub.example/api/online_learning/question_note_list.php?user_id=%s&course_id=%s&question_id=%s&type=%s&page=%s&page_size=%s";
    /**
     * One argument, user_id.
     */
    public static final String CORRECT_ERROR = "https://www.learnhub.example/api/online_learning/correct_error.php?user_id=%s";
    /**
     * Three arguments: user_id, project_type, subject_id.
     */
    public static final String CORRECT_ERROR2 = "https://www.learnhub.example/api/college/exam_bank/set_question_error.php?user_id=%s&project_type=%s&subject_id=%s";
    /**
     * Two arguments: user_id, project_type.
     */
    public static final String LIVE_EVALUATE = "https://www.learnhub.example/api/online_learning/set_teacher_evaluate.php?user_id=%s&project_type=%s";
    /**
     * Seven arguments with title last. Formatter inserts the text as given, so a title containing
     * "&" or spaces must be encoded before it is passed, or it will split the query.
     */
    public static final String NOTE_PAPER = "https://www.learnhub.example/api/online_learning/note_detail.php?user_id=%s&exam_id=%s&exam2_id=%s&module_id=%s&question_id=%s&exam_result_id=%s&title=%s";
    /**
     * Four arguments; note_id is fourth.
     */
    public static final String NOTE_PAPER2 = "https://www.learnhub.example/api/college/exam_bank/exam_note_detail.php?user_id=%s&project_type=%s&subject_id=%s&note_id=%s";

    /**
     * Two arguments: student_id, user_muke_type; the next two templates take the same pair.
     */
    public static final String GRADUATE_REGISTER = "https://www.learnhub.example/api/muke/study/apply_bydj.php?student_id=%s&user_muke_type=%s";
    /**
     * Same two arguments as GRADUATE_REGISTER.
     */
    public static final String GRADUATE_REGISTER_INFO = "https://www.learnhub.example/api/muke/study/apply_bydj_detail.php?student_id=%s&user_muke_type=%s";
    /**
     * Same two arguments as GRADUATE_REGISTER.
     */
    public static final String GRADUATE = "https://www.learnhub.example/api/muke/study/biye_apply.php?student_id=%s&user_muke_type=%s";
    /**
     * One argument, user_muke_type.
     */
    public static final String DEGREE_APPLY_SUBMIT = "https://www.learnhub.example//api/muke/study/apply_xuewei.php?&user_muke_type=%s";
    /**
     * Two arguments with project_type first and user_id second.
     */
    public static final String DEGREE_ENGLISH_RIGHT = "https://www.learnhub.example/api/my_study/apply_xwyy.php?project_type=%s&user_id=%s";

    /**
     * Two arguments: user_id, project_type.
     */
    public static final String SEND_FLOWER = "https://www.learnhub.example/api/xuedao_set_user_praise.php?user_id=%s&project_type=%s";
    /**
     * Two arguments: user_id, project_type.
     */
    public static final String LIVE_PROGRESS = "https://www.learnhub.example/api/online_learning/set_live_record.php?user_id=%s&project_type=%s";
    /**
     * Non-final, with two arguments, project_type then qq_video_id; not rebuilt by updateUrl.
     */
    public static String VIDEO_TRANSCODE = "https://www.learnhub.example/api/online_learning/get_video_transcode.php?&project_type=%s&qq_video_id=%s";
    /**
     * Non-final with no placeholders; not touched by updateUrl.
     */
    public static String POWER_V2 = "https://www.learnhub.example/api/xuedao_user_power.php";


}
