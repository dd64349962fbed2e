/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, plus a few prebuilt absolute
 * URL strings. Retrofit turns each abstract method into a request: the verb annotation's relative
 * path is resolved against the Retrofit instance's base URL, and map parameters become
 * query-string pairs (@QueryMap) or form body fields (@FieldMap, only valid together with
 * @FormUrlEncoded). Methods returning Observable need an RxJava call adapter registered on the
 * Retrofit builder; the request is sent on each subscription. Methods returning Call send nothing
 * until execute() or enqueue() is called, and a single Call can run only once unless cloned. Every
 * response comes back as a raw ResponseBody that callers parse themselves. The @Url download
 * method uses whatever absolute URL it is given and carries no url_name header; its @Streaming
 * body is read from the connection rather than buffered, so the caller must read and close it.
 */
package com.ixrorio.xuedao.identify.http;

import com.ixrorio.xuedao.identify.app.AppConstants;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * description：网络请求接口
 */
public interface ApiService {
    String URL_1 = "url_name:BaseUrl_1";
    /**
     * Same url_name header with the value BaseUrl_2, used by the student-record, photo, exam
     * registration, admission ticket, exam plan, exam site and progress endpoints. Many of their
     * paths start with qljwsys/servlets/ while the BaseUrl_1 ones start with api/ or ajax/.
     * Changing which constant an endpoint carries changes only the header value sent, not the
     * path. The header name and value must keep the name:value shape, or Retrofit rejects the
     * annotation when the method is first parsed.
     */
    String URL_2 = "url_name:BaseUrl_2";
    String URL_3 = "url_name:BaseUrl_3";

    /**
     * Full absolute URL built by string concatenation, so it does not go through the Retrofit
     * base-URL resolution used by the annotated methods. It is an implicitly public static final
     * interface field, and its value is fixed when the interface is initialised from
     * AppConstants.BaseUrl_1. If BaseUrl_1 lacks a trailing slash, the result joins the two parts
     * without a separator. The app=zk query parameter is already part of the string.
     */
    String sliderUrl = AppConstants.BaseUrl_1+"tCaptcha.php?app=zk";
    String getAliCheck = AppConstants.BaseUrl_4+"face/verify";

    /*考试通知*/
    String getExamNotice = AppConstants.BaseUrl_1+"api/college/exam_bank/android_notice.php?type=%s";

    /*开班通知*/
    String getLearningNotice = AppConstants.BaseUrl_1+"api/get_xuzhi.php?major_code=%s";

    /*作用:登录*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/xuedao_user_login_v3.php")
    Observable<ResponseBody> login(@FieldMap Map<String, Object> options);

    /*作用:微信登录*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/xuedao_user_login.php")
    Observable<ResponseBody> wechatLogin(@FieldMap Map<String, Object> options);


    /*作用:个人中心学员信息(旧)*/
    @Headers({URL_1})
    @GET("api/xuedao_user_login_v2.php")
    Observable<ResponseBody> userDetails(@QueryMap Map<String, Object> options);

    /*作用:个人中心学员信息(新,学信网)*/
    @Headers({URL_2})
    @GET("servlets/applyExamToXd")
    Observable<ResponseBody> studentDetails(@QueryMap Map<String, Object> options);

    /*作用:保存个人中心-基本要素修订*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/updateExamInfoToXd")
    Call<ResponseBody> saveStudentBasicAmend(@QueryMap Map<String, Object> options);

    /*作用:个人中心-基本要素*/
    @Headers({URL_1})
    @GET("api/muke/study/basic.php")
    Call<ResponseBody> getStudentBasicElement(@QueryMap Map<String, Object> options);

    /*作用:登出*/
    @Headers({URL_1})
    @GET("api/xuedao_user_logout.php")
    Observable<ResponseBody> logout(@Query("user_id") int userId);

    /*作用:判断是否已修改密码*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/login/set_password.php")
    Observable<ResponseBody> dealPassword(@FieldMap Map<String, Object> options);


    /*作用:上传文件*/
    @Headers({URL_1})
    @Multipart
    @POST("ajax/upload_2018.php")
    Observable<ResponseBody> uploadFile(@Part List<MultipartBody.Part> fileList, @PartMap Map<String, RequestBody> params);

    /*作用:上传文件*/
    @Headers({URL_1})
    @Multipart
    @POST("ajax/upload_2018.php")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    /*作用:自动更新*/
    @Headers({URL_1})
    @GET("api/android_identify.php")
    Observable<ResponseBody> getVersion();

