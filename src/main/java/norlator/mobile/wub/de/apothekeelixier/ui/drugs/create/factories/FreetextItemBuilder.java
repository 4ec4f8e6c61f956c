package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent;
import javax.inject.Inject;

public final class FreetextItemBuilder {
    @Inject
    public FreetextItemBuilder() {
    }

    
    /**
     * Returns a new Item on every call. Only the freetext field carries data.
     */
    public final Item createItem(String name, String person, String freeText) {
        // Every other field keeps its default.
        Item item = new Item();
        // name, person and freeText are packed into one serialized NoteContent string, not stored
        // in separate fields.
        item.setFreetext(new NoteContent(name, person, freeText).serialize());
        return item;
    }
    
}
