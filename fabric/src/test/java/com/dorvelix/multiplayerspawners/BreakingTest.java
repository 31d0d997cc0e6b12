/*
 * Drives spawner hits, chat messages and the allow_break command through the shared scene: players
 * join at given positions, host.hit and host.command act for them, and each test checks the
 * spawner's disabled-player set, the class_1303 count, the lines each player was sent, synced
 * payloads and the block at SPAWNER. Config and command changes made inside a test alter the later
 * steps of that same test.
 */
package com.dorvelix.multiplayerspawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.config.ModConfig;

import java.util.Set;

import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Hitting a spawner, group disabling, the break message, joining, the dungeon pickaxe, allow_break. */
class BreakingTest extends FabricScene {

    /**
     * Counts class_1303 entities in the level; tests expect 1 even after several hits, which shows
     * the reward drops only once per spawner.
     */
    private long orbs() {
        return level.getEntities().stream().filter(e -> e instanceof class_1303).count();
    }

    /**
     * endsWith is used because the text before the link differs between the normal and creative
     * cases.
     */
    private boolean hasBreakLink(class_3222 player) {
        return said(player).stream().anyMatch(line -> line.endsWith("[Click here to break it]"));
    }

    @Test
    void hittingDisablesTheSpawnerForTheHitterAndDropsRewardsOnce() {
        class_3222 alice = join("Alice", 10, 10);
        class_3222 watcher = join("Watcher", 40, 40);

        // host.hit returns false and the next line finds the block still class_2246.field_10260,
        // so the first hit only disables.
        assertFalse(host.hit(alice, SPAWNER));

        assertTrue(level.method_8320(SPAWNER).method_27852(class_2246.field_10260));
        assertEquals(Set.of("Alice"), spawnerData(SPAWNER).multiplayerspawners$getDisabledPlayers());
        assertEquals(1, orbs());
        assertTrue(payloadsTo(alice).stream().anyMatch(p -> p.updates().get(0).disabledPlayers.contains("Alice")));
        // Watcher at 40, 40 gets no disabling, yet still receives the payload listing Alice.
        assertTrue(payloadsTo(watcher).stream().anyMatch(p -> p.updates().get(0).disabledPlayers.contains("Alice")));
        assertFalse(hasBreakLink(alice), "with two attempts the break message waits for the next hit");

        host.hit(alice, SPAWNER);
        assertTrue(hasBreakLink(alice));
        // The second hit brings the link but leaves the count at 1.
        assertEquals(1, orbs());
    }

    @Test
    void oneHitModeGivesTheBreakMessageWithTheFirstHit() {
        // With attempts set to 1 from the console, the link arrives on the first hit instead of
        // the second.
        host.console("multiplayerspawners set_break_attempts 1");
        class_3222 alice = join("Alice", 10, 10);

        host.hit(alice, SPAWNER);

        assertTrue(hasBreakLink(alice));
        assertEquals(Set.of("Alice"), spawnerData(SPAWNER).multiplayerspawners$getDisabledPlayers());
    }

    @Test
    void groupDisablingReachesPlayersInRadiusOnly() {
        class_3222 alice = join("Alice", 10, 10);
        // Bob at 20, 8 is caught by group disabling while Carol at 40, 8 is not; Alice's message
        // counts 1 player, so the hitter is not included in that number.
        class_3222 bob = join("Bob", 20, 8);
        class_3222 carol = join("Carol", 40, 8);

        host.hit(alice, SPAWNER);

        assertEquals(Set.of("Alice", "Bob"), spawnerData(SPAWNER).multiplayerspawners$getDisabledPlayers());
        assertTrue(said(bob).contains("A spawner in this area has been disabled by Alice."));
        assertTrue(said(alice).contains("Group disabling: Spawner disabled for 1 nearby player(s)."));
        assertTrue(said(carol).isEmpty());
    }

    @Test
    void groupDisablingSwitchedOffTouchesNobodyElse() {
        // With group disabling off, Bob at 12, 8 stays out of the set and is sent nothing.
        ModConfig.SERVER.enableGroupDisabling.set(false);
        class_3222 alice = join("Alice", 10, 10);
        class_3222 bob = join("Bob", 12, 8);

        host.hit(alice, SPAWNER);

        assertEquals(Set.of("Alice"), spawnerData(SPAWNER).multiplayerspawners$getDisabledPlayers());
        assertTrue(said(bob).isEmpty());
    }

