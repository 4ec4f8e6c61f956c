package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "article")
public class ArticleTeaser {

    @Attribute
    String id;

    @Attribute(name = "class")
    String clazz; // "class" is reserved keyword in java, use alternative name

    @Element(required = false)
    String htmlTitle;

    @Element(required = false)
    String overhead;

    /**
     * Title is the only required element; every other element may be absent and stay null.
     */
    @Element
    String title;

    @Element(required = false)
    String imageUrl;

    @Element(required = false)
    String imageCaption;

    @Element(required = false)
    String leadText;

    public String getId() {
        return id;
    }

    public String getTeaserClass() {
        return clazz;
    }

    public String getTeaserHtmlTitle() {
        return htmlTitle;
    }

    public String getTeaserImageUrl() {
        return imageUrl;
    }

    public String getTeaserLeadText() {
        return leadText;
    }

    public String getTeaserOverhead() {
        return overhead;
    }

    public String getTeaserTitle() {
        return title;
    }

    /**
     * Returns if article is pharmacy's or ApoNews
     *
     * @return true if article is ApoNews
     */
    public boolean isApoNews() {
        // Anything whose class is not exactly "SERVICE" counts as ApoNews, so a "P_NEWS" pharmacy
        // article also returns true here. Clazz is a required attribute, so it is set after
        // parsing.
        return !this.getTeaserClass().equals(ArticleTypes.SERVICE.getText());
    }

    /**
     * Returns if article is pharmacy's or ApoNews
     *
     * @return true if article is pharmacy's article
     */
    public boolean isPharmacyArticle() {
        // Only the exact, case-sensitive text "P_NEWS" counts as a pharmacy article.
        return this.getTeaserClass().equals(ArticleTypes.P_NEWS.getText());
    }
}
