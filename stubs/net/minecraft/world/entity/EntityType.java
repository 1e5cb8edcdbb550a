// Stand-in for Minecraft's EntityType (not the real class): an entity's category and base class.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    private final MobCategory category;
    private final Class<? extends T> baseClass;

    public EntityType(MobCategory category, Class<? extends T> baseClass) {
        this.category = category;
        this.baseClass = baseClass;
    }

    public MobCategory getCategory() {
        return category;
    }

    public Class<? extends T> getBaseClass() {
        return baseClass;
    }
}
