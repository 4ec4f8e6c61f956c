/*
 * Lists the languages an article can be requested in. Each language is tied to a menu item id and
 * a `Locale`, and `toString` gives the two-letter code used in matching and lookups.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search;

import java.util.Locale;

import mobile.wub.de.StBartholomaeusApotheke.R;

import org.apache.commons.lang3.LocaleUtils;

public enum ArticleLanguageCodes {

    DE("de", R.id.action_de, Locale.GERMAN),
    EN("en", R.id.action_en, Locale.ENGLISH),
    /**
     * `LocaleUtils.toLocale` parses "es_ES" into language "es" with country "ES". German, English,
     * French and Italian instead use the language-only constants.
     */
    ES("es", R.id.action_es, LocaleUtils.toLocale("es_ES")),
    FR("fr", R.id.action_fr, Locale.FRENCH),
    IT("it", R.id.action_it, Locale.ITALIAN),
    PL("pl", R.id.action_pl, LocaleUtils.toLocale("pl_PL")),
    RU("ru", R.id.action_ru, LocaleUtils.toLocale("ru_RU")),
    TR("tr", R.id.action_tr, LocaleUtils.toLocale("tr_TR"));

    private final String code;
    private final int menuId;
    private final Locale locale;

    ArticleLanguageCodes(String code, int menuId, Locale locale) {
        this.code = code;
        this.menuId = menuId;
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getMenuId() {
        return menuId;
    }

    @Override
    public String toString() {
        // Returns the lowercase code, which `I18n.getIdForLanguage` compares against each entry's
        // code.
        return code;
    }
}
