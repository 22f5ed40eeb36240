/*
 * Holds a page count and one page of classes, each with an ID, a name and a load time.
 */
package com.drabevan.yuntrains.bean;

import java.util.List;

public class Clazz {

    public int PageCount;
    public List<ClassListBean> ClassList;

    public static class ClassListBean {
        public String ClassID;
        public String ClassName;
        public String LoadTime;
    }
}
