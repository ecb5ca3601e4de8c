package almetra.magicform.validation;

/**
 * <p>
 *  Validation to check max length of the view text.
 * </p>
 *
 */
public class ValidationMaxLength extends ValidationLength {

    /**
     * A null minimum leaves only the upper bound in force.
     */
    public ValidationMaxLength(Integer maxLength) {
        super(null, maxLength);
    }

}
