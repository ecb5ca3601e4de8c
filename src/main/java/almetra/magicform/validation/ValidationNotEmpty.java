package almetra.magicform.validation;

import android.view.View;
import android.widget.TextView;

/**
 * <p>
 *  Validation to check that the view text, trimmed, is not empty.
 * </p>
 *
 */
public class ValidationNotEmpty extends Validation {

    @Override
    public boolean isValid(View view) {
        return !((TextView) view).getText().toString().trim().isEmpty();
    }

}
