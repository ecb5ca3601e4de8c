/*
 * Gson response wrapper that maps the JSON "objects" array onto language models.
 */
package syralia.FiveRhythms.infrastructure.responseDTO;

import com.google.gson.annotations.SerializedName;

import syralia.FiveRhythms.domain.model.LanguageModel;

public class LanguagesDTO
{
    @SerializedName("objects")
    public LanguageModel[] languages;
}
