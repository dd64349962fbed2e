package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ProjectModule implements Serializable {
    private static final long serialVersionUID = -7990953460184627196L;
    @Id
    private Long id = 1L;//默认唯一的获取一个接口数据 总有一个id 1的
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> index_nav;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> index_page;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> exam_bank;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> class_detail;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> subject_detail;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> zs_detail;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> my_study;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> face_check;//用户面部验证按钮开关
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> show_check;//是否显示面部核验
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> online_study;
    private int online_study_switch;//网管网络在线学习平台显示开关；0：不显示，1:显示
    private String class_name;//远程面授班名称
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> zs_online_study;
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> study_system;
    @Convert(converter = VerifaceClassifyConver.class, columnType = String.class)//列类 转换方式
    private List<VerifaceClassify> veriface_classify;//验证信息
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> agreement;//协议目录
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> live_module;
    private int live_module_show;//0:不显示，1:显示
    @Convert(converter = ProjectModuleInfoConver.class, columnType = String.class)//列类 转换方式
    private List<ProjectModuleInfo> video_module;//视频直播目录菜单
    private int video_module_show;//视频直播目录菜单 开关
    private int is_protocol_update;//登录隐私政策协议有更新0：没有更新，1：更新

    @Generated(hash = 2001457275)
    public ProjectModule() {
    }

    @Generated(hash = 1325556520)
    public ProjectModule(Long id, List<ProjectModuleInfo> index_nav, List<ProjectModuleInfo> index_page, List<ProjectModuleInfo> exam_bank, List<ProjectModuleInfo> class_detail, List<ProjectModuleInfo> subject_detail, List<ProjectModuleInfo> zs_detail, List<ProjectModuleInfo> my_study, List<ProjectModuleInfo> face_check, List<ProjectModuleInfo> show_check, List<ProjectModuleInfo> online_study, int online_study_switch, String class_name, List<ProjectModuleInfo> zs_online_study, List<ProjectModuleInfo> study_system, List<VerifaceClassify> veriface_classify, List<ProjectModuleInfo> agreement, List<ProjectModuleInfo> live_module, int live_module_show, List<ProjectModuleInfo> video_module, int video_module_show, int is_protocol_update) {
        this.id = id;
        this.index_nav = index_nav;
        this.index_page = index_page;
        this.exam_bank = exam_bank;
        this.class_detail = class_detail;
        this.subject_detail = subject_detail;
        this.zs_detail = zs_detail;
        this.my_study = my_study;
        this.face_check = face_check;
        this.show_check = show_check;
        this.online_study = online_study;
        this.online_study_switch = online_study_switch;
        this.class_name = class_name;
        this.zs_online_study = zs_online_study;
        this.study_system = study_system;
        this.veriface_classify = veriface_classify;
        this.agreement = agreement;
        this.live_module = live_module;
        this.live_module_show = live_module_show;
        this.video_module = video_module;
        this.video_module_show = video_module_show;
        this.is_protocol_update = is_protocol_update;
    }

    public int getIs_protocol_update() {
        return is_protocol_update;
    }

    public void setIs_protocol_update(int is_protocol_update) {
        this.is_protocol_update = is_protocol_update;
    }

    public List<ProjectModuleInfo> getVideo_module() {
        if (video_module == null) {
            video_module = new ArrayList<>();
        }
        return video_module;
    }

    public void setVideo_module(List<ProjectModuleInfo> video_module) {
        this.video_module = video_module;
    }

    public int getVideo_module_show() {
        return video_module_show;
    }

    public void setVideo_module_show(int video_module_show) {
        this.video_module_show = video_module_show;
    }

    public int getLive_module_show() {
        return live_module_show;
    }

    public void setLive_module_show(int live_module_show) {
        this.live_module_show = live_module_show;
    }

    public List<ProjectModuleInfo> getLive_module() {
        if (live_module == null) {
            live_module = new ArrayList<>();
        }
        return live_module;
    }

    public void setLive_module(List<ProjectModuleInfo> live_module) {
        this.live_module = live_module;
    }

    public List<ProjectModuleInfo> getAgreement() {
        if (agreement == null) {
            agreement = new ArrayList<>();
        }
        return agreement;
    }

    public void setAgreement(List<ProjectModuleInfo> agreement) {
        this.agreement = agreement;
    }

    public List<VerifaceClassify> getVeriface_classify() {
        if (veriface_classify == null) {
            veriface_classify = new ArrayList<>();
        }
        return veriface_classify;
    }

    public void setVeriface_classify(List<VerifaceClassify> veriface_classify) {
        this.veriface_classify = veriface_classify;
    }

    public List<ProjectModuleInfo> getStudy_system() {
        if (study_system == null) {
            study_system = new ArrayList<>();
        }
        return study_system;
    }

    public void setStudy_system(List<ProjectModuleInfo> study_system) {
        this.study_system = study_system;
    }

    public List<ProjectModuleInfo> getZs_detail() {
        if (zs_detail == null) {
            zs_detail = new ArrayList<>();
        }
        return zs_detail;
    }

    public void setZs_detail(List<ProjectModuleInfo> zs_detail) {
        this.zs_detail = zs_detail;
    }

    public List<ProjectModuleInfo> getZs_online_study() {
        if (zs_online_study == null) {
            zs_online_study = new ArrayList<>();
        }
        return zs_online_study;
    }

    public void setZs_online_study(List<ProjectModuleInfo> zs_online_study) {
        this.zs_online_study = zs_online_study;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getOnline_study_switch() {
        return online_study_switch;
    }

    public void setOnline_study_switch(int online_study_switch) {
        this.online_study_switch = online_study_switch;
    }

    public List<ProjectModuleInfo> getOnline_study() {
        if (online_study == null) {
            online_study = new ArrayList<>();
        }
        return online_study;
    }

    public void setOnline_study(List<ProjectModuleInfo> online_study) {
        this.online_study = online_study;
    }

    public List<ProjectModuleInfo> getFace_check() {
        if (face_check == null) {
            face_check = new ArrayList<>();
        }
        return face_check;
    }

    public void setFace_check(List<ProjectModuleInfo> face_check) {
        this.face_check = face_check;
    }

    public List<ProjectModuleInfo> getIndex_nav() {
        if (index_nav == null) {
            index_nav = new ArrayList<>();
        }
        return index_nav;
    }

    public void setIndex_nav(List<ProjectModuleInfo> index_nav) {
        this.index_nav = index_nav;
    }

    public List<ProjectModuleInfo> getIndex_page() {
        if (index_page == null) {
            index_page = new ArrayList<>();
        }
        return index_page;
    }

    public void setIndex_page(List<ProjectModuleInfo> index_page) {
        this.index_page = index_page;
    }

    public List<ProjectModuleInfo> getExam_bank() {
        if (exam_bank == null) {
            exam_bank = new ArrayList<>();
        }
        return exam_bank;
    }

    public void setExam_bank(List<ProjectModuleInfo> exam_bank) {
        this.exam_bank = exam_bank;
    }

    public List<ProjectModuleInfo> getClass_detail() {
        if (class_detail == null) {
            class_detail = new ArrayList<>();
        }
        return class_detail;
    }

    public void setClass_detail(List<ProjectModuleInfo> class_detail) {
        this.class_detail = class_detail;
    }

    public List<ProjectModuleInfo> getSubject_detail() {
        if (subject_detail == null) {
            subject_detail = new ArrayList<>();
        }
        return subject_detail;
    }

    public void setSubject_detail(List<ProjectModuleInfo> subject_detail) {
        this.subject_detail = subject_detail;
    }

    public List<ProjectModuleInfo> getMy_study() {
        if (my_study == null) {
            my_study = new ArrayList<>();
        }
        return my_study;
    }

    public void setMy_study(List<ProjectModuleInfo> my_study) {
        this.my_study = my_study;
    }

    public List<ProjectModuleInfo> getShow_check() {
        if (show_check == null) {
            show_check = new ArrayList<>();
        }
        return show_check;
    }

    public void setShow_check(List<ProjectModuleInfo> show_check) {
        this.show_check = show_check;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Entity
    public class ProjectModuleInfo implements Serializable {
        @Id
        private int im_id;//主键
        private int im_type;//是否可以进入，0：否，1：是
        private String im_title;//名称
        private String im_url;//点击跳转的url
        private List<ProjectModuleInfo> next_level;//只针对于首页底部菜单 并且只有第一层 其他层的并没有
        private static final long serialVersionUID = 2710947905264238581L;

        public List<ProjectModuleInfo> getNext_level() {
            if (next_level == null) {
                next_level = new ArrayList<>();
            }
            return next_level;
        }

        public void setNext_level(List<ProjectModuleInfo> next_level) {
            this.next_level = next_level;
        }

        public String getIm_url() {
            return im_url;
        }

        public void setIm_url(String im_url) {
            this.im_url = im_url;
        }

        public String getIm_title() {
            return im_title;
        }

        public void setIm_title(String im_title) {
            this.im_title = im_title;
        }

        public int getIm_type() {
            return im_type;
        }

        public void setIm_type(int im_type) {
            this.im_type = im_type;
        }

        public int getIm_id() {
            return im_id;
        }

        public void setIm_id(int im_id) {
            this.im_id = im_id;
        }
    }

    @Entity
    public class VerifaceClassify implements Serializable {
        private float face_check_scale;//参考值：0.7
        private float face_check_living;///参考值：0.80
        private int action_number;//0:无动作验证，1:图片左右摇，2：眨眨眼
        private String veriface_name;//服务提供者名称
        private int veriface_type;//默认值： 3
        private int veriface_action;//默认服务提供者功能  默认值:1
        private int upload_photo;//是否上传照片: 1.是
        private static final long serialVersionUID = 4939296654786462917L;

        public float getFace_check_scale() {
            return face_check_scale;
        }

        public void setFace_check_scale(float face_check_scale) {
            this.face_check_scale = face_check_scale;
        }

        public float getFace_check_living() {
            return face_check_living;
        }

        public void setFace_check_living(float face_check_living) {
            this.face_check_living = face_check_living;
        }

        public int getAction_number() {
            return action_number;
        }

        public void setAction_number(int action_number) {
            this.action_number = action_number;
        }

        public int getUpload_photo() {
            return upload_photo;
        }

        public void setUpload_photo(int upload_photo) {
            this.upload_photo = upload_photo;
        }

        public String getVeriface_name() {
            return veriface_name;
        }

        public void setVeriface_name(String veriface_name) {
            this.veriface_name = veriface_name;
        }

        public int getVeriface_type() {
            return veriface_type;
        }

        public void setVeriface_type(int veriface_type) {
            this.veriface_type = veriface_type;
        }

        public int getVeriface_action() {
            return veriface_action;
        }

        public void setVeriface_action(int veriface_action) {
            this.veriface_action = veriface_action;
        }
    }

}
