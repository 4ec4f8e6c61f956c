/*
 * Holds the credit lines for a chapter's media, with each `mediaCredit` element parsed as its
 * text.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MediaCredits {

    /**
     * Read from the required `size` attribute, but it is never compared with the actual list
     * length.
     */
    @Attribute
    int size;
    @ElementList(entry = "mediaCredit", inline = true, required = false)
    List<String> mediaCredits;

    public List<String> getMediaCreditsList() {
        return mediaCredits;
    }

    @Override
    public String toString() {
        return "MediaCredits{" +
                "size=" + size +
                ", mediaCredits=" + mediaCredits +
                '}';
    }
}
