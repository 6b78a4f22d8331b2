// Stand-in for the game's namespaced id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Unlike the game's, this checks no characters and never throws on an invalid namespace or
     * path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }
}
