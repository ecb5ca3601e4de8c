package almetra.magicform.base;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import almetra.magicform.validation.Validation;

/**
 * <p>
 *  A view of the form with its validation rules, checked in the order they were added.
 * </p>
 */
public class FormField {

    protected final View view;

    protected final List<Validation> validations = new ArrayList<>();

    public FormField(View view) {
        this.view = view;
    }

    public FormField addValidation(Validation validation) {
        validations.add(validation);
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * @return The error of the first rule that fails, or <code>null</code> when all pass.
     */
    public FormError validate() {
        for (Validation validation : validations) {
            if (!validation.isValid(view)) {
                return new FormError(this, validation.getMessage());
            }
        }
        return null;
    }

    /**
     * Shows the error's message on a TextView (or EditText); a null error clears it.
     */
    public void showError(FormError error) {
        if (view instanceof TextView) {
            ((TextView) view).setError(error != null ? error.getMessage() : null);
        }
    }
}
