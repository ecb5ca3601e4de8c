/*
 * Gson response wrapper that maps the JSON "objects" array onto certification models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.CertificationModel;

public class CertificationsDTO
{
    @SerializedName("objects")
    public CertificationModel[] certifications;
}
