/*
 * Turns one page object of an article's JSON into an ArticlePage. Its "widgets" array is parsed by
 * a new Gson per call that routes each Widget through the injected WidgetDeserializer. Before
 * parsing, the current article position, page position and article directory are copied into that
 * shared WidgetDeserializer so each widget knows where it sits. Callers set the directory and
 * article position, and call resetPagePosition between articles, because each deserialize call
 * stamps the page with pagePosition and then increments it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.m;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.ArticlePage;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.WidgetDeserializer;
import norlator.mobile.wub.de.apothekeelixier.utils.ValueParser;

import java.lang.reflect.Type;
import java.util.List;
import javax.inject.Inject;

/**
 * This class is responsible for parsing article page JSON to ArticlePage
 */
public class ArticlePageDeserializer implements JsonDeserializer<ArticlePage> {

    @Inject WidgetDeserializer widgetDeserializer;

    String articleDir;

    int articlePosition;

    // We save the page position in order to increment it after every page deserialization
    int pagePosition = 0;

    /**
     * Call this before the first page of each article. Without it, page indexes continue from the
     * previous article, for example 3 and 4 instead of 0 and 1.
     */
    public void resetPagePosition(){
        pagePosition = 0;
    }

    public void setArticlePosition(int articlePosition) {
        this.articlePosition = articlePosition;
    }

    @Inject public ArticlePageDeserializer(){

    }


    public void setArticleDir(String articleDir) {
        this.articleDir = articleDir;
    }

    @Override
    public ArticlePage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // New instance of Article Page
        ArticlePage articlePage = new ArticlePage();

        // Widgets list we want to extract
        List<Widget> widgets;

        // Register the widget deserializer for the Widget type
        GsonBuilder builder = new GsonBuilder();
        widgetDeserializer.setArticlePosition(articlePosition);
        // The page position is handed over before it is incremented further down, so widgets carry
        // the same page index as the page that holds them.
        widgetDeserializer.setPagePosition(pagePosition);
        widgetDeserializer.setArticleDir(articleDir);

        builder.registerTypeAdapter(Widget.class, widgetDeserializer);
        JsonObject jsonObject = json.getAsJsonObject();
        builder.setLenient();

        // A missing "widgets" member makes getAsJsonArray return null, and Gson returns null for a
        // null tree, so the page is given a null widget list.
        widgets = builder.create().fromJson(jsonObject.getAsJsonArray("widgets"),
                new TypeToken<List<Widget>>() {
                }.getType());

        // Extract thumbnail
        String thumbnail = null;
        // An absent "thumbnail" gives the placeholder text "no thumbnail" rather than null.
        if (json.getAsJsonObject().get("thumbnail") == null)
            thumbnail = "no thumbnail";
        else
            thumbnail = jsonObject.get("thumbnail").getAsString();

        // -1 stands for a page whose JSON has no backgroundColor member.
        int backgroundColor = -1;
        if (json.getAsJsonObject().get("backgroundColor") != null)
            backgroundColor = ValueParser.parseColor(jsonObject.get("backgroundColor").getAsString());

        articlePage.setWidgets(widgets);
        articlePage.setThumbnail(thumbnail);
        articlePage.setArticleIndex(articlePosition);
        // Post-increment: after a reset, three pages get the indexes 0, 1 and 2, and the counter
        // is left at 3.
        articlePage.setPageIndex(pagePosition++);
        articlePage.setBackgroundColor(backgroundColor);
        articlePage.setDirectoryPath(articleDir);

        return articlePage;
    }
}
