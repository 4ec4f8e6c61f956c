/*
 * Maps language codes to the ids of an article's translated versions, parsed as a list of language
 * entries with `id` and `code` attributes.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain;

import androidx.annotation.Keep;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class I18n {

    @ElementList(inline = true, required = false)
    List<Lang> langList;

    /**
     * Scans the entries in order and returns the id of the first entry whose code equals
     * `code.toString()`. For example, `EN` matches an entry with code "en". The method returns
     * null when the list is absent or when no entry matches.
     */
    public String getIdForLanguage(ArticleLanguageCodes code) {
        if (langList == null) {
            return null;
        }

        for (Lang lang : langList) {
            if (lang.getCode().equals(code.toString()))
                return lang.getId();
        }

        return null;
    }

    public List<Lang> getLangList() {
        return langList;
    }

    /**
     * Kept from shrinking for reflective parsing, and visible only within this package.
     */
    @Keep
    static class Lang {

        @Attribute
        private String id;

        @Attribute
        private String code;

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }
    }
}
