/*
 * Holds one article read by the Simple XML library, where each annotated field maps to a child
 * element and `id` maps to an attribute. A missing `author`, `chapters`, `i18n`, `title` or
 * `isEmailable` makes parsing fail, while `crossLinks`, `leadText` and `overhead` may be absent
 * and stay null. Equality and hashing depend on `id` alone, so two articles with the same id count
 * as equal whatever their other content.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain;

import java.util.List;
import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Article {

    /**
     * Shared instance built with no fields set, so its id is null, and any other `Article` whose
     * id is also null is equal to it.
     */
    public static final Article NONE;

    static {
        NONE = new Article();
    }

    @Element
    String author;
    /**
     * With `inline = true`, the chapter elements sit directly under the article element with no
     * wrapping list element.
     */
    @ElementList(inline = true)
    List<Chapter> chapters;
    @Element(required = false)
    CrossLinks crossLinks;
    @Element
    I18n i18n;
    @Attribute
    String id;
    @Element(required = false)
    String leadText;
    @Element
    String title;
    @Element
    boolean isEmailable;
    @Element(required = false)
    String overhead;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an instance of a subclass never equals a plain `Article`.
        if (o == null || Article.class != o.getClass()) return false;
        Article article = (Article) o;
        return Objects.equals(id, article.id);
    }

    public String getAuthor() {
        return author;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public CrossLinks getCrossLinks() {
        return crossLinks;
    }

    public I18n getI18n() {
        return i18n;
    }

    public String getId() {
        return id;
    }

    public String getLeadText() {
        return leadText;
    }

    public String getOverhead() {
        return overhead;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes only `id`, matching `equals`, so articles can serve as set or map keys by id.
        return Objects.hash(id);
    }

    public boolean isEmailable() {
        return isEmailable;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Article{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", overhead='" + overhead + '\'' +
                ", leadText='" + leadText + '\'' +
                ", isEmailable=" + isEmailable +
                ", i18n=" + i18n +
                ", crossLinks=" + crossLinks +
                ", chapters=" + chapters +
                '}';
    }

    /**
     * Each constant's text equals its name, so `toString` yields strings such as "LOW" or "HIGH".
     */
    public enum ArticleImageResolution {

        LOW("LOW"),
        MEDIUM("MEDIUM"),
        HIGH("HIGH");

        private final String text;

        ArticleImageResolution(String s) {
            text = s;
        }

        @Override
        public String toString() {
            return text;
        }
    }

}
