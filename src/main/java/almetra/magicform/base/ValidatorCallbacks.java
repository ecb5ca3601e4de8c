package almetra.magicform.base;

import java.util.List;

/**
 * Result of <code>MagicForm.validate()</code>.
 */
public interface ValidatorCallbacks {

    /**
     * Every field passed its rules.
     */
    void onSuccess();

    /**
     * @param errors One error per failing field, in the order the fields were added.
     */
    void onFailed(List<FormError> errors);
}
