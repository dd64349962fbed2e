package com.ixrorio.xuedao.identify.domain;

import com.ixrorio.xuedao.identify.utils.AESUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity
public class UserInfo implements Serializable{

    private static final long serialVersionUID = 6020613011645500958L;
    @Id(autoincrement = true)
    private Long id = 1L;//主键,用户唯一数据

    private int user_id;
    private String user_account;
    private String user_name;
    private String user_email;
    private String user_true_name;
    private String pass_word;
    private String user_phone;
    private String user_image;
    private String session_id;
    private int login_type;
    private String user_code;
    private String user_from;
    private String is_active;
    private int user_prower;

    private int student_id;
    private String user_addtime;
    private String user_freeze;

    private String major_title;
    private String major_code;

    private String user_major_code;
    private String major_id;
    @Property
    private String user_id_card;

    private String class_number;
    private String school_point;
    private String user_last_sign_time;
    private int user_muke_type;
    private int user_project_type;
    private String user_project_name;

    private int user_faceid_check;
    private int user_muke_id;
    private String base_url;
    private float face_check_scale;
    private float face_check_living;
    private int user_info_check;
    private int undertaking_switch;
    private int personal_info_switch;

    private int user_is_admin;
    private String system_notice;
    private int shutoff_function;

    private String except_project;

    private String user_status;
    private String state;
    private String explain;

    private String reset_str;

    private String user_study_type;//string	用户学习类型值
    private String user_study_type_name;//	string	用户学习类型名称

    private String wx_name;
    private String unionid;

    private int is_set_password;

    public UserInfo(){}
    public UserInfo(int user_id, String user_account, String user_name, String user_email, String user_true_name, String pass_word, String user_phone, String user_image, String session_id, int login_type, String user_code, String user_from, String is_active, int user_prower) {
        this.user_id = user_id;
        this.user_account = user_account;
        this.user_name = user_name;
        this.user_email = user_email;
        this.user_true_name = user_true_name;
        this.pass_word = pass_word;
        this.user_phone = user_phone;
        this.user_image = user_image;
        this.session_id = session_id;
        this.login_type = login_type;
        this.user_code = user_code;
        this.user_from = user_from;
        this.is_active = is_active;
        this.user_prower = user_prower;
    }


    @Generated(hash = 395644182)
    public UserInfo(Long id, int user_id, int student_id, String user_account, String user_phone, String user_email, String user_true_name, String user_image, String user_addtime, int user_prower, String pass_word, String user_name, String session_id, int login_type, String user_code, String user_from, String is_active,
            String user_freeze, String major_title, String major_code, String user_major_code, String major_id, String user_id_card, String class_number, String school_point, String user_last_sign_time, int user_muke_type, int user_project_type, String user_project_name, int user_faceid_check, int user_muke_id,
            String base_url, float face_check_scale, float face_check_living, int user_info_check, int undertaking_switch, int personal_info_switch, int user_is_admin, String system_notice, int shutoff_function, String except_project, String user_status, String state, String explain, String reset_str,
            String user_study_type, String user_study_type_name, String wx_name, String unionid, int is_set_password) {
        this.id = id;
        this.user_id = user_id;
        this.student_id = student_id;
        this.user_account = user_account;
        this.user_phone = user_phone;
        this.user_email = user_email;
        this.user_true_name = user_true_name;
        this.user_image = user_image;
        this.user_addtime = user_addtime;
        this.user_prower = user_prower;
        this.pass_word = pass_word;
        this.user_name = user_name;
        this.session_id = session_id;
        this.login_type = login_type;
        this.user_code = user_code;
        this.user_from = user_from;
        this.is_active = is_active;
        this.user_freeze = user_freeze;
        this.major_title = major_title;
        this.major_code = major_code;
        this.user_major_code = user_major_code;
        this.major_id = major_id;
        this.user_id_card = user_id_card;
        this.class_number = class_number;
        this.school_point = school_point;
        this.user_last_sign_time = user_last_sign_time;
        this.user_muke_type = user_muke_type;
        this.user_project_type = user_project_type;
        this.user_project_name = user_project_name;
        this.user_faceid_check = user_faceid_check;
        this.user_muke_id = user_muke_id;
        this.base_url = base_url;
        this.face_check_scale = face_check_scale;
        this.face_check_living = face_check_living;
        this.user_info_check = user_info_check;
        this.undertaking_switch = undertaking_switch;
        this.personal_info_switch = personal_info_switch;
        this.user_is_admin = user_is_admin;
        this.system_notice = system_notice;
        this.shutoff_function = shutoff_function;
        this.except_project = except_project;
        this.user_status = user_status;
        this.state = state;
        this.explain = explain;
        this.reset_str = reset_str;
        this.user_study_type = user_study_type;
        this.user_study_type_name = user_study_type_name;
        this.wx_name = wx_name;
        this.unionid = unionid;
        this.is_set_password = is_set_password;
    }


