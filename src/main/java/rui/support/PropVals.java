package rui.support;

/**
 * Prop values shared by the widgets: the glyphs that icon texts show.
 */
public class PropVals {

    /**
     * The single right-pointing angle quotation mark, shown as text.
     */
    public static final String ICON_ARROW_RIGHT = "\u203A";
}
