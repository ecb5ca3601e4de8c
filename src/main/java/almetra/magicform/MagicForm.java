package almetra.magicform;

import java.util.ArrayList;
import java.util.List;

import almetra.magicform.base.FormError;
import almetra.magicform.base.FormField;
import almetra.magicform.base.ValidationMode;
import almetra.magicform.base.ValidatorCallbacks;

/**
 * <p>
 *  A form is a list of fields, each with its validation rules. In ON_VALIDATE mode the rules
 *  run only when validate() is called.
 * </p>
 */
public class MagicForm {

    protected final ValidationMode mode;

    protected final List<FormField> fields = new ArrayList<>();

    protected ValidatorCallbacks listener;

    public MagicForm(ValidationMode mode) {
        this.mode = mode;
    }

    public MagicForm addField(FormField field) {
        fields.add(field);
        return this;
    }

    /**
     * A removed field is no longer validated, so it cannot block the form.
     */
    public void removeField(FormField field) {
        fields.remove(field);
    }

    public MagicForm setListener(ValidatorCallbacks listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Checks every field, marks the failing ones on their views and clears the others, then
     * reports to the listener: onSuccess when nothing failed, else onFailed with one error per
     * failing field, in field order.
     */
    public void validate() {
        List<FormError> errors = new ArrayList<>();
        for (FormField field : fields) {
            FormError error = field.validate();
            if (error != null) {
                errors.add(error);
            }
            field.showError(error);
        }

        if (listener != null) {
            if (errors.isEmpty()) {
                listener.onSuccess();
            } else {
                listener.onFailed(errors);
            }
        }
    }
}
