/*
 * Receives a tree item's id and name when its lookup control is used.
 */
package com.drabevan.yuntrains.treeviewholder;

public interface OnErrorQuestionLookup {
    void lookup(String knowledgeId,String knowledgeName);
}
