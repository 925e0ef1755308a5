/*
 * Builds the ObjectBox model for the single VoiceBean entity and hands it to a store builder.
 * builder() turns the model from getModel() into bytes, then registers the VoiceBean_ entity info
 * on the same BoxStoreBuilder, so callers get a builder ready for further settings and build().
 * The id/uid pairs must stay as they are, since the store matches stored data to entities and
 * properties by them.
 */
package com.valsavia.musicclipds.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    /**
     * Each call makes a fresh builder with a newly built model byte array.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(VoiceBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Last entity id and uid must match the VoiceBean entity's id/uid pair below, or the
        // store rejects or misreads the model.
        modelBuilder.lastEntityId(1, 4684134711259161931L);
        // No indexes or relations are declared, so both last ids are 0 with uid 0.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder;

        //region VoiceBean
        entityBuilder = modelBuilder.entity("VoiceBean");
        // lastPropertyId names property 19, lastModifiedString, with the same uid as its property
        // line; ids 7 and 12 are not used by any property here.
        entityBuilder.id(1, 4684134711259161931L).lastPropertyId(19, 3917794583333386891L);
        // Lets the store create objects through VoiceBean's public no-argument constructor before
        // filling their fields.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // PropertyFlags.ID makes this long the object key; NOT_NULL marks the primitive fields,
        // here and on type, duration, startMixtureTime and lastModified.
        entityBuilder.property("id", PropertyType.Long).id(1, 2361519514392138254L).flags(PropertyFlags.ID | PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(15, 5680657431253323533L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("firstLetter", PropertyType.String).id(2, 4185350316789528753L);
        entityBuilder.property("size", PropertyType.String).id(3, 3824560388588144774L);
        entityBuilder.property("url", PropertyType.String).id(4, 6270009690216841145L);
        entityBuilder.property("duration", PropertyType.Long).id(5, 1478285964979179091L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("album", PropertyType.String).id(6, 6286253323810480134L);

        entityBuilder.property("name", PropertyType.String).id(10, 4979315069161510443L);
        entityBuilder.property("artist", PropertyType.String).id(8, 2770692379685739748L);
        entityBuilder.property("format", PropertyType.String).id(9, 5343203203306496506L);
        entityBuilder.property("fullName", PropertyType.String).id(11, 8458223360515662703L);
        entityBuilder.property("year", PropertyType.String).id(14, 5408616695171397863L);
        entityBuilder.property("remark", PropertyType.String).id(13, 8521346290555977014L);
        entityBuilder.property("startMixtureTime", PropertyType.Float).id(16, 678674231058854018L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("allPinyin", PropertyType.String).id(17, 3683128384500078214L);

        entityBuilder.property("lastModified", PropertyType.Long).id(18, 8438851926864742480L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastModifiedString", PropertyType.String).id(19, 3917794583333386891L);

        entityBuilder.entityDone();
        //endregion

        return modelBuilder.build();
    }
}
