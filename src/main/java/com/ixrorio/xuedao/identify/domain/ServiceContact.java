/*
 * Bundles a status, several contact strings and a nested ServiceContactInfo. The nested object is
 * created on the first call to getSchoolDO, so that getter never returns null. Three of the nested
 * getters turn a null field into an empty string and store it, while the phone getter and all the
 * outer string getters pass null through.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Description 个人中心的“服务联系”
 */
public class ServiceContact implements Serializable {
    private static final long serialVersionUID = 2603396876114258932L;

    private int status;
    /**
     * An instance of a non-static inner class, so it is tied to this ServiceContact; getSchoolDO
     * builds it with this object as the enclosing instance.
     */
    private ServiceContactInfo schoolDO;
    private String linkman;
    private String telefax;
    private String tel;
    private String qq;
    private String jwxm;
    private String jwlxdh;
    private String jwsj;
    private String jwqq;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * After setSchoolDO(null), the next call builds a fresh empty info object and keeps it, so the
     * field is never null right after a get.
     */
    public ServiceContactInfo getSchoolDO() {
        if (schoolDO == null) {
            schoolDO = new ServiceContactInfo();
        }
        return schoolDO;
    }

    public void setSchoolDO(ServiceContactInfo schoolDO) {
        this.schoolDO = schoolDO;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        this.telefax = telefax;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getJwxm() {
        return jwxm;
    }

    public void setJwxm(String jwxm) {
        this.jwxm = jwxm;
    }

    public String getJwlxdh() {
        return jwlxdh;
    }

    public void setJwlxdh(String jwlxdh) {
        this.jwlxdh = jwlxdh;
    }

    public String getJwsj() {
        return jwsj;
    }

    public void setJwsj(String jwsj) {
        this.jwsj = jwsj;
    }

    public String getJwqq() {
        return jwqq;
    }

    public void setJwqq(String jwqq) {
        this.jwqq = jwqq;
    }

    public class ServiceContactInfo implements Serializable {

        private String xmfzrName;//项目负责人名称
        private String xmfzrPhone;//项目负责人电话
        private String xmfzrQq;//项目负责人qq
        private String xmfzrEmail;//项目负责人邮箱

        /**
         * Writes "" into the field when it is null, so this getter has a side effect and the field
         * stays non-null afterwards; the name and QQ getters do the same.
         */
        public String getXmfzrEmail() {
            if (xmfzrEmail == null) {
                xmfzrEmail = "";
            }
            return xmfzrEmail;
        }

        public void setXmfzrEmail(String xmfzrEmail) {
            this.xmfzrEmail = xmfzrEmail;
        }

        public String getXmfzrName() {
            if (xmfzrName == null) {
                xmfzrName = "";
            }
            return xmfzrName;
        }

        public void setXmfzrName(String xmfzrName) {
            this.xmfzrName = xmfzrName;
        }

        /**
         * Unlike the other three getters here, returns null when no phone was set.
         */
        public String getXmfzrPhone() {
            return xmfzrPhone;
        }

        public void setXmfzrPhone(String xmfzrPhone) {
            this.xmfzrPhone = xmfzrPhone;
        }

        public String getXmfzrQq() {
            if (xmfzrQq == null) {
                xmfzrQq = "";
            }
            return xmfzrQq;
        }

        public void setXmfzrQq(String xmfzrQq) {
            this.xmfzrQq = xmfzrQq;
        }
    }
}
