package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_PARAM_ECOLM".
 * A display or behaviour parameter, on when actif.
 */
public class ParamEcolm {

    private Long id;
    private long clefParamECOLM;
    /** Not-null value. */
    private String param;
    private boolean actif;

    public ParamEcolm() {
    }

    public ParamEcolm(Long id) {
        this.id = id;
    }

    public ParamEcolm(Long id, long clefParamECOLM, String param, boolean actif) {
        this.id = id;
        this.clefParamECOLM = clefParamECOLM;
        this.param = param;
        this.actif = actif;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefParamECOLM() {
        return clefParamECOLM;
    }

    public void setClefParamECOLM(long clefParamECOLM) {
        this.clefParamECOLM = clefParamECOLM;
    }

    /** Not-null value. */
    public String getParam() {
        return param;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setParam(String param) {
        this.param = param;
    }

    public boolean getActif() {
        return actif;
    }

    public void setActif(boolean actif) {
        this.actif = actif;
    }
}
