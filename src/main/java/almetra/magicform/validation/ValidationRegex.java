package almetra.magicform.validation;

import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * <p>
 *  Validation to check that the whole view text matches a pattern. An empty text passes;
 *  add ValidationNotEmpty to require one.
 * </p>
 *
 */
public class ValidationRegex extends Validation {

    protected final Pattern pattern;

    public ValidationRegex(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean isValid(View view) {
        String text = ((TextView) view).getText().toString();
        return text.isEmpty() || pattern.matcher(text).matches();
    }

}
