/*
 * Names the article classes that appear in teaser data, and each constant's text equals its name.
 * `ArticleTeaser` compares its `class` attribute with the texts of `SERVICE` and `P_NEWS` to tell
 * article sources apart.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search;

public enum ArticleTypes {

    APOTIP("APOTIP"),
    SERVICE("SERVICE"),
    FAQ("FAQ"),
    AHINT("AHINT"),
    GLOSSARY("GLOSSARY"),
    LABORATORY("LABORATORY"),
    LAB_VALUES("LAB_VALUES"),
    PLANT("PLANT"),
    OFFER("OFFER"),
    VOICE_HELP("VOICE_HELP"),
    P_NEWS("P_NEWS");

    private final String text;

    ArticleTypes(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
