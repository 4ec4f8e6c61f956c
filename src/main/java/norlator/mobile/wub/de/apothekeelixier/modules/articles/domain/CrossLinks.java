/*
 * Wraps the optional list of links from one article to other articles. Each link carries `id`,
 * `type` and `title` attributes.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain;

import androidx.annotation.Keep;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class CrossLinks {

    /**
     * Marked not required, so when no link elements are present this list stays null instead of
     * becoming empty, and callers must check for null.
     */
    @ElementList(inline = true, required = false)
    List<CrossLink> crossLinkList;

    public List<CrossLink> getCrossLinkList() {
        return crossLinkList;
    }

    @Override
    public String toString() {
        return "CrossLinks{" +
                "crossLinkList=" + crossLinkList +
                '}';
    }

    @Keep
    public static class CrossLink {

        /**
         * All three attributes use the default `required`, so a link element missing any of them
         * makes parsing fail.
         */
        @Attribute
        String id;

        @Attribute
        String type;

        @Attribute
        String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return "CrossLink{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
