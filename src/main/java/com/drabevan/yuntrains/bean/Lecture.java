/*
 * Holds one page of document entries and the page count. Each entry has a save ID and name, grade,
 * organisation, user name, load time and status.
 */
package com.drabevan.yuntrains.bean;

import java.util.List;

public class Lecture {

    public int PageCount;
    public List<DocListBean> DocList;

    public static class DocListBean {
        public String GradeName;
        public String LoadTime;
        public String OrganName;
        public String SaveID;
        public String SaveName;
        public int Status;
        public String UserName;
    }
}
