package almetra.magicform.base;

/**
 * When the rules of a form are checked.
 */
public enum ValidationMode {

    /**
     * Only when <code>MagicForm.validate()</code> is called.
     */
    ON_VALIDATE
}
