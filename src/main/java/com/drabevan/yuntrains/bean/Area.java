/*
 * Holds a status code plus a list of areas, each with an ID, a name and a Last value.
 */
package com.drabevan.yuntrains.bean;

import java.util.List;

public class Area {
    public int Status;
    public List<AreaListBean> AreaList;

    public static class AreaListBean {
        public String AreaID;
        public String AreaName;
        public int Last;
    }
}
