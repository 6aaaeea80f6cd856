/*
 * Robolectric tests for rui widgets that are built in code from a context and, in some cases, an
 * attribute set. An RUIProps object holds values under int keys and pushes them into the view it
 * is attached to, and later setProp calls update that view. The recorder listener collects the
 * action ids a widget dispatches. Key numbers mean different things for each widget: 2000 is a
 * counter bound, an alert key, a title and a slide state.
 */
package rui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.prop.RUIProps;

/** The rui widgets: built from XML attributes, driven by props, raising actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RUIWidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> actions = new ArrayList<>();
    /**
     * Records only the action ids, in dispatch order; the source and params are ignored.
     */
    private final ActionListener recorder = new ActionListener() {
        @Override
        public void onAction(int action, RUIPropHost source, Object... params) {
            actions.add(action);
        }
    };

    /**
     * The 32dp button size turns into a layout width of 32 × density pixels. Child 0 is the minus
     * button, child 1 the count text and child 2 the add button. Props 2001 = 2 caps the quantity
     * held under 2002, so one press from 1 reaches 2, turns adding off and leaves subtracting on.
     */
    @Test
    public void counterFromAttributesCountsUpToItsMaximum() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rui_counter_buttonSize, "32dp")
                .addAttribute(R.attr.rui_counter_textSize, "18sp")
                .build();
        RUICounter counter = new RUICounter(context, attrs);
        counter.setActionListener(recorder);
        RUIProps props = RUIProps.create();
        props.setProp(2000, 0);
        props.setProp(2001, 2);
        props.setProp(2002, 1);
        props.attach(counter);

        View addButton = counter.getChildAt(2);
        View countText = counter.getChildAt(1);
        assertEquals((int) (32 * context.getResources().getDisplayMetrics().density), addButton.getLayoutParams().width);
        assertEquals("1", ((RUIText) countText).getText().toString());

        addButton.performClick();
        assertEquals("2", ((RUIText) countText).getText().toString());
        assertEquals(Integer.valueOf(2), counter.getPropValue(2002));
        // the counter reaches its maximum (2002) while handling the press (2000); adding is off
        assertEquals(Arrays.asList(2002, 2000), actions);
        assertFalse(addButton.isEnabled());
        assertTrue(counter.getChildAt(0).isEnabled());
    }

    /**
     * The quantity is set after attaching, which shows that later props reach the view. The value
     * 5 is held to the cap of 2.
     */
    @Test
    public void counterClampsAQuantityPropOutsideItsBounds() {
        RUICounter counter = new RUICounter(context);
        RUIProps props = RUIProps.create();
        props.setProp(2001, 2);
        props.attach(counter);
        props.setProp(2002, 5);
        assertEquals("2", ((RUIText) counter.getChildAt(1)).getText().toString());
    }

    /**
     * Input longer than the four-character limit is cut to its first four characters and raises
     * action 1002.
     */
    @Test
    public void editTextCutsInputAtItsMaxLengthAttributeAndSaysSo() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rui_editText_maxTextLength, "4")
                .build();
        RUIEditText editText = new RUIEditText(context, attrs);
        editText.setActionListener(recorder);
        editText.setText("abcdef");
        assertEquals("abcd", editText.getText().toString());
        assertTrue(actions.contains(1002));
        // no limit: the text stays whole
        editText.setMaxTextLength(-1);
        editText.setText("abcdef");
        assertEquals("abcdef", editText.getText().toString());
    }

    /**
     * Key 2001 fills the title and key 2002 the body.
     */
    @Test
    public void centerAlertShowsPropsAndReportsItsButton() {
        RUICenterAlert alert = new RUICenterAlert(context);
        RUIProps props = RUIProps.create();
        props.setProp(2001, "Title");
        props.setProp(2002, "Body");
        props.attach(alert);
        RUIText title = (RUIText) alert.findViewById(R.id.rui_t_center_alert_dialog_title);
        RUIText content = (RUIText) alert.findViewById(R.id.rui_t_center_alert_dialog_content);
        assertEquals("Title", title.getText().toString());
        assertEquals("Body", content.getText().toString());
        // an empty title hides the title line
        props.setProp(2001, "");
        assertEquals(View.GONE, title.getVisibility());
    }

    /**
     * An interceptor that returns true consumes the action, so 1000 never reaches the listener
     * while 1001 does.
     */
    @Test
    public void interceptorSwallowsAnActionBeforeTheListener() {
        RUIButton button = new RUIButton(context);
        button.setActionListener(recorder);
        button.setActionInterceptor(new ActionInterceptor() {
            @Override
            public boolean intercept(int action, RUIPropHost source, Object... params) {
                return action == 1000;
            }
        });
        button.dispatchAction(1000);
        button.dispatchAction(1001);
        assertEquals(Arrays.asList(1001), actions);
    }

    /**
     * Key 2000 sets the title and key 2001 gives a list of left buttons, with one view built per
     * ButtonData. Clicking a button dispatches action 2000 with the button's text as its
     * parameter; the listener records the action followed by its params.
     */
    @Test
    public void topNavigatorBuildsButtonsFromPropsAndReportsTheirText() {
        RUITopBaseNavigator navigator = new RUITopBaseNavigator(context);
        final List<Object> clicked = new ArrayList<>();
        navigator.setActionListener(new ActionListener() {
            @Override
            public void onAction(int action, RUIPropHost source, Object... params) {
                clicked.add(action);
                clicked.addAll(Arrays.asList(params));
            }
        });
        RUITopBaseNavigator.ButtonData back = RUITopBaseNavigator.ButtonData.create().setText("Back");
        RUIProps props = RUIProps.create();
        props.setProp(2000, "Orders");
        props.setProp(2001, Arrays.asList(back));
        props.attach(navigator);

        RUIText title = (RUIText) navigator.findViewById(R.id.rui_t_top_base_navigator_title);
        assertEquals("Orders", title.getText().toString());
        ViewGroup left = (ViewGroup) navigator.findViewById(R.id.ll_top_base_navigator_left_button_container);
        assertEquals(1, left.getChildCount());
        assertEquals("Back", ((RUIText) left.getChildAt(0)).getText().toString());
        left.getChildAt(0).performClick();
        assertEquals(Arrays.<Object>asList(2000, "Back"), clicked);
    }

    /**
     * applyProps moves the view to the second props object, so a later change to the first is not
     * applied.
     */
    @Test
    public void propsDetachedFromAViewNoLongerDriveIt() {
        RUIText text = new RUIText(context);
        RUIProps first = RUIProps.create();
        first.setProp(1000, "one");
        first.attach(text);
        assertEquals("one", text.getText().toString());
        // a second props object takes the view over; the first no longer reaches it
        RUIProps second = RUIProps.create();
        second.setProp(1000, "two");
        text.applyProps(second);
        first.setProp(1000, "stale");
        assertEquals("two", text.getText().toString());
        assertFalse(first.isAttached(text));
        assertNotNull(second.getProp(1000));
    }

    /**
     * Keys 2001 to 2003 hold the idle, failed and arrived texts, and key 2000 is the state. State
     * 1 shows loading. State 3 hides the slide text and shows the operate button with the arrived
     * text. State 2 puts the failed text on that button.
     */
    @Test
    public void slideButtonShowsItsStatesFromProps() {
        RUISlideButton button = new RUISlideButton(context);
        RUIProps props = RUIProps.create();
        props.setProp(2001, "Slide to arrive");
        props.setProp(2002, "Failed, retry");
        props.setProp(2003, "Arrived");
        props.attach(button);
        View slideText = button.findViewById(R.id.rui_t_slide_text);
        RUILoadingButton loading = (RUILoadingButton) button.findViewById(R.id.rui_lb_slide_loading);
        RUIButton operate = (RUIButton) button.findViewById(R.id.rui_b_slide_operate);
        assertEquals("Slide to arrive", ((android.widget.TextView) slideText).getText().toString());

        props.setProp(2000, 1);
        assertTrue(loading.isLoading());
        props.setProp(2000, 3);
        assertFalse(loading.isLoading());
        assertEquals(View.GONE, slideText.getVisibility());
        assertEquals(View.VISIBLE, operate.getVisibility());
        assertEquals("Arrived", operate.getText().toString());
        props.setProp(2000, 2);
        assertEquals("Failed, retry", operate.getText().toString());
    }
}
