/*
 * Models a certificate query response: status and message strings plus a data object holding two
 * lists, school_list and my_certificate, both of UnionCertificateInfo items. UnionCertificateData
 * and UnionCertificateInfo are both non-static inner classes of UnionCertificate, so each needs an
 * outer instance to be created and carries it when serialized. getData and the two list getters
 * build and store empty values on null, so chained reads never hit null. The item fields are
 * public and also have accessors, so they can be changed either way.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnionCertificate implements Serializable {

    private static final long serialVersionUID = 1055169754826855815L;

    /**
     	"status": "ok",
     * */
    private String status;

    
    /**
     * "msg":"查询成功!",
     * */
    private String msg;
    
    
    /**
     *     "data": {}
     * */
    private UnionCertificateData data;
    
    

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Never returns null: a missing data object is replaced by an empty one built through this
     * instance and kept in the field.
     */
    public UnionCertificateData getData() {
        if (data == null) {
            data = new UnionCertificateData();
        }
        return data;
    }

    /**
     * Accepts null; the next getData call installs a fresh empty object.
     */
    public void setData(UnionCertificateData data) {
        this.data = data;
    }

       /**
        * Non-static inner class, so outside this file it is created as outer.new
        * UnionCertificateData().
        */
       public class UnionCertificateData implements Serializable {

           private static final long serialVersionUID = 8851207455420105700L;
        
        
        /**
         *     "school_list": []
         * */
        
        private List<UnionCertificateInfo> school_list;

        /**
         * Returns the stored list itself, creating an empty one on null, so additions through the
         * result change this object.
         */
        public List<UnionCertificateInfo> getSchool_list() {
            if (school_list == null) {
                school_list = new ArrayList<UnionCertificateInfo>();
            }
            return school_list;
        }

        public void setSchool_list(List<UnionCertificateInfo> school_list) {
            this.school_list = school_list;
        }
           
           /**
            *    "my_certificate": []
            * */
           
           private List<UnionCertificateInfo> my_certificate;

        /**
         * Kept apart from school_list although both hold the same item type; an item placed in one
         * is not in the other unless added to both.
         */
        public List<UnionCertificateInfo> getMy_certificate() {
            if (my_certificate == null) {
                my_certificate = new ArrayList<UnionCertificateInfo>();
            }
            return my_certificate;
        }

        public void setMy_certificate(List<UnionCertificateInfo> my_certificate) {
            this.my_certificate = my_certificate;
        }
           
       }
       
      /**
       * Declared directly in UnionCertificate, not inside UnionCertificateData, so building one
       * takes a UnionCertificate (outer.new UnionCertificateInfo()) even when it goes into a data
       * object's list.
       */
      public class UnionCertificateInfo implements Serializable {
         
        private static final long serialVersionUID = 6306664407329516489L;
        /**
       *     "subjectId": 1,
       * */
         public int subjectId;
         
         /**
          *        "subjectName": "计算机",
          * */
         public String subjectName;
         
         /**
          *     "subjectImg": "",
          * */
         public String subjectImg;
         
         
         /**
          *        "subjectCode": "DKLJSAKLD"
          * */
         public String subjectCode;
         
         
         /**
          *       "project_title": "药学职业资格考试",
          * */
         
         public String project_title;
         
         
         /**
          *  "project_type": "xiangmu",
          * */
         
         public String project_type;
         
         
         /**
          *   "project_type_bj": "1"
          * */
         public String project_type_bj;
         
         /**
          *      "project_release": 0
          * */
         public int project_release;
         
         
         /**
          *              "project_image_cos": "",
          * */
         public String project_image_cos;
         
         /**
          *   "user_id":1043,
          * */
         
        public int user_id;

        /**
         * The fields are public, so direct assignment and these setters reach the same storage;
         * neither path validates or converts values.
         */
        public String getProject_type() {
            return project_type;
        }

        public void setProject_type(String project_type) {
            this.project_type = project_type;
        }

        /**
         * project_type_bj is text, e.g. "1", while project_release is an int.
         */
        public String getProject_type_bj() {
            return project_type_bj;
        }

        public void setProject_type_bj(String project_type_bj) {
            this.project_type_bj = project_type_bj;
        }

        public String getProject_title() {
            return project_title;
        }

        public void setProject_title(String project_title) {
            this.project_title = project_title;
        }

        public int getProject_release() {
            return project_release;
        }

        public void setProject_release(int project_release) {
            this.project_release = project_release;
        }

        public String getProject_image_cos() {
            return project_image_cos;
        }

        public void setProject_image_cos(String project_image_cos) {
            this.project_image_cos = project_image_cos;
        }

        /**
         * user_id is an int, so an unset value reads as 0.
         */
        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * subjectId and subjectCode are set independently; nothing here checks that they refer to
         * the same subject.
         */
        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectImg() {
            return subjectImg;
        }

        public void setSubjectImg(String subjectImg) {
            this.subjectImg = subjectImg;
        }
    }
}
