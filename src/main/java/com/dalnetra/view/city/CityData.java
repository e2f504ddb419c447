/*
 * Serializable holder for a city's index and name as two strings, read and written only through
 * plain getters and setters.
 */
package com.dalnetra.view.city;

import java.io.Serializable;

/**
 * 城市信息实体类
 *
 */
public class CityData implements Serializable {

    private String CITYINDEX;
    private String CITYNAME;


    public String getCITYINDEX() {
        return CITYINDEX;
    }

    public void setCITYINDEX(String CITYINDEX) {
        this.CITYINDEX = CITYINDEX;
    }

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String CITYNAME) {
        this.CITYNAME = CITYNAME;
    }
}
