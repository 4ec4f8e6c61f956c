/*
 * Holds the XML reply of an emergency pharmacy search, which Simple XML maps into a list of
 * Response elements; only the first one is ever read. getResponse puts an empty Response in place
 * when none arrived, so the accessors return an empty list and zero counters instead of failing.
 * hasMorePages compares the rows seen so far with the total hit count.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "responses")
public class EmergencyPharmacySearchResult {
    @ElementList(entry = "response", inline = true, required = false)
    List<Response> responses;

    /**
     * A null or empty list is replaced by one empty Response and stored back, so later calls see
     * it too; its counters default to 0.
     */
    private Response getResponse() {
        if (responses == null || responses.size() == 0) {
            Response r = new Response();
            r.results = Collections.emptyList();
            responses = Arrays.asList(r);
        }
        return responses.get(0);
    }

    public List<EmergencyPharmacy> getEmergencyPharmacies() {
        return getResponse().results;
    }

    public boolean hasMorePages() {
        Response r = getResponse();
        // Rows covered so far: for example pageNum 2, pageSize 10 and retrieved 5 give 25, and
        // with hits 30 another page remains. With the empty fallback, 0 < 0 is false.
        int retrieved = r.pageNum * r.pageSize + r.retrieved;
        return retrieved < r.hits;
    }

    public int getPageNum() {
        return getResponse().pageNum;
    }

    @Attribute
    int retrievedResponses;

    static public class Response {
        @Attribute
        int hits;

        @Attribute
        int retrieved;

        @Attribute
        int pageSize;

        @Attribute
        int pageNum;

        @ElementList(entry = "result", required = false)
        List<EmergencyPharmacy> results;

    }
}
