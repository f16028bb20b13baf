/*
 * Drives the mod end to end through the game classes: most tests build a Minecraft client on a
 * fresh temporary game folder, join a world with an integrated server and advance it by calling
 * tick(). Results are read from two places: the server scoreboard's chaosheart objective, and the
 * texts of the last frame drawn. That frame holds other players' name tags and, while the
 * player-list key is down, the Tab list. The loader starts the mod only once per process, so
 * registered listeners and HeartConfig's values carry from test to test, and tests that change
 * them put them back.
 */
package com.chaos.heart;

import static org.junit.jupiter.api.Assertions.*;

import com.chaos.heart.config.HeartConfig;
import com.mojang.authlib.GameProfile;
import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.Consumer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.entity.FakePlayer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.*;
import net.minecraft.world.scores.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, through the stand-in game, which starts and weaves the mod as fabric.mod.json says. */
class ChaosHeartTest {
    /**
     * What the mod must write for a missing or unparsable config, compared exactly: two-space
     * indent, one key a line, and the symbol as a raw character.
     */
    static final String DEFAULTS = "{\n  \"showInTab\": true,\n  \"showAboveName\": true,\n  \"symbol\": \"❤\"\n}";

    /**
     * The game folder for this test only; each new Minecraft relaunches the loader with it, so
     * config/ also lives here.
     */
    @TempDir
    Path dir;
    Minecraft mc;
    ServerPlayer friend;

    /**
     * Joins and ticks once, so the server has ticked and one frame exists before any check.
     */
    Minecraft start() {
        mc = new Minecraft(dir.toFile(), "Tester");
        mc.joinWorld();
        mc.tick();
        return mc;
    }

    ServerPlayer me() {
        return mc.getSingleplayerServer().getPlayerList().getPlayers().get(0);
    }

    Scoreboard board() {
        return mc.getSingleplayerServer().getScoreboard();
    }

    ReadOnlyScoreInfo score() {
        // Null while the player has no score in chaosheart, as happens right after joining and
        // before the first tick.
        return board().getPlayerScoreInfo(me(), board().getObjective("chaosheart"));
    }

    /**
     * The whole text must be white and its first sibling must carry the heart colour: red at plain
     * health and gold with absorption in these tests.
     */
    static void assertHearts(String number, ChatFormatting heart, Component text) {
        assertEquals(number + "❤", text.getString());
        assertEquals(ChatFormatting.WHITE, text.getStyle().color());
        assertEquals(heart, text.getSiblings().get(0).getStyle().color());
    }

    static MultiBufferSource.Text find(MultiBufferSource frame, String text) {
        // Matches the whole text; when nothing matches, orElseThrow fails the test with
        // NoSuchElementException.
        return frame.texts.stream().filter(t -> t.text().getString().equals(text)).findFirst().orElseThrow();
    }

    MultiBufferSource.Text seen(String text) {
        return find(mc.gameRenderer.mainRenderTarget(), text);
    }

    MultiBufferSource.Text drawn(String text) {
        mc.tick();
        return seen(text);
    }

    void startWithFriend() {
        friend = start().getSingleplayerServer().placeNewPlayer(new GameProfile(UUID.randomUUID(), "Friend"), new ClientPacketListener());
    }

    void other(int value, DisplaySlot slot) {
        // The friend's value gets HeartText's own format and the pts display name, and the
        // objective replaces chaosheart in the given slot.
        Objective other = board().addObjective("other", null, Component.literal("pts"), null, false, null);
        board().getOrCreatePlayerScore(friend, other).set(value);
        board().getOrCreatePlayerScore(friend, other).numberFormatOverride(new FixedFormat(HeartText.of(value)));
        board().setDisplayObjective(slot, other);
    }

    @Test
    void objectiveIsSetUpAtEachStartAsTheConfigSays() throws Exception {
        start();
        assertSame(board().getObjective("chaosheart"), board().getDisplayObjective(DisplaySlot.BELOW_NAME));
        assertSame(board().getObjective("chaosheart"), board().getDisplayObjective(DisplaySlot.LIST));
        mc.leaveWorld();
        Files.writeString(dir.resolve("config/chaosheart.json"), "{\"showAboveName\": false}");
        HeartConfig.load();
        // The saved objective is reused: adding it again would throw.
        mc.joinWorld();
        assertNull(board().getDisplayObjective(DisplaySlot.BELOW_NAME));
        assertSame(board().getObjective("chaosheart"), board().getDisplayObjective(DisplaySlot.LIST));
        mc.leaveWorld();
        // Put back so later tests in this process don't keep showAboveName false.
        Files.writeString(dir.resolve("config/chaosheart.json"), "{}");
        HeartConfig.load();
    }

