/*
 * Holds a POI feedback prompt that Gson reads from JSON. The top-level "is_show" int decides
 * whether to prompt, and "result" holds a PoiQuestion. That question carries IDs, a question text
 * and a list of PoiOption answers, each with an int type and a text. isShow turns the int flag
 * into a boolean, and the toString methods nest, so logging the outer object prints the question
 * and all its options.
 */
package com.didi.rider.net.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoiFeedbackEntity {

    /**
     * Stored as the raw int from "is_show". Use isShow to test it rather than reading it directly.
     */
    @SerializedName("is_show")
    public int show;

    /**
     * Filled from the JSON key "result". It is null when the server omits it, even if show is 1.
     */
    @SerializedName("result")
    public PoiQuestion poiQuestion;

    public PoiFeedbackEntity() {
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Static nested class, so Gson can create it without an enclosing PoiFeedbackEntity.
     */
    public static class PoiQuestion {
        @SerializedName("poiID")
        public String poiId;

        @SerializedName("poiName")
        public String poiName;

        @SerializedName("questionID")
        public String questionId;

        /**
         * 问题具体内容
         */
        @SerializedName("question")
        public String question;

        /**
         * Null when "options" is absent. Each element's toString prints its type and content.
         */
        @SerializedName("options")
        public List<PoiOption> options;

        public PoiQuestion() {
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public String toString() {
            return "{ poi: " + poiId
                    + " poiName: " + poiName
                    + " questionId: " + questionId
                    + " question: " + question
                    + " options: " + options
                    + "}";
        }
    }

    public static class PoiOption {

        @SerializedName("type")
        public int type;

        @SerializedName("content")
        public String content;

        public PoiOption() {
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public String toString() {
            return "{ type: " + type + " content: " + content + "}";
        }
    }


    /**
     * Only the exact value 1 gives true. A missing key leaves 0, and any other number such as 2
     * also gives false.
     */
    public boolean isShow() {
        return show == 1;
    }

    @Override
    public String toString() {
        return "{"
                + " show: " + show
                + " poiQuestion: " + poiQuestion
                + "}";
    }
}
