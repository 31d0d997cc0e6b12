// Stand-in for NeoForge's OnlyIn: marks what exists on one physical side only (kept in the class file).
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
