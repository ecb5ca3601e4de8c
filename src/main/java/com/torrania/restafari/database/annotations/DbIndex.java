package com.torrania.restafari.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation which we will use to denote Database columns that should be indexed by Android database.
 * It should ideally be used alongside DbField annotation.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface DbIndex {

}
