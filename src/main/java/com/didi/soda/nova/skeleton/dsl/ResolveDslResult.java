/*
 * Holds a page description as public mutable fields: a tag, a title as an int id or a string, a
 * layout id, repository classes, component entries, a view model and a page template. CompEntry
 * and ViewModelEntry pair a class with an identifier. Nothing is validated, and fields stay null
 * or zero until assigned.
 */
package com.didi.soda.nova.skeleton.dsl;

import com.didi.hotpatch.Hack;

import java.util.List;

/***
 * 页面注解信息
 */
public final class ResolveDslResult {

    // 页面tag
    public String tag;

    // 标题text
    public int titleStrId;

    // 标题动态text
    public String titleString;

    // 页面布局
    public int layoutId;

    // Repository
    public List<Class> repos;

    // Component
    public List<CompEntry> components;

    // ViewModel
    public ViewModel viewModels;

    // template
    public PageTemplate template;

    public ResolveDslResult() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * template is left out of the text, and the output ends in ",}" because every listed field is
     * followed by a comma.
     */
    @Override
    public String toString() {
        return "PageDslInfo@" + hashCode() + "{"
                + "tag:" + tag + ","
                + "titleStrId:" + titleStrId + ","
                + "titleString:" + titleString + ","
                + "layoutId:" + layoutId + ","
                + "repos:" + repos + ","
                + "components:" + components + ","
                + "viewModels:" + viewModels + ","
                + "}";
    }


    /**
     * Pairs a Component class with an int container id and a tag; the constructor stores its
     * arguments as given, with no null checks.
     */
    public static final class CompEntry {
        public Class<? extends Component> clazz;

        public int containerId;

        public String tag;

        public CompEntry(Class<? extends Component> clazz, int containerId, String tag) {
            this.clazz = clazz;
            this.containerId = containerId;
            this.tag = tag;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Pairs any class with a String variable id, stored as given without checks.
     */
    public static final class ViewModelEntry {

        public Class<? extends Object> clazz;

        public String variableId;

        public ViewModelEntry(Class<? extends Object> clazz, String variableId) {
            this.clazz = clazz;
            this.variableId = variableId;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

    }
}
