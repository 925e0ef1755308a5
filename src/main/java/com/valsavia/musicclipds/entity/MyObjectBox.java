package com.valsavia.musicclipds.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox model for this package; VoiceBean is the only entity registered.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder modelBuilder = new BoxStoreBuilder(getModel());
        modelBuilder.entity(VoiceBean_.__INSTANCE);
        return modelBuilder;
    }

    private static byte[] getModel() {
        ModelBuilder modelData = new ModelBuilder();
        // Last entity id and uid must match the VoiceBean entity's id/uid pair on line 25, or the
        // store rejects or misreads the model.
        modelData.lastEntityId(1, 4684134711259161931L);
        // No indexes or relations exist, so both last ids stay zero.
        modelData.lastIndexId(0, 0L);
        modelData.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder;

        //region VoiceBean
        entityBuilder = modelData.entity("VoiceBean");
        // The entity's last property is 19 (lastModifiedString); a new property must take id 20
        // and move this pair to its id and uid.
        entityBuilder.id(1, 4684134711259161931L).lastPropertyId(19, 3917794583333386891L);
        entityBuilder.flags(1);

        // Property ids are not in field order; each id/uid pair is stored data, so renaming or
        // reordering fields must keep its pair.
        entityBuilder.property("id", 6).id(1, 2361519514392138254L).flags(5);
        entityBuilder.property("type", 5).id(15, 5680657431253323533L).flags(4);
        entityBuilder.property("firstLetter", 9).id(2, 4185350316789528753L);
        entityBuilder.property("size", 9).id(3, 3824560388588144774L);
        entityBuilder.property("url", 9).id(4, 6270009690216841145L);
        entityBuilder.property("duration", 6).id(5, 1478285964979179091L).flags(4);
        entityBuilder.property("album", 9).id(6, 6286253323810480134L);

        // Ids 7 and 12 are absent; they must never be reused for new properties.
        entityBuilder.property("name", 9).id(10, 4979315069161510443L);
        entityBuilder.property("artist", 9).id(8, 2770692379685739748L);
        entityBuilder.property("format", 9).id(9, 5343203203306496506L);
        entityBuilder.property("fullName", 9).id(11, 8458223360515662703L);
        entityBuilder.property("year", 9).id(14, 5408616695171397863L);
        entityBuilder.property("remark", 9).id(13, 8521346290555977014L);
        entityBuilder.property("startMixtureTime", 7).id(16, 678674231058854018L).flags(4);
        entityBuilder.property("allPinyin", 9).id(17, 3683128384500078214L);

        entityBuilder.property("lastModified", 6).id(18, 8438851926864742480L).flags(4);
        entityBuilder.property("lastModifiedString", 9).id(19, 3917794583333386891L);

        entityBuilder.entityDone();
        //endregion

        return modelData.build();
    }
}
