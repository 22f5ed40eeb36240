/*
 * Links a question type's ID and name to its subject ID.
 */
package com.drabevan.yuntrains.bean;

public class QuestionType {

    public String SubjectID;
    public String TypesID;
    public String TypesName;
}
