/*
 * Tests the end-icon delegates attached to a Material TextInputLayout, along with a few listener
 * and task classes. Each listener and task is built with a target and an integer, and each test
 * drives that object directly and checks the visible effect on the widget. setUp gives every test
 * a themed activity that is created, started, resumed and visible, holding the layout and its
 * EditText, so focus, popups and end icons behave as they do when attached.
 */
package ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.camera.stamp.R;
import editor.StampClickListener;
import textfield.ClearTextIconDelegate;
import textfield.DropdownMenuIconDelegate;
import textfield.PasswordToggleIconDelegate;
import ui.listeners.CheckedChangeListener;

@RunWith(RobolectricTestRunner.class)
public class TextFieldBranchesTest {
    private ContextThemeWrapper themed;
    private TextInputLayout layout;
    private EditText field;

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // Every widget is created with the app's AppTheme, so the Material widgets get their theme
        // attributes.
        themed = new ContextThemeWrapper(controller.get(), R.style.AppTheme);
        LinearLayout root = new LinearLayout(themed);
        layout = new TextInputLayout(themed);
        field = new EditText(themed);
        layout.addView(field);
        // A custom end icon with a drawable gives the delegates an icon to show, hide and check.
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconDrawable(R.drawable.ic_baseline_delete_24);
        root.addView(layout);
        controller.get().setContentView(root);
        // Running the activity to visible attaches the views, which focus requests and popups
        // need.
        controller.start().resume().visible();
    }

    @Test
    public void clearTextIconClearsAndShowsPerFieldState() {
        ClearTextIconDelegate clear = new ClearTextIconDelegate(layout, field);
        field.setText("abc");
        field.requestFocus();
        // Gaining focus while the field holds text makes the end icon visible.
        new FocusHintListener(clear, 1).onFocusChange(field, true);
        assertTrue(layout.isEndIconVisible());
        new ActivityClickListener(clear, 3).onClick(layout);
        assertEquals("", field.getText().toString());
        // With the field now empty, the same focus event hides the icon.
        new FocusHintListener(clear, 1).onFocusChange(field, true);
        assertFalse(layout.isEndIconVisible());
    }

    @Test
    public void dropdownIconOpensAndFocusLossResetsIt() {
        AutoCompleteTextView menu = new AutoCompleteTextView(themed);
        menu.setAdapter(new ArrayAdapter<>(themed, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        ((LinearLayout) layout.getParent()).addView(menu);
        DropdownMenuIconDelegate dropdown = new DropdownMenuIconDelegate(layout, menu);
        new ActivityClickListener(dropdown, 2).onClick(layout);
        assertTrue(dropdown.isIconChecked());
        assertTrue(menu.isPopupShowing());
        // Losing focus clears the delegate's focus flag and unchecks the icon.
        new FocusHintListener(dropdown, 2).onFocusChange(menu, false);
        assertFalse(dropdown.editTextHasFocus);
        assertFalse(dropdown.isIconChecked());
    }

    @Test
    public void chipBranchForwardsTheCheckChange() {
        Chip chip = new Chip(themed);
        boolean[] seen = {false};
        chip.setOnCheckedChangeListener((button, checked) -> seen[0] = checked);
        // The listener passes the check change on to the chip's own listener with the value true.
        new CheckedChangeListener(chip, 2).onCheckedChanged(chip, true);
        assertTrue(seen[0]);
    }

    @Test
    public void colourTaskSelectsTheColourOnThePicker() {
        ColorPickerView picker = new ColorPickerView(themed, Robolectric.buildAttributeSet().build());
        // The picker is measured and laid out at 100x100 before the palette is set, so it has a
        // size to select a colour in.
        picker.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 100, 100);
        picker.setHsvPaletteDrawable();
        // run() is called directly, so the colour is applied on the test thread before the
        // assertion.
        new UiUpdateTask(picker, 0xFF00FF00, 1).run();
        assertEquals(0xFF00FF00, picker.getColor());
    }

    @Test
    public void passwordToggleShowsAndHidesKeepingTheCursor() {
        field.setText("hunter2");
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The cursor is placed at 3 so the test can see it kept through both toggles.
        field.setSelection(3);
        StampClickListener toggle = new StampClickListener(new PasswordToggleIconDelegate(layout, field), 7);
        toggle.onClick(layout);
        // The first click removes the masking, and a null transformation shows the text in plain
        // form.
        assertNull(field.getTransformationMethod());
        assertEquals(3, field.getSelectionEnd());
        toggle.onClick(layout);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, field.getSelectionEnd());
    }
}
