// Stand-in for Minecraft's ResourceManager (not the real class): reads one folder laid out as a
// resource pack, assets/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager implements ResourceProvider {
    private final Path assets;

    public ResourceManager(Path packRoot) {
        this.assets = packRoot.resolve("assets");
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        // One folder only; the game stacks packs, the top one winning.
        Path file = assets.resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? Optional.of(new Resource(file)) : Optional.empty();
    }

    /**
     * Every file below assets/<namespace>/<prefix>/, in every namespace, whose id passes the filter.
     */
    public Map<Identifier, Resource> listResources(String prefix, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new LinkedHashMap<>();
        if (!Files.isDirectory(assets)) return found;
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path namespace : namespaces.sorted().toList()) {
                Path folder = namespace.resolve(prefix);
                if (!Files.isDirectory(folder)) continue;
                List<Path> files;
                try (Stream<Path> walk = Files.walk(folder)) {
                    files = walk.filter(Files::isRegularFile).sorted().toList();
                }
                for (Path file : files) {
                    String path = namespace.relativize(file).toString().replace('\\', '/');
                    Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString(), path);
                    if (filter.test(id)) found.put(id, new Resource(file));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
