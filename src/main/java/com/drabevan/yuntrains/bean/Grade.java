/*
 * Links a grade's ID and name to the subject ID it belongs to.
 */
package com.drabevan.yuntrains.bean;

public class Grade {

    public String SubjectID;
    public String GradeID;
    public String GradeName;
}