    @Test
    void scoreIsHealthPlusAbsorptionInHearts() {
        start();
        assertHearts("20", ChatFormatting.RED, score().numberFormat().format(0));
        me().addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 0));
        mc.tick();
        assertHearts("24", ChatFormatting.GOLD, score().numberFormat().format(0));
        me().setHealth(0);
        mc.tick();
        assertEquals(0, score().value());
        mc.leaveWorld();
    }

    @Test
    void leavingDropsTheScoreAndANewStartWritesItAgain() {
        // Rejoining without a tick shows that the score is dropped on leaving and written again on
        // the first tick.
        start().leaveWorld();
        mc.joinWorld();
        assertNull(score());
        mc.tick();
        assertEquals(20, score().value());
        mc.leaveWorld();
    }

    @Test
    void configIsWrittenWithDefaultsAndRepaired() throws Exception {
        // Only relaunches the loader on this folder, so HeartConfig uses its
        // config/chaosheart.json; no world is joined.
        new Minecraft(dir.toFile(), "Tester");
        Path file = dir.resolve("config/chaosheart.json");
        HeartConfig.load();
        assertEquals(DEFAULTS, Files.readString(file));
        Files.writeString(file, "{\"symbol\": \"\"}");
        HeartConfig.load();
        assertEquals("❤", HeartConfig.get().symbol);
        Files.writeString(file, "not json {");
        HeartConfig.load();
        assertEquals(DEFAULTS, Files.readString(file));
    }

    @Test
    void heartTextRules() {
        ServerPlayer player = new ServerPlayer(new GameProfile(UUID.randomUUID(), "P"));
        player.setHealth(19.2F);
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 0));
        // 19.2 health plus the 4 that absorption adds in the test above makes 23.2, so 24 means
        // the sum is rounded up.
        assertEquals(24, HeartText.value(player));
        assertFalse(HeartText.isLow(0) || HeartText.isLow(5));
        assertTrue(HeartText.isLow(1) && HeartText.isLow(4));
        assertEquals(1.35F, HeartText.beatScale(22), 1e-3F);
        assertEquals(1.21F, HeartText.beatScale(6), 1e-3F);
        for (float t = 0; t < 20; t += 0.25F) {
            assertTrue(HeartText.beatScale(t) >= 1 && HeartText.beatScale(t) <= 1.351F);
        }
    }

    @Test
    void nameTagDrawsHeartsAboveTheName() {
        startWithFriend();
        // The hearts line sits 0.25875 block above the friend's name, unscaled; only two texts
        // exist because the local player's own tag is never drawn.
        MultiBufferSource.Text hearts = drawn("20❤");
        assertEquals(0.25875F, hearts.y() - seen("Friend").y(), 1e-5F);
        assertEquals(1F, hearts.scale());
        assertHearts("20", ChatFormatting.RED, hearts.text());
        assertEquals(2, mc.gameRenderer.mainRenderTarget().texts.size());
        friend.setHealth(3);
        // The next tick makes it 2, the beat's first peak.
        friend.tickCount = 1;
        assertEquals(HeartText.beatScale(2), drawn("3❤").scale());
        FakePlayer fake = FakePlayer.get(mc.getSingleplayerServer().overworld(), new GameProfile(UUID.randomUUID(), "Fake"));
        fake.setHealth(7);
        mc.getSingleplayerServer().overworld().addNewPlayer(fake);
        drawn("7❤");
        other(5, DisplaySlot.BELOW_NAME);
        drawn("5❤ pts");
        assertEquals(4, mc.gameRenderer.mainRenderTarget().texts.size());
        mc.leaveWorld();
    }

    @Test
    void tabListBeatsALowHeartAroundItsCentre() {
        startWithFriend();
        friend.setHealth(3);
        mc.options.keyPlayerList.setDown(true);
        MultiBufferSource.Text heart = drawn("❤");
        // Start and drawn each ticked once, so guiTicks is 2, the beat's first peak, which is why
        // the scale passes 1.3.
        float scale = HeartText.beatScale(mc.gui.hud.getGuiTicks());
        assertTrue(scale > 1.3F);
        assertEquals(scale, heart.scale());
        // The heart scales around its centre: the digit 3 is 6 pixels wide, so the unscaled
        // heart's centre is at x+9, and its left edge moves to x+9-3*scale.
        assertEquals(seen("3").x() + 9 - 3 * scale, heart.x(), 1e-3F);
        assertEquals(1F, drawn("20❤").scale());
        other(2, DisplaySlot.LIST);
        assertEquals(1F, drawn("2❤").scale());
        mc.leaveWorld();
    }

    @Test
    void selfTestRunsItsSceneAndSavesScreenshots() throws Exception {
        mc = new Minecraft(dir.toFile(), "Tester");
        List<Consumer<Minecraft>> ticks = ClientTickEvents.END_CLIENT_TICK;
        int before = ticks.size();
        ClientModInitializer client = FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).get(0);
        client.onInitializeClient();
        assertEquals(before, ticks.size());
        System.setProperty("chaosheart.selftest", "");
        client.onInitializeClient();
        assertEquals(before + 1, ticks.size());
        Path shots = dir.resolve("screenshots");
        MultiBufferSource[] gold = new MultiBufferSource[1];
        // Runs after the self test's listener each tick and keeps the last frame from the first
        // tick in which the gold name-tag screenshot exists; since listeners run before that
        // tick's render, this is the previous tick's frame.
        ticks.add(m -> gold[0] = gold[0] == null && Files.exists(shots.resolve("selftest_02_nametag_gold.png"))
                ? m.gameRenderer.mainRenderTarget() : gold[0]);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        try {
            assertTimeoutPreemptively(Duration.ofMinutes(1), mc::run);
        } finally {
            System.setErr(err);
            // Removes the self test's listener and this capture, which would otherwise fire in
            // later tests, and clears the property for the same reason.
            ticks.subList(before, ticks.size()).clear();
            System.clearProperty("chaosheart.selftest");
        }
        assertTrue(log.toString().contains("[selftest] terminado"));
        assertEquals(45, shots.toFile().list().length);
        MultiBufferSource.Text hearts = find(gold[0], "24❤");
        assertHearts("24", ChatFormatting.GOLD, hearts.text());
        // A larger y is higher in the world, so the gold hearts are drawn above the friend's name.
        assertTrue(hearts.y() > find(gold[0], "ChaosFriend").y());
    }
}
