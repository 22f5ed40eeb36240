/*
 * Holds one wrong question's Test text and its Answer.
 */
package com.drabevan.yuntrains.bean;

public class WrongQuestion {
    public String Answer;
    public String Test;
}