    /*作用:人脸识别结果*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/set_faceid_checked.php")
    Observable<ResponseBody> postIdentifyResult(@FieldMap Map<String, Object> options);

    /*作用:查询人脸照片状态*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/SeachFacePicOrStatusToXd")
    Observable<ResponseBody> getPhotoState(@Query("examId") String examId);

    /*作用:上传新照片(base64)*/
    @Headers({URL_2})
    @FormUrlEncoded
    @POST("qljwsys/servlets/base64UploadToXd")
    Observable<ResponseBody> postNewPhoto(@FieldMap Map<String, Object> options);

    /*作用:下载文件*/
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    /****************************************考试***************************************************/

    /*作用:考试模块列表*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_module.php")
    Call<ResponseBody> getChapterPracticeFiltrate(@QueryMap Map<String, Object> options);

    /*作用:专项练习列表*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_list.php")
    Call<ResponseBody> getChapterPractice(@QueryMap Map<String, Object> options);

    /*作用:专项练习*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_do.php")
    Observable<ResponseBody> getExamPagerChapter(@QueryMap Map<String, Object> options);

    /*作用:专项练习答案*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_report.php")
    Observable<ResponseBody> getExamReportChapter(@QueryMap Map<String, Object> options);


    /*作用:专项练习-保存*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam_keep.php")
    Observable<ResponseBody> saveExamPaperChapter(@FieldMap Map<String, Object> options);

    /*作用:专项练习-记录*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_result.php")
    Observable<ResponseBody> getExamResultChapter(@QueryMap Map<String, Object> options);

    /*作用:历年真题列表*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam1_list.php")
    Call<ResponseBody> getPastExam(@QueryMap Map<String, Object> options);

    /*作用:模拟演练列表*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam2_list.php")
    Call<ResponseBody> getMockExam(@QueryMap Map<String, Object> options);

    /*作用:模拟演练*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam2_do.php")
    Observable<ResponseBody> getExamPagerMock(@QueryMap Map<String, Object> options);

    /*作用:模拟演练-保存*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam_keep.php")
    Observable<ResponseBody> saveExamPaperMock(@FieldMap Map<String, Object> options);

    /*作用:模拟演练-答案*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam2_report.php")
    Observable<ResponseBody> getExamReportMock(@QueryMap Map<String, Object> options);

    /*作用:模拟演练-记录*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam2_result.php")
    Observable<ResponseBody> getExamResultMock(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-创建考试*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_combination_v2.php")
    Observable<ResponseBody> getOnlineExamCreat(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-创建考试*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_combination.php")
    Observable<ResponseBody> getOnlineTestCreat(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-创建详情*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/college_exam7_list_v2.php")
    Observable<ResponseBody> getOnlineExamDetails(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-创建详情*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/college_exam7_list.php")
    Observable<ResponseBody> getOnlineTestDetails(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-作答*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_do_v2.php")
    Observable<ResponseBody> getExamPagerExam(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-作答*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_do.php")
    Observable<ResponseBody> getExamPagerTest(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-保存*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam7_keep_v2.php")
    Observable<ResponseBody> saveExamPaperExam(@FieldMap Map<String, Object> options);

    /*作用:考试模拟-保存*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam7_keep.php")
    Observable<ResponseBody> saveExamPaperTest(@FieldMap Map<String, Object> options);

    /*作用:考试模拟-答案*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_report.php")
    Observable<ResponseBody> getExamReportExam(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-答案*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_report.php")
    Observable<ResponseBody> getExamReportTest(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-记录*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_result.php")
    Observable<ResponseBody> getExamResultExam(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-记录*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam7_result.php")
    Observable<ResponseBody> getExamResultTest(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-提交答卷，同步保存考试记录*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam7_keep_v2_redis.php")
    Observable<ResponseBody> saveExamRedis(@FieldMap Map<String, Object> options);

    /*作用:考试模拟-创建考试记录*/
    @Headers({URL_1})
    @GET("api/my_study/study_center_exam_v2.php")
    Call<ResponseBody> getOnlineExamList(@QueryMap Map<String, Object> options);

    /*作用:考试模拟-创建考试记录*/
    @Headers({URL_1})
    @GET("api/my_study/study_center_exam.php")
    Call<ResponseBody> getOnlineTestList(@QueryMap Map<String, Object> options);

