/*
 * Same shape as Subject: a group name plus subjects with an ID, a name, an error count and ReNum.
 */
package com.drabevan.yuntrains.bean;

import java.util.List;

public class Subjects {

    public String SubjectPName;
    public List<SubjectListBean> SubjectList;

    public static class SubjectListBean {
        public int ErrorCount;
        public int ReNum;
        public String SubjectID;
        public String SubjectName;
    }
}
