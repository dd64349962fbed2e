/*
 * Reads xwyy_id nested two levels deep. Because RightResult extends its own enclosing class, each
 * RightResult also has a result field, which lets the same object be read as either type.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * Degree English right, read as result.result.xwyy_id. The presenter parses the reply with
 * BaseModel<RightResult> and reads it as BaseModel<DegreeEnglishRight>, so RightResult is a
 * DegreeEnglishRight itself.
 */
public class DegreeEnglishRight implements Serializable {

    private static final long serialVersionUID = -3159956355381502250L;

    private RightResult result;

    public RightResult getResult() {
        return result;
    }

    /**
     * Holds xwyy_id.
     */
    public class RightResult extends DegreeEnglishRight implements Serializable {

        private static final long serialVersionUID = -8272451350170548683L;

        /**
         * Reads 0 when the reply leaves the id out.
         */
        private int xwyy_id;

        public int getXwyy_id() {
            return xwyy_id;
        }
    }
}
