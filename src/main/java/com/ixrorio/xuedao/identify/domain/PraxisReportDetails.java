/*
 * Holds the text fields of one practice report's details, namely title_Name, sjbgwz, lwtm, ktbg
 * and bylw, as plain strings with no defaults, so any getter returns null if its value was never
 * set.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class PraxisReportDetails implements Serializable {
    private static final long serialVersionUID = -7824542357531676440L;
    /**
     * Spelled title_Name, unlike title_name in PraxisReport; name-based mapping treats these as
     * distinct keys.
     */
    private String title_Name;//报告名称
    private String sjbgwz;//实践报告文周
    private String lwtm;//论文题目
    private String ktbg;//开题报告
    private String bylw;//毕业论文

    public String getTitle_Name() {
        return title_Name;
    }

    public void setTitle_Name(String title_Name) {
        this.title_Name = title_Name;
    }

    public String getSjbgwz() {
        return sjbgwz;
    }

    public void setSjbgwz(String sjbgwz) {
        this.sjbgwz = sjbgwz;
    }

    public String getLwtm() {
        return lwtm;
    }

    public void setLwtm(String lwtm) {
        this.lwtm = lwtm;
    }

    public String getKtbg() {
        return ktbg;
    }

    public void setKtbg(String ktbg) {
        this.ktbg = ktbg;
    }

    public String getBylw() {
        return bylw;
    }

    public void setBylw(String bylw) {
        this.bylw = bylw;
    }

}
