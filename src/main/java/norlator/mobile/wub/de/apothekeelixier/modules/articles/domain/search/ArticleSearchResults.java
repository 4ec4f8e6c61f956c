/*
 * Parses the root `articles` element of a search response, whose `customerNumber`, `results` and
 * `type` attributes are all required. The `article` child elements sit inline and are optional,
 * and each becomes an `ArticleTeaser`.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Wrapper Class for ArticleSearch portal XML response.
 *
 */

@Root(name = "articles")
public class ArticleSearchResults {

    @Attribute
    String customerNumber;

    /**
     * Taken as stated in the response rather than counted from the list, so it need not equal the
     * number of parsed teasers.
     */
    @Attribute
    int results;

    @Attribute
    String type;

    /**
     * Stays null when the response holds no article elements, so `getTeaserList` can return null
     * instead of an empty list.
     */
    @ElementList(inline = true, required = false)
    ArrayList<ArticleTeaser> articles;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public int getResultsCount() {
        return results;
    }

    public ArrayList<ArticleTeaser> getTeaserList() {
        return articles;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ArticleSearchResults{" +
                "customerNumber='" + customerNumber + '\'' +
                ", results=" + results +
                ", type='" + type + '\'' +
                ", articles=" + articles +
                '}';
    }
}
