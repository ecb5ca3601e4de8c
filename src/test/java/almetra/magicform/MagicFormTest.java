/*
 * Tests the form library's single-field validations on real EditText views under Robolectric, and
 * how a form in ON_VALIDATE mode reports errors. text builds a view with the given content, and
 * valid runs one validation against it. The second test drives a form through three validate
 * calls, changing the texts and the field set between them. It records each listener callback to
 * check which errors were reported.
 */
package almetra.magicform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import almetra.magicform.base.FormError;
import almetra.magicform.base.FormField;
import almetra.magicform.base.ValidationMode;
import almetra.magicform.base.ValidatorCallbacks;
import almetra.magicform.validation.Validation;
import almetra.magicform.validation.ValidationLength;
import almetra.magicform.validation.ValidationMaxLength;
import almetra.magicform.validation.ValidationMinLength;
import almetra.magicform.validation.ValidationNotEmpty;
import almetra.magicform.validation.ValidationRegex;

@RunWith(RobolectricTestRunner.class)
public class MagicFormTest {

    private EditText text(String value) {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText(value);
        return view;
    }

    private boolean valid(Validation validation, String value) {
        return validation.isValid(text(value));
    }

    @Test
    public void eachValidation() {
        assertFalse(valid(new ValidationNotEmpty(), ""));
        // Whitespace-only text counts as empty.
        assertFalse(valid(new ValidationNotEmpty(), "  "));
        assertTrue(valid(new ValidationNotEmpty(), "a"));

        Validation digits = new ValidationRegex(Pattern.compile("\\d+"));
        assertTrue("empty text passes a pattern", valid(digits, ""));
        assertTrue(valid(digits, "123"));
        assertFalse("the whole text must match", valid(digits, "12a"));

        // Both bounds are inclusive: lengths 1 and 5 fail, while 2 and 4 pass.
        assertFalse(valid(new ValidationLength(2, 4), "a"));
        assertTrue(valid(new ValidationLength(2, 4), "ab"));
        assertTrue(valid(new ValidationLength(2, 4), "abcd"));
        assertFalse(valid(new ValidationLength(2, 4), "abcde"));
        assertTrue("no bounds", valid(new ValidationLength(null, null), ""));
        assertFalse(valid(new ValidationMinLength(3), "ab"));
        assertTrue("no upper bound", valid(new ValidationMinLength(3), "abcdefghijklmnop"));
        assertTrue("no lower bound", valid(new ValidationMaxLength(3), ""));
        assertFalse(valid(new ValidationMaxLength(3), "abcd"));
    }

    @Test
    public void firstFailurePerFieldMarksViewsAndRemovedFieldStopsBlocking() {
        EditText name = text("");
        EditText code = text("ok");
        FormField nameField = new FormField(name)
                .addValidation(new ValidationNotEmpty().setMessage("required"))
                .addValidation(new ValidationMinLength(3).setMessage("short"));
        FormField codeField = new FormField(code).addValidation(new ValidationMaxLength(2).setMessage("long"));
        final List<List<FormError>> failures = new ArrayList<>();
        // A one-element array lets the anonymous listener increment a count held by a final local.
        final int[] successes = {0};
        MagicForm form = new MagicForm(ValidationMode.ON_VALIDATE).addField(nameField).addField(codeField)
                .setListener(new ValidatorCallbacks() {
                    @Override
                    public void onSuccess() {
                        successes[0]++;
                    }

                    @Override
                    public void onFailed(List<FormError> errors) {
                        failures.add(errors);
                    }
                });

        // Round one: name is empty, so NotEmpty fails and MinLength is not reported. Code "ok" has
        // length 2, within its maximum, so there is a single error.
        form.validate();
        assertEquals(1, failures.get(0).size());
        assertSame(nameField, failures.get(0).get(0).getField());
        assertEquals("only the first failing rule counts", "required", name.getError().toString());
        assertNull(code.getError());

        // Round two: "ab" passes NotEmpty, but its length 2 is under 3. "abc" has length 3, over
        // the maximum of 2, so both fields fail.
        name.setText("ab");
        code.setText("abc");
        form.validate();
        assertEquals(2, failures.get(1).size());
        assertEquals("short", name.getError().toString());
        assertEquals("long", code.getError().toString());

        // Round three: with the name field removed, only code "a" is checked. It passes, so
        // onSuccess runs once, its earlier error is cleared and no third failure list is added.
        code.setText("a");
        form.removeField(nameField);
        form.validate();
        assertEquals(1, successes[0]);
        assertNull("a passing field is cleared", code.getError());
        assertEquals(2, failures.size());
    }
}
