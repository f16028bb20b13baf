// Stand-in for Minecraft's Tab list: a row a tab list entry, the score right-aligned.
package net.minecraft.client.gui.components;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.world.scores.*;

public class PlayerTabOverlay {
    private final Minecraft minecraft;
    private final Font font = new Font();

    public PlayerTabOverlay(Minecraft minecraft) { this.minecraft = minecraft; }

    public void extract(GuiGraphicsExtractor extractor, Scoreboard scoreboard, Objective objective) {
        int y = 10;
        for (PlayerInfo info : minecraft.getConnection().getOnlinePlayers()) {
            String name = info.getProfile().name();
            extractor.text(font, Component.literal(name), 10, y, -1);
            if (objective != null) {
                extractTablistScore(objective, y, ReadOnlyScoreInfo.safeFormatValue(scoreboard.getPlayerScoreInfo(ScoreHolder.forNameOnly(name),
                        objective), objective.numberFormatOrDefault(StyledFormat.NO_STYLE)), 10, 150, info.getProfile().id(), extractor);
            }
            y += 9;
        }
    }

    private void extractTablistScore(Objective objective, int y, Component score, int left, int right, UUID profileId,
            GuiGraphicsExtractor extractor) {
        // The score is always drawn as text in this stub, with left and profileId unused;
        // Minecraft's Tab list draws heart icons for an objective of the hearts render type.
        extractor.text(font, score, right - font.width(score), y, -1);
    }
}