    @Test
    void breakMessageLinkFollowsTheSettingAndCreative() {
        class_3222 alice = join("Alice", 10, 10);
        host.hit(alice, SPAWNER);
        host.hit(alice, SPAWNER);
        class_2561 message = alice.messages.get(alice.messages.size() - 1);
        // The click event sits on sibling 1 of the last message and runs allow_break with the
        // spawner's coordinates.
        class_2558 click = message.siblings().get(1).style().clickEvent();
        assertEquals("/multiplayerspawners allow_break 8 64 8", click.value());
        assertEquals(class_2558.class_2559.field_11750, click.action());

        ModConfig.SERVER.allowSpawnerBreakMessage.set(false);
        alice.messages.clear();
        host.hit(alice, SPAWNER);
        assertTrue(said(alice).get(0).startsWith("The spawner is disabled for you"));
        assertFalse(hasBreakLink(alice));

        // In creative the link shows again even with the setting off, and the block is still a
        // spawner after the hit.
        alice.field_13974.setCreative(true);
        host.hit(alice, SPAWNER);
        assertTrue(hasBreakLink(alice));
        assertTrue(level.method_8320(SPAWNER).method_27852(class_2246.field_10260));
    }

    @Test
    void hittingASpawnerSomeoneElseDisabledJoinsItWithoutASecondReward() {
        ModConfig.SERVER.enableGroupDisabling.set(false);
        class_3222 alice = join("Alice", 10, 10);
        class_3222 carol = join("Carol", 6, 6);
        host.hit(alice, SPAWNER);

        // Carol joins the set by her own hit, but the reward count stays 1.
        host.hit(carol, SPAWNER);

        assertEquals(Set.of("Alice", "Carol"), spawnerData(SPAWNER).multiplayerspawners$getDisabledPlayers());
        assertEquals(1, orbs());
        assertTrue(said(carol).contains("It will no longer spawn creatures while you are nearby."));
    }

    @Test
    void dungeonPickaxeAlsoDropsASpawnerItem() {
        class_2960 id = class_2960.method_60655("composite_material", "dungeon_pickaxe");
        // Registers a plain item under composite_material:dungeon_pickaxe; a hit with it in the
        // main hand must also drop an item entity whose item is the spawner block's item.
        class_1792 pickaxe = class_2378.method_10230(class_7923.field_41178, id, new class_1792(new class_1792.class_1793()));
        class_3222 alice = join("Alice", 10, 10);
        alice.setMainHand(new class_1799(pickaxe));

        host.hit(alice, SPAWNER);

        assertTrue(level.getEntities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.getItem().method_7909() == class_2246.field_10260.method_8389()));
    }

    @Test
    void allowBreakRemovesASpawnerDisabledForThePlayerWithoutDrops() {
        class_3222 alice = join("Alice", 10, 10);
        host.hit(alice, SPAWNER);
        // The entity count taken here must match the count after the command, so the removal adds
        // no drops.
        int entities = level.getEntities().size();

        // The command returns 1 on success and 0 on each refusal below; it works with or without
        // the leading slash.
        assertEquals(1, host.command(alice, "/multiplayerspawners allow_break 8 64 8"));

        assertTrue(level.method_8320(SPAWNER).isAir());
        assertEquals(entities, level.getEntities().size());
        assertTrue(said(alice).contains("Spawner successfully broken and removed!"));
    }

    @Test
    void allowBreakRefusals() {
        class_3222 alice = join("Alice", 10, 10);
        class_3222 bob = join("Bob", 40, 40);
        host.hit(alice, SPAWNER);

        // Refusals in order: the console, a player whose name is not in the set, coordinates with
        // no spawner, and the break setting switched off; the block remains after all four.
        assertEquals(0, host.console("multiplayerspawners allow_break 8 64 8"));
        assertTrue(host.server.consoleMessages.get(0).getString().contains("Only players can use this command!"));

        assertEquals(0, host.command(bob, "multiplayerspawners allow_break 8 64 8"));
        assertTrue(said(bob).contains("That spawner is not disabled for you!"));

        assertEquals(0, host.command(alice, "multiplayerspawners allow_break 30 64 30"));
        assertTrue(said(alice).contains("No spawner found at that location!"));

        ModConfig.SERVER.allowSpawnerBreakMessage.set(false);
        assertEquals(0, host.command(alice, "multiplayerspawners allow_break 8 64 8"));
        assertTrue(said(alice).contains("Breaking disabled spawners is currently prohibited on this server."));
        assertTrue(level.method_8320(SPAWNER).method_27852(class_2246.field_10260));
    }
}