    /*作用:专项错题列表*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam4_list.php")
    Call<ResponseBody> getWrongQuestion(@QueryMap Map<String, Object> options);

    /*作用:专项错题*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam3_do.php")
    Observable<ResponseBody> getExamPagerError(@QueryMap Map<String, Object> options);

    /*作用:专项错题-保存*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam3_keep.php")
    Observable<ResponseBody> saveExamPaperError(@FieldMap Map<String, Object> options);

    /*作用:专项错题-答案*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam3_report.php")
    Observable<ResponseBody> getExamReportError(@QueryMap Map<String, Object> options);

    /*作用:专项错题-记录*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam3_result.php")
    Observable<ResponseBody> getExamResultError(@QueryMap Map<String, Object> options);

    /*作用:理论研究*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam5_do.php")
    Observable<ResponseBody> getExamPagerOrganize(@QueryMap Map<String, Object> options);

    /*作用:理论研究-保存*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam5_keep.php")
    Observable<ResponseBody> saveExamPaperOrganize(@FieldMap Map<String, Object> options);

    /*作用:理论研究-答案*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam5_report.php")
    Observable<ResponseBody> getExamReportOrganize(@QueryMap Map<String, Object> options);

    /*作用:理论研究-记录*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam5_result.php")
    Observable<ResponseBody> getExamResultOrganize(@QueryMap Map<String, Object> options);

    /*作用:收藏题目*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam3_list.php")
    Call<ResponseBody> getCollectQuestion(@QueryMap Map<String, Object> options);

    /*作用:收藏题目*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/question_collection_keep.php")
    Observable<ResponseBody> saveExamCollect(@FieldMap Map<String, Object> options);

    /*作用:问题反馈-获取考试记录*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_result_log.php")
    Call<ResponseBody> getPracticeRecords(@QueryMap Map<String, Object> options);

    /*作用:问题反馈-保存故障描述*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/set_question_error.php")
    Call<ResponseBody> getCorrectError(@FieldMap Map<String, Object> options);

    /*作用:保存笔记*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/exam_bank/exam_note_keep.php")
    Call<ResponseBody> saveExamNote(@FieldMap Map<String, Object> options);

    /*作用:我的笔记*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_note.php")
    Call<ResponseBody> getMyNote(@QueryMap Map<String, Object> options);

    /*作用:笔记详情*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/exam_note_detail.php")
    Observable<ResponseBody> getExamPagerNote(@QueryMap Map<String, Object> options);

    /*作用:易错集中*/
    @Headers({URL_1})
    @GET("api/college/exam_bank/auto_check_status.php")
    Observable<ResponseBody> getDiscipline(@QueryMap Map<String, Object> options);

    /*作用:考试报名(新,学信网)*/
    @Headers({URL_2})
    @GET("qljwsys/searchBkTysjKm")
    Call<ResponseBody> getExamApplyRight(@QueryMap Map<String, Object> options);

    /*作用:查询理论考试前三门科目*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/searchBkToXd")
    Call<ResponseBody> getMyExamRegister(@QueryMap Map<String, Object> options);

    /*作用:查询课程学习前四门科目(有时间限制,且考试通过后失效)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/isTimeToXd")
    Observable<ResponseBody> getvalidityTime(@Query("type") String type,@Query("zkyxId") String zkyxId);

    /*作用:查询理论考试前三门科目-提交理论考试前三门科目(新,学信网)*/
    @Headers({URL_2})
    @FormUrlEncoded
    @POST("qljwsys/servlets/saveKcBkToXd")
    Call<ResponseBody> postExamApplyXJ(@FieldMap Map<String, Object> options);

    /**
     * Submits a form-encoded POST to saveTkKcBkToXd on the BaseUrl_2 group; map entries become
     * body fields converted with toString. It is the counterpart of postExamApplyXJ, which posts
     * to saveKcBkToXd, and the matching lookups are getExamQueryTK and getExamQueryXJ. Like them
     * it returns a Call, so nothing is sent until the caller executes or enqueues it, and the
     * result arrives as an unparsed ResponseBody. Reusing an already executed Call throws
     * IllegalStateException, so a retry needs clone() or a fresh call to this method.
     */
    @Headers({URL_2})
    @FormUrlEncoded
    @POST("qljwsys/servlets/saveTkKcBkToXd")
    Call<ResponseBody> postExamApplyTK(@FieldMap Map<String, Object> options);

