/*
 * Groups a level number with its list of Bean entries; the list reference is stored and returned
 * as given, without checks.
 */
package com.sm.managemoves;

import java.util.List;

public class JsonBean {

    private List<Bean> levelInfo;
    private int levelNo;

    public List<Bean> getLevelInfo() {
        return levelInfo;
    }

    public int getLevelNo() {
        return levelNo;
    }

    public void setLevelInfo(List<Bean> levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setLevelNo(int number) {
        this.levelNo = number;
    }
}
