package almetra.magicform.validation;

/**
 * <p>
 *  Validation to check min length of the view text.
 * </p>
 *
 */
public class ValidationMinLength extends ValidationLength {

    /**
     * A null maximum leaves only the lower bound in force.
     */
    public ValidationMinLength(Integer minLength){
        super(minLength, null);
    }

}
