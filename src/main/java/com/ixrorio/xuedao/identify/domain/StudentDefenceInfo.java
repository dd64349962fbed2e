/*
 * Serializable type with no data of its own besides its fixed serial version id.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Student shown in the thesis defence waiting room.
 */
public class StudentDefenceInfo implements Serializable {

    private static final long serialVersionUID = -840760640925926161L;
}
