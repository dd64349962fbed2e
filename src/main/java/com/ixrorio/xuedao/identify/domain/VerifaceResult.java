/*
 * Serializable holder for one verification outcome: a status code, an error number, a float
 * confidence, and the raw JSON response text kept alongside the parsed values.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class VerifaceResult implements Serializable{

    /**
     * The fixed version id keeps previously serialized instances readable, as long as later field
     * changes stay compatible.
     */
    private static final long serialVersionUID = -7268811191488478279L;

    private int verifyStatus;
    private int errno;
    private float confidence;
    private String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }
}
