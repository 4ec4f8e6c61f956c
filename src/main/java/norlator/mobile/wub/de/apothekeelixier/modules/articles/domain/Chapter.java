/*
 * Holds one chapter parsed inside an article. Its `content` and `title` elements are required,
 * while `mediaCredits` and `overhead` may be missing. No element names are given, so Simple
 * matches each element to its field name, and `overhead` is only exposed through `toString`.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain;

import org.simpleframework.xml.Element;

public class Chapter {

    @Element
    String content;
    @Element(required = false)
    MediaCredits mediaCredits;
    @Element
    String title;
    @Element(required = false)
    String overhead;

    public String getContent() {
        return content;
    }

    public MediaCredits getMediaCredits() {
        return mediaCredits;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Chapter{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", overhead='" + overhead + '\'' +
                ", mediaCredits=" + mediaCredits +
                '}';
    }
}
