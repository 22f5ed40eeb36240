/*
 * Holds a menu name and style with its list of items. Each item carries test, answer, audio,
 * image, style and ID strings.
 */
package com.drabevan.yuntrains.bean;

import java.util.List;

public class LectureModule {

    public String menuName;
    public String style;
    public List<ListBean> list;

    public static class ListBean {
        public String answer;
        public String audio;
        public String id;
        public String image;
        public String style;
        public String test;
    }
}
