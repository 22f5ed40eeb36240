/*
 * One node of a knowledge-point tree, with its children held in sub.
 */
package com.drabevan.yuntrains.bean;

import java.util.List;

public class KnowledgePoint {

    public String SubjectID;
    public String KlID;
    public String KlName;
    public List<KnowledgePoint> sub;
}
