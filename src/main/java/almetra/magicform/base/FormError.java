package almetra.magicform.base;

/**
 * <p>
 *  The failure of one field: the field and the message of the rule it did not pass.
 * </p>
 */
public class FormError {

    protected final FormField field;

    protected final String message;

    public FormError(FormField field, String message) {
        this.field = field;
        this.message = message;
    }

    public FormField getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