    /*作用:理论考试查询(下级)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/searchKcBkToXd")
    Call<ResponseBody> getExamQueryXJ(@QueryMap Map<String, Object> options);

    /*作用:理论考试查询(统考)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/searchTkKcBkToXd")
    Call<ResponseBody> getExamQueryTK(@QueryMap Map<String, Object> options);

    /*作用:准考证打印(新,学信网)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/zkzPrintToXd")
    Call<ResponseBody> getAdmissionTicket(@QueryMap Map<String, Object> options);

    /*作用:考试安排(新,学信网)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/ksPlanToXd")
    Call<ResponseBody> getExamPlan(@QueryMap Map<String, Object> options);

    /*作用:考点查询(新,学信网)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/searchKdToXd")
    Call<ResponseBody> getExamAddress(@QueryMap Map<String, Object> options);

    /*作用:学位英语*/
    @Headers({URL_1})
    @GET("api/my_study/apply_xwyy.php")
    Observable<ResponseBody> getDegreeEnglishRight(@QueryMap Map<String, Object> options);

    /*作用:服务联系人(新,学信网)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/fwLinkmanToXd")
    Call<ResponseBody> getServiceContact(@QueryMap Map<String, Object> options);

    /*作用:进度查询(新,学信网)*/
    @Headers({URL_2})
    @GET("qljwsys/servlets/cjListToXd")
    Call<ResponseBody> getStudentResult(@QueryMap Map<String, Object> options);

    /*作用:已上传研究论文-查询研究论文状态*/
    @Headers({URL_1})
    @GET("api/muke/study/lw_status.php")
    Call<ResponseBody> getThesisStatus1(@QueryMap Map<String, Object> options);

    /*作用:提交研究论文，查询论文状态*/
    @Headers({URL_1})
    @GET("api/college/thesis/thesis_detail.php")
    Call<ResponseBody> getThesisStatus2(@QueryMap Map<String, Object> options);

    /*作用:学习帮助*/
    @Headers({URL_1})
    @GET("api/xuedao_user_help.php")
    Call<ResponseBody> getLearnHelp(@QueryMap Map<String, Object> options);

    /*作用:学习权限*/
    @Headers({URL_1})
    @GET("api/xuedao_user_power.php")
    Observable<ResponseBody> getLearnPower(@QueryMap Map<String, Object> options);

    /*作用:学籍信息*/
    @Headers({URL_1})
    @GET("api/college/learn_system/get_subject.php")
    Observable<ResponseBody> getLearnList(@QueryMap Map<String, Object> options);

    /*作用:成绩信息*/
    @Headers({URL_1})
    @GET("api/college/learn_system/get_student_score.php")
    Observable<ResponseBody> getLearnScore(@QueryMap Map<String, Object> options);

    /*作用:学习记录*/
    @Headers({URL_1})
    @GET("api/college/learn_system/learning_statistics.php")
    Call<ResponseBody> getLearningStatistical(@QueryMap Map<String, Object> options);

    /*作用:签到记录*/
    @Headers({URL_1})
    @GET("api/college/learn_system/student_sign.php")
    Call<ResponseBody> getSignInRecord(@QueryMap Map<String, Object> options);

    /*作用:学习日志*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/college/learn_system/study_log.php")
    Observable<ResponseBody> postStudyLog(@FieldMap Map<String, Object> options);

    /*作用:签到*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/user_sign/xuedao_user_sign.php")
    Observable<ResponseBody> postSignin(@FieldMap Map<String, Object> options);

    /*作用:获取推送消息*/
    @Headers({URL_1})
    @GET("ajax/redis_push.php")
    Observable<ResponseBody> getRedisPush(@Query("project_type") int projectType, @Query("user_id") int userId);

    /*作用:消息提醒列表*/
    @Headers({URL_1})
    @GET("api/business_school/push_msg_list.php")
    Call<ResponseBody> getRemind(@QueryMap Map<String, Object> options);

