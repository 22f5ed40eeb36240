/*
 * Flattens one LectureModule item and its menu name into a single object, and adds a duration
 * field that starts at zero.
 */
package com.drabevan.yuntrains.bean;

/**
 * 讲义的"大题"_测试_习题
 */
public class LectureOneQst {
    public LectureOneQst(String menuName,LectureModule.ListBean bean){
        // A null bean leaves every string field null, menuName included.
        if(bean!=null){
            this.menuName=menuName;
            this.answer=bean.answer;
            this.audio=bean.audio;
            this.id=bean.id;
            this.image=bean.image;
            this.style=bean.style;
            this.test=bean.test;
        }
    }
    public String menuName;
    public String answer;
    public String audio;
    public String id;
    public String image;
    public String style;
    public String test;
    public int duration=0;
}
