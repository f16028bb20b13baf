// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent empty() { return literal(""); }
    static MutableComponent literal(String text) { return new MutableComponent(text); }

    Style getStyle();
    List<Component> getSiblings();
    MutableComponent plainCopy();
    String getString();
}
