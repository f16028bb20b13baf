// Stand-in for Minecraft's client launcher: takes --gameDir DIR and --username NAME.
package net.minecraft.client.main;

import java.io.File;
import java.util.List;
import net.minecraft.client.Minecraft;

public class Main {
    public static void main(String[] args) throws InterruptedException {
        List<String> list = List.of(args);
        new Minecraft(new File(list.get(list.indexOf("--gameDir") + 1)), list.get(list.indexOf("--username") + 1)).run();
    }
}
