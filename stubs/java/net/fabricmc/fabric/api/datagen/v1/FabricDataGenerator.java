// Stand-in for Fabric API's FabricDataGenerator: keeps the packs a datagen entrypoint creates.
// A pack here holds no providers, so a run writes only what is already in the output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class FabricDataGenerator {
    private final Path outputDir;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path outputDir) {
        this.outputDir = outputDir;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public int getPackCount() {
        return packs.size();
    }

    /** Counts the files in the output folder after the packs have run. */
    public long countOutputFiles() throws IOException {
        Files.createDirectories(outputDir);
        try (Stream<Path> files = Files.walk(outputDir)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    public static final class Pack {
    }
}
