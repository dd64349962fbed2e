/*
 * Read-only reply holder with no setters or constructor arguments, so status and examDO are set
 * only from outside this class.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Student record: status 0 means the enrolment has expired; the record itself is examDO.
 */
public class StudentDetails implements Serializable {

    private static final long serialVersionUID = 1415585837626415154L;

    private int status;
    /**
     * getExamDO returns this as is, so callers must handle a null record.
     */
    private StudentDetailsInfo examDO;

    public int getStatus() {
        return status;
    }

    public StudentDetailsInfo getExamDO() {
        return examDO;
    }
}
