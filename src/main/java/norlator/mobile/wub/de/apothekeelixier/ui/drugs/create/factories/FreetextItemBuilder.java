package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent;
import javax.inject.Inject;

public final class FreetextItemBuilder {
    @Inject
    public FreetextItemBuilder() {
    }

    
    /**
     * Returns a new Item on every call. Only the freetext field and the fixed 255 argument carry
     * data.
     */
    public final Item createItem(String name, String person, String freeText) {
        // Every other constructor argument is null. The 255 is passed on unchanged.
        Item item = new Item(null, null, null, null, null, null, null, null, 255, null);
        // name, person and freeText are packed into one serialized NoteContent string, not stored
        // in separate fields.
        item.setFreetext(new NoteContent(name, person, freeText).serialize());
        return item;
    }
    
}
