/*
 * Extends the common status reply with the Language objects read from the languages array; the
 * list may be null if that key is absent, and setLanguages returns this.
 */
package com.zenvalor.playground.net.response;

import com.google.gson.annotations.SerializedName;
import com.zenvalor.playground.model.Language;

import java.util.List;

public class LanguagesResponse extends BaseResponse {

    @SerializedName("languages")
    private List<Language> mLanguages;

    public List<Language> getLanguages() {
        return mLanguages;
    }

    public LanguagesResponse setLanguages(List<Language> languages) {
        mLanguages = languages;
        return this;
    }
}
