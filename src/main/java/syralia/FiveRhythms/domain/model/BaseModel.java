/*
 * Database model base whose subclasses must supply a long id through getId.
 */
package syralia.FiveRhythms.domain.model;

import com.torrania.restafari.database.DatabaseModel;

public abstract class BaseModel extends DatabaseModel {

    public abstract long getId();

}
