/*
 * Magazine element mapped by Simple XML from its attributes, of which only title is required.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.magazines.domain;

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class Magazine {

    @Attribute
    String title;

    @Attribute(required = false)
    String version;

    @Attribute(required = false)
    String image;

    /**
     * An absent articleId attribute leaves the primitive at 0, and an absent optional String stays
     * null.
     */
    @Attribute(required = false)
    long articleId;

    /**
     * These two fields carry no annotation, so the XML mapping leaves them alone; they are set
     * only through the setters below.
     */
    String contentStr;
    Article content;

    public long getArticleId() {
        return articleId;
    }

    public Article getContent() {
        return content;
    }

    public void setContent(Article content) {
        this.content = content;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }
    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Leaves out contentStr and content, so the output stays short whatever article is attached.
     */
    @Override
    public String toString() {
        return "Magazine{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", articleId=" + articleId +
                ", version='" + version + '\'' +
                 '}';
    }


}