    public int getIs_set_password() {
        return is_set_password;
    }

    public void setIs_set_password(int is_set_password) {
        this.is_set_password = is_set_password;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUser_study_type_name() {
        return user_study_type_name;
    }

    public void setUser_study_type_name(String user_study_type_name) {
        this.user_study_type_name = user_study_type_name;
    }

    public String getUser_study_type() {
        return user_study_type;
    }

    public void setUser_study_type(String user_study_type) {
        this.user_study_type = user_study_type;
    }

    public String getReset_str() {
        if(reset_str == null){
            reset_str = "";
        }
        return reset_str;
    }

    public void setReset_str(String reset_str) {
        this.reset_str = reset_str;
    }

    public String getState() {
        if(state == null) {
            state = "";
        }
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getExplain() {
        if(explain == null){
            explain = "";
        }
        return explain;
    }

    public String getMajor_id() {
        return major_id;
    }

    public void setMajor_id(String major_id) {
        this.major_id = major_id;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public List<ExamModule> getExamModule() {
        if(examModule == null){
            examModule = new ArrayList<>();
        }
        return examModule;
    }

    public String getUser_project_name() {
        return user_project_name;
    }

    public void setUser_project_name(String user_project_name) {
        this.user_project_name = user_project_name;
    }

    public void setExamModule(List<ExamModule> examModule) {
        this.examModule = examModule;
    }

    @Transient
    private List<ExamModule> examModule;

    public String getExcept_project() {
        return except_project;
    }

    public void setExcept_project(String except_project) {
        this.except_project = except_project;
    }

    public String getSystem_notice() {
        if(system_notice == null){
            system_notice = "";
        }
        return system_notice;
    }

    public void setSystem_notice(String system_notice) {
        this.system_notice = system_notice;
    }

    public int getShutoff_function() {
        return shutoff_function;
    }

    public void setShutoff_function(int shutoff_function) {
        this.shutoff_function = shutoff_function;
    }

    public int getUser_is_admin() {
        return user_is_admin;
    }

    public void setUser_is_admin(int user_is_admin) {
        this.user_is_admin = user_is_admin;
    }

    public List<StudentInfo> getUser_arr() {
        if(user_arr == null){
            user_arr = new ArrayList<>();
        }
        return user_arr;
    }

    public void setUser_arr(List<StudentInfo> user_arr) {
        this.user_arr = user_arr;
    }

    @Transient
    private List<StudentInfo> user_arr;

    public int getUndertaking_switch() {
        return undertaking_switch;
    }

    public void setUndertaking_switch(int undertaking_switch) {
        this.undertaking_switch = undertaking_switch;
    }

    public int getPersonal_info_switch() {
        return personal_info_switch;
    }

    public void setPersonal_info_switch(int personal_info_switch) {
        this.personal_info_switch = personal_info_switch;
    }

    public int getUser_info_check() {
        return user_info_check;
    }

    public void setUser_info_check(int user_info_check) {
        this.user_info_check = user_info_check;
    }

    public float getFace_check_living() {
        return face_check_living;
    }

    public void setFace_check_living(float face_check_living) {
        this.face_check_living = face_check_living;
    }

    public float getFace_check_scale() {
        return face_check_scale;
    }

    public void setFace_check_scale(float face_check_scale) {
        this.face_check_scale = face_check_scale;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public int getUser_muke_id() {
        return user_muke_id;
    }

    public void setUser_muke_id(int user_muke_id) {
        this.user_muke_id = user_muke_id;
    }

    public int getUser_faceid_check() {
        return user_faceid_check;
    }

    public void setUser_faceid_check(int user_faceid_check) {
        this.user_faceid_check = user_faceid_check;
    }

    public String getUser_major_code() {
        return user_major_code;
    }

    public void setUser_major_code(String user_major_code) {
        this.user_major_code = user_major_code;
    }

    public String getUser_id_card() {
        return AESUtils.decryptStored(user_id_card);
    }

    public void setUser_id_card(String user_id_card) {
        this.user_id_card = user_id_card;
    }

    public int getUser_project_type() {
        return user_project_type;
    }

    public void setUser_project_type(int user_project_type) {
        this.user_project_type = user_project_type;
    }

    public int getUser_muke_type() {
        return user_muke_type;
    }

    public void setUser_muke_type(int user_muke_type) {
        this.user_muke_type = user_muke_type;
    }

    public String getUser_last_sign_time() {
        return user_last_sign_time;
    }

    public void setUser_last_sign_time(String user_last_sign_time) {
        this.user_last_sign_time = user_last_sign_time;
    }

    public String getClass_number() {
        return class_number;
    }

    public void setClass_number(String class_number) {
        this.class_number = class_number;
    }

    public String getSchool_point() {
        return school_point;
    }

    public void setSchool_point(String school_point) {
        this.school_point = school_point;
    }

    public String getMajor_title() {
        return major_title;
    }

    public void setMajor_title(String major_title) {
        this.major_title = major_title;
    }

    public String getMajor_code() {
        return major_code;
    }

    public void setMajor_code(String major_code) {
        this.major_code = major_code;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }


    public String getUser_account() {
        return AESUtils.decryptStored(user_account);
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_phone() {
        return AESUtils.decryptStored(user_phone);
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_email() {
        return AESUtils.decryptStored(user_email);
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_true_name() {
        return user_true_name;
    }

    public void setUser_true_name(String user_true_name) {
        this.user_true_name = user_true_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_addtime() {
        return user_addtime;
    }

    public void setUser_addtime(String user_addtime) {
        this.user_addtime = user_addtime;
    }

    public int getUser_prower() {
        return user_prower;
    }

    public void setUser_prower(int user_prower) {
        this.user_prower = user_prower;
    }

    public String getPass_word() {
        return pass_word;
    }

    public void setPass_word(String pass_word) {
        this.pass_word = pass_word;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_from() {
        return user_from;
    }

    public void setUser_from(String user_from) {
        this.user_from = user_from;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }


    public String getUser_freeze() {
        return user_freeze;
    }

    public void setUser_freeze(String user_freeze) {
        this.user_freeze = user_freeze;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }


    public class ExamModule implements Serializable{

        private static final long serialVersionUID = 314168564303112601L;

        private String name;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }



    public class StudentInfo implements Serializable{

        private static final long serialVersionUID = -8037041701467420604L;

        private int user_id;
        private String user_account;
        private String user_zszkz;
        private String user_major;
        private String user_major_code;
        private int user_faceid_check;
        private int user_project_type;
        private int user_muke_id;
        private String user_project_name;

        private String user_status;
        private int xwyy_id;
        @Transient
        private List<ExamModule> examModule;


        public int getXwyy_id() {
            return xwyy_id;
        }

        public void setXwyy_id(int xwyy_id) {
            this.xwyy_id = xwyy_id;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public List<ExamModule> getExamModule() {
            if(examModule == null){
                examModule = new ArrayList<>();
            }
            return examModule;
        }

        public void setExamModule(List<ExamModule> examModule) {
            this.examModule = examModule;
        }

        public String getUser_project_name() {
            return user_project_name;
        }

        public void setUser_project_name(String user_project_name) {
            this.user_project_name = user_project_name;
        }


        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_zszkz() {
            return user_zszkz;
        }

        public void setUser_zszkz(String user_zszkz) {
            this.user_zszkz = user_zszkz;
        }

        public int getUser_faceid_check() {
            return user_faceid_check;
        }

        public void setUser_faceid_check(int user_faceid_check) {
            this.user_faceid_check = user_faceid_check;
        }

        public String getUser_account() {
            return AESUtils.decryptStored(user_account);
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public int getUser_project_type() {
            return user_project_type;
        }

        public void setUser_project_type(int user_project_type) {
            this.user_project_type = user_project_type;
        }

        public int getUser_muke_id() {
            return user_muke_id;
        }

        public void setUser_muke_id(int user_muke_id) {
            this.user_muke_id = user_muke_id;
        }

        public String getUser_major() {
            return user_major;
        }

        public void setUser_major(String user_major) {
            this.user_major = user_major;
        }

        public String getUser_major_code() {
            return user_major_code;
        }

        public void setUser_major_code(String user_major_code) {
            this.user_major_code = user_major_code;
        }
    }
}