    /*作用:模块信息*/
    @Headers({URL_1})
    @GET("api/xuedao_project_module_new.php")
    Observable<ResponseBody> useMoudule(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-种类选择*/
    @Headers({URL_1})
    @GET("api/xuedao_class_level.php")
    Observable<ResponseBody> getClassCatergory(@Query("search_project_type") int searchProjectType);

    /*作用:专升本电子档案-选择学校*/
    @Headers({URL_1})
    @GET("api/xuedao_select_project.php")
    Observable<ResponseBody> getCollege();

    /*作用:专升本电子档案-专业列表(旧)*/
    @Headers({URL_1})
    @GET("api/business_school/class_list2.php")
    Observable<ResponseBody> getClassList(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-专业详情*/
    @Headers({URL_1})
    @GET("api/business_school/class_detail.php")
    Call<ResponseBody> getClassDetails(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-课程表*/
    @Headers({URL_1})
    @GET("api/muke/study/get_timetable.php")
    Observable<ResponseBody> getClassSchedule(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-我的专业列表-专业资料*/
    @Headers({URL_1})
    @GET("api/api_new/my_major_zs.php")
    Observable<ResponseBody> getMyLearnData(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-我的专业列表-全部*/
    @Headers({URL_1})
    @GET("api/api_new/index_zs.php")
    Observable<ResponseBody> getCollegeList(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-我的专业列表-学校详情*/
    @Headers({URL_1})
    @GET("api/api_new/school_detail_zs.php")
    Observable<ResponseBody> getCollegeDetails(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-考试大纲*/
    @Headers({URL_1})
    @GET("api/api_new/subject_detail_zk.php")
    Call<ResponseBody> getSubjectDetailsV2(@QueryMap Map<String, Object> options);

    /*作用:考试大纲*/
    @Headers({URL_1})
    @GET("api/business_school/subject_list.php")
    Observable<ResponseBody> getSubjectData(@QueryMap Map<String, Object> options);

    /*作用:考试大纲类型选择*/
    @Headers({URL_1})
    @GET("api/xuedao_subject_type.php")
    Observable<ResponseBody> getSubjectType(@Query("search_project_type") int searchProjectType);

    /*作用:考试大纲详情*/
    @Headers({URL_1})
    @GET("api/business_school/subject_detail.php")
    Observable<ResponseBody> getSubjectDetails(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-专业列表(新)*/
    @Headers({URL_1})
    @GET("api/business_school/subject_list2.php")
    Observable<ResponseBody> getSubjectList(@QueryMap Map<String, Object> options);

    /*作用:专升本电子档案-往期直播/直播课表*/
    @Headers({URL_1})
    @GET("api/business_school/live_list2.php")
    Observable<ResponseBody> getLiveList(@QueryMap Map<String, Object> options);

    /*作用:直播课程-目录*/
    @GET("api/business_school/live_list.php")
    @Headers({URL_1})
    Observable<ResponseBody> getLiveCatalogue(@QueryMap Map<String, Object> options);

    /*作用:直播课程-详情*/
    @Headers({URL_1})
    @GET("api/business_school/live_detail.php")
    Observable<ResponseBody> getLiveDetails(@QueryMap Map<String, Object> options);

    /*作用:专升本-教材资料*/
    @Headers({URL_1})
    @GET("api/online_learning/class_document_list2.php")
    Observable<ResponseBody> getTextbook(@QueryMap Map<String, Object> options);

    /*作用:我的教材*/
    @Headers({URL_1})
    @GET("api/my_study/my_document.php")
    Observable<ResponseBody> getMyTextbook(@QueryMap Map<String, Object> options);

    /*作用:学习课程*/
    @Headers({URL_1})
    @GET("api/my_study/my_course.php")
    Observable<ResponseBody> getMyCourse(@QueryMap Map<String, Object> options);

    /*作用:课程列表*/
    @Headers({URL_1})
    @GET("api/business_school/course_list.php")
    Observable<ResponseBody> getCourseList(@QueryMap Map<String, Object> options);

    /*作用:专升本-回看视频*/
    @Headers({URL_1})
    @GET("api/business_school/course_list2.php")
    Observable<ResponseBody> getPlayback(@QueryMap Map<String, Object> options);

    /*作用:专升本-回看视频分类*/
    @Headers({URL_1})
    @GET("api/business_school/course_type.php")
    Observable<ResponseBody> getPlaybackType(@QueryMap Map<String, Object> options);

    /*作用:专升本-我的回看*/
    @Headers({URL_1})
    @GET("api/my_study/my_live_back.php")
    Observable<ResponseBody> getMyPlayback(@QueryMap Map<String, Object> options);

    /*作用:专升本-免费试学 专业列表*/
    @Headers({URL_1})
    @GET("api/study/college_sx_subject.php")
    Call<ResponseBody> getTryLearn(@QueryMap Map<String, Object> options);

    /*作用:专升本-免费试学 体验课程*/
    @Headers({URL_1})
    @GET("api/business_school/course_list.php")
    Call<ResponseBody> getFreeCourseList(@QueryMap Map<String, Object> options);

    /*作用:公告消息*/
    @Headers({URL_1})
    @GET("api/business_school/message.php")
    Call<ResponseBody> getNotice(@QueryMap Map<String, Object> options);

    /*作用:公告消息*/
    @Headers({URL_1})
    @GET("api/business_school/message.php")
    Observable<ResponseBody> getNoticeList(@QueryMap Map<String, Object> options);

    /*作用:公告消息*/
    @Headers({URL_1})
    @GET("api/business_school/message_detail.php")
    Call<ResponseBody> getNoticeDetails(@QueryMap Map<String, Object> options);

    /*作用:课程管理-目录*/
    @Headers({URL_1})
    @GET("api/online_learning/video_list.php")
    Observable<ResponseBody> getCourseCatalogue(@QueryMap Map<String, Object> options);

    /*作用:课程管理-视频信息*/
    @Headers({URL_1})
    @GET("api/online_learning/get_video_transcode.php")
    Observable<ResponseBody> getVideoTranscode(@QueryMap Map<String, Object> options);

    /*作用:课程管理-直播聊天室*/
    @Headers({URL_1})
    @GET("api/trtc_sig.php")
    Observable<ResponseBody> getLiveChatSig(@Query("user_id") int user_id);

    /*作用:课程管理-视频评论*/
    @Headers({URL_1})
    @GET("api/online_learning/video_play_comment_list.php")
    Observable<ResponseBody> getCourseComment(@QueryMap Map<String, Object> options);

    /*作用:课程管理-视频评论-发送评论信息*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/online_learning/video_play_comment_edit.php")
    Observable<ResponseBody> saveCourseComment(@FieldMap Map<String, Object> options);

    /*作用:直播课程-直播课程保持*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/online_learning/set_live_record.php")
    Observable<ResponseBody> keepLiveProgress(@FieldMap Map<String, Object> options);

    /*作用:直播课程-直播评价*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/online_learning/set_teacher_evaluate.php")
    Observable<ResponseBody> saveLiveEvaluate(@FieldMap Map<String, Object> options);

    /*作用:课程管理-课程学习进度跟踪*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/online_learning/keep_video_watch_log.php")
    Observable<ResponseBody> postLearningProgress(@FieldMap Map<String, Object> options);

    /*作用:下单-新增*/
    @Headers({URL_1})
    @FormUrlEncoded
    @POST("api/xuedao_set_order_v2.php")
    Observable<ResponseBody> postOrder(@FieldMap Map<String, Object> options);

    /*作用:下单-查询(支付前后)*/
    @Headers({URL_1})
    @GET("api/xuedao_check_order_v2.php")
    Observable<ResponseBody> checkOrder(@QueryMap Map<String, Object> options);

    /*作用:我的网证*/
    @Headers({URL_1})
    @POST("api/college/certificate/user_certificate_2021.php")
    Observable<ResponseBody> getMyCertificate( @Query("id_card") String id_card);

    /*作用:证书类型*/
    @Headers({URL_1})
    @GET("api/college/certificate/certificate_list.php")
    Observable<ResponseBody> getCertificateList(@QueryMap Map<String, Object> options);

    /*作用:证书类型-证书详情*/
    @Headers({URL_1})
    @GET("api/college/certificate/certificate_detail.php")
    Call<ResponseBody> getCertificateDetails(@QueryMap Map<String, Object> options);

    /*作用:证书类型-所有证书(新,网证)*/
    @Headers({URL_1})
    @POST("api/api_new/index_zs.php")
    Observable<ResponseBody> getAllCertificate(@Query("user_id") int user_id);

    /*作用:证书类型-学习内容(新,网证)*/
    @Headers({URL_1})
    @GET("api/api_new/study_content_zs.php")
    Call<ResponseBody> getCertificateLearn(@QueryMap Map<String, Object> options);

    /*作用:答疑辅导*/
    @Headers({URL_1})
    @GET("api/muke/study/lw_dbdz_info.php")
    Observable<ResponseBody> getDefenceInfo(@QueryMap Map<String, Object> options);

    /*作用:答疑辅导-老师信息*/
    @Headers({URL_1})
    @GET("api/college/oral_defense/get_user_reply_detail.php")
    Observable<ResponseBody> getDefenceDetails(@QueryMap Map<String, Object> options);

    /*作用:答疑辅导-音视频签名*/
    @Headers({URL_1})
    @GET("tls_sig_api-linux-64/tools/WebRTCSigApi.php")
    Observable<ResponseBody> getDefenceSig(@QueryMap Map<String, Object> options);

    /*作用:基础试听*/
    @Headers({URL_1})
    @GET("api/business_school/course_list.php")
    Observable<ResponseBody> getAuditionList(@QueryMap Map<String, Object> options);

}
