/*
 * Holds one page of error-question records and the page count, as plain fields with no Parcelable
 * support or defaults.
 */
package com.drabevan.yuntrains.bean;

import java.util.List;

public class KnowledgePointErrorQst {

    public int PageCount;
    public List<ErrorListBean> ErrorList;

    public static class ErrorListBean {
        public String AddTime;
        public String Answer;
        public String IfSystem;
        public String Test;
        public String TestID;
        public String UTEID;
        public String UserName;
    }
}
