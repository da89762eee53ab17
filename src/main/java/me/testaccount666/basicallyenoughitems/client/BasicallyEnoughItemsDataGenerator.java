package me.testaccount666.basicallyenoughitems.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Data generator for BasicallyEnoughItems mod.
 * Currently creates an empty pack and generates no data.
 * Only active during data generation runs.
 */
@Environment(EnvType.CLIENT)
public class BasicallyEnoughItemsDataGenerator implements DataGeneratorEntrypoint {

    /**
     * createPack is called with nothing added to the pack, so a data generation run produces no
     * output.
     */
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        fabricDataGenerator.createPack();
    }
}
