/*
 * Pairs one user's profile with subjectList and gradeList. These two are kept as raw strings, not
 * parsed lists.
 */
package com.drabevan.yuntrains.bean;

public class UserInfo {

    public String subjectList;
    public String gradeList;
    public UserInfoBean userInfo;

    /**
     * Profile of one user: area, grade, organisation, contact details, real name, sex and picture.
     */
    public static class UserInfoBean {
        public String Address;
        public String AreaID;
        public String AreaName;
        public String Email;
        public String GradeID;
        public String GradeName;
        public String OrganName;
        public String Phonecode;
        public String PostCode;
        public String RealName;
        public String Sex;
        public String UserID;
        public String UserName;
        public String UserPic;
    }
}
