/*
 * Groups certificates under a type title, with each CertificateListInfo describing one
 * certificate: its price, its cost and ownership flags, and its lecturers. Both list getters
 * create an empty ArrayList on the first call and keep it, so a caller may add to the returned
 * list and see the change later. The inner type is non-static, so each instance holds its
 * enclosing CertificateList, and serializing it also writes that object.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A certificate type with its certificates.
 */
public class CertificateList implements Serializable {

    private static final long serialVersionUID = 1376774275568388821L;

    private String certificate_type_title;
    private List<CertificateListInfo> certificate_list;

    public String getCertificate_type_title() {
        return certificate_type_title;
    }

    public List<CertificateListInfo> getCertificate_list() {
        if (certificate_list == null) {
            certificate_list = new ArrayList<CertificateListInfo>();
        }
        return certificate_list;
    }

    /**
     * One certificate. power 1 is bought, cost_type 1 free and 2 paid.
     */
    public class CertificateListInfo implements Serializable {

        private static final long serialVersionUID = 5680071828098543713L;

        private String certificate_id;
        private String certificate_title;
        private String certificate_image_url;
        /**
         * price is kept as text, so arithmetic on it needs parsing. cost_type and power are ints
         * that read 0 when the reply omits them, which matches neither documented value of
         * cost_type.
         */
        private String price;
        private int cost_type;
        private int power;
        private String certificate_describe;
        private String certificate_class_relation;
        private String certificate_college_company;
        /**
         * getLecturer guarantees a non-null list of SubjectTeacher, creating an empty one on first
         * use.
         */
        private List<SubjectTeacher> lecturer;

        public String getCertificate_id() {
            return certificate_id;
        }

        public String getCertificate_title() {
            return certificate_title;
        }

        public String getCertificate_image_url() {
            return certificate_image_url;
        }

        public String getPrice() {
            return price;
        }

        public int getCost_type() {
            return cost_type;
        }

        public int getPower() {
            return power;
        }

        public String getCertificate_describe() {
            return certificate_describe;
        }

        public String getCertificate_class_relation() {
            return certificate_class_relation;
        }

        public String getCertificate_college_company() {
            return certificate_college_company;
        }

        public List<SubjectTeacher> getLecturer() {
            if (lecturer == null) {
                lecturer = new ArrayList<SubjectTeacher>();
            }
            return lecturer;
        }
    }
}
