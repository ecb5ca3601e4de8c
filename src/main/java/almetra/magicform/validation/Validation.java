package almetra.magicform.validation;

import android.view.View;

/**
 * Every validation rule should extend from this class to ease
 * the way custom validations, and default validation rules are built.
 */

public abstract class Validation {

    /**
     * Null until setMessage is called.
     */
    private String mMessage;

    /**
     * Sets the message that will be displayed if the rule is not passed by the view.
     */
    public Validation setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * Gets the message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * Interface for Validation classes. Every child class should implement the <code>isValid<code/>
     * method.
     *
     * @param view To validate
     * @return <code>true</code> if the view is valid, <code>false</code> otherwise.
     */
    public abstract boolean isValid(View view);
}
