package almetra.magicform.validation;

import android.view.View;
import android.widget.TextView;

/**
 * <p>
 *  Validation to check the length of the view text. A null bound is not checked.
 * </p>
 *
 */
public class ValidationLength extends Validation {

    protected final Integer minLength;

    protected final Integer maxLength;

    public ValidationLength(Integer minLength, Integer maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(View view) {
        int length = ((TextView) view).getText().length();
        return (minLength == null || length >= minLength)
                && (maxLength == null || length <= maxLength);
    }

}
