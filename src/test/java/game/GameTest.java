/*
 * Runs the game without a window by calling tick directly instead of start, so nothing loops and
 * no frame opens. Key events go straight to keyPressed and keyReleased, and since tick is what
 * moves released keys into the set keyIsUp reads, a key counts only once the following tick has
 * run. Tests read the wave, shop ranks, entity lists and pixels of the engine's image, which every
 * tick clears and repaints. Each test starts from its own engine, because JUnit makes a new
 * instance of the class for each test method by default.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import backend.obj.GameEntity;

import engine.GameEngine;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import screens.MainMenu;

/**
 * Plays the game through the engine that Main builds, one tick at a time, with key events handed
 * to the engine's key listener.
 */
class GameTest {

    private final GameEngine engine = Main.createEngine();
    /**
     * The cast holds because createEngine sets a MainMenu as the screen.
     */
    private final MainMenu mm = (MainMenu) engine.getScreenHandler().getScreen();
    /**
     * The same tower object is still used after it dies, as
     * towerDeathGoesBackToWaveOneAndKeepsCoins shows.
     */
    private final TowerEntity tower = mm.getTower();

    private void tick() {
        // 1 / 60.0 is a double; the integer 1 / 60 would be 0 and nothing that depends on time
        // would move.
        engine.tick(1 / 60.0);
    }

    private void tickUntil(BooleanSupplier done) {
        // At most 5000 ticks, about 83 seconds of game time, so a goal that is never met fails the
        // assert below rather than hanging the test.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++)
            tick();
        assertTrue(done.getAsBoolean());
    }

    private void key(int id, int code) {
        // KeyEvent needs a non-null source component, so a throwaway JPanel serves as one; any id
        // other than KEY_PRESSED is treated as a release.
        KeyEvent e = new KeyEvent(new JPanel(), id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        if (id == KeyEvent.KEY_PRESSED)
            engine.keyPressed(e);
        else
            engine.keyReleased(e);
    }

    /** Presses and releases the key, then runs the tick that sees it. */
    private void press(int code) {
        key(KeyEvent.KEY_PRESSED, code);
        key(KeyEvent.KEY_RELEASED, code);
        // By this tick the key is already out of the down set, so only keyIsUp sees it, and the
        // tick after this one clears it again.
        tick();
    }

    private List<GameEntity> enemies() {
        // Matching is by part of the ID, so every enemy kind counts, for example the ID
        // "BasicEnemy0".
        return Arrays.asList(engine.getEntityHandler().getAllEntities("Enemy"));
    }

    private List<Integer> tickerValues(Color c) {
        // Each entity whose ID contains "HealthTicker" is cast, and its colour and value fields
        // are read directly; values come out in entity order.
        return Arrays.stream(engine.getEntityHandler().getAllEntities("HealthTicker"))
                .map(HealthTicker.class::cast).filter(t -> t.color.equals(c))
                .map(t -> t.value).collect(Collectors.toList());
    }

    private int pixel(int x, int y) {
        // getRGB also returns the alpha byte, so it is masked off to compare with plain 0xRRGGBB
        // values.
        return engine.getImage().getRGB(x, y) & 0xffffff;
    }

    @Test
    void startShowsShopTowerAndFirstEnemy() {
        // A new image is all black until the first tick paints it.
        tick();
        assertEquals(1, mm.getWave());
        assertEquals("Max HP", tower.getShopItem(0).getName());
        assertEquals("Speed", tower.getShopItem(9).getName());
        assertEquals(1, enemies().size());
        assertTrue(enemies().get(0) instanceof BasicEnemy);
        assertEquals(0x708090, pixel(8, 300)); // the shop panel
        assertEquals(0x6969ff, pixel(495, 270)); // the tower, half-transparent blue on white
        assertEquals(0xffffff, pixel(700, 100)); // the field, not darkened by the overlay
    }

    @Test
    void enemiesHitTheTowerTakeThornsDieAndRaiseTheWave() {
        mm.addCoins(120);
        for (int i = 0; i < 4; i++)
            press(KeyEvent.VK_S);
        press(KeyEvent.VK_ENTER); // Defense 1
        GameEntity first = enemies().get(0);
        // A black ticker marks the first hit; the red one carries the tower's damage.
        tickUntil(() -> !tickerValues(Color.black).isEmpty());
        assertEquals(List.of(1), tickerValues(Color.red)); // attack 2 less defense 1
        assertEquals(List.of(1), tickerValues(Color.black)); // thorns
        tickUntil(first::isDeleted);
        // The enemy is already out of the list because the tick that deleted it also dropped it.
        assertEquals(List.of(), enemies());
        tick();
        assertEquals(1, enemies().size());

        // The kill paid 1 coin: with 9 more, Max HP (10 c) can be bought.
        mm.addCoins(9);
        // Four W presses move the selection from Defense back to Max HP.
        for (int i = 0; i < 4; i++)
            press(KeyEvent.VK_W);
        press(KeyEvent.VK_ENTER);
        assertEquals(1, tower.getShopItem(0).getRank());

        // Ten ranks of Thorns kill an enemy on its first hit; the ninth kill raises the wave.
        mm.addCoins(tower.getShopItem(2).getPrice(true));
        press(KeyEvent.VK_S);
        press(KeyEvent.VK_S);
        // Control stays in the down set, so keyIsDown sees it during the Enter tick.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
        press(KeyEvent.VK_ENTER);
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
        assertEquals(10, tower.getShopItem(2).getRank());
        tickUntil(() -> mm.getWave() == 2);
        assertEquals(1, enemies().size());
        assertFalse(enemies().get(0).isDeleted());
    }

    @Test
    void laterWavesBringSpeedAndEliteEnemies() {
        Set<Class<?>> early = new HashSet<>(), middle = new HashSet<>(), late = new HashSet<>();
        while (mm.getWave() < 35) {
            // Enemies are sorted by the wave number read before the kills below: waves 1 to 4, 5
            // to 19 and 20 to 34.
            Set<Class<?>> seen = mm.getWave() < 5 ? early : mm.getWave() < 20 ? middle : late;
            enemies().forEach(e -> seen.add(e.getClass()));
            // A large number of kills between ticks moves the wave on without any fighting, and
            // the next tick brings that wave's enemies.
            for (int i = 0; i < 100_000; i++)
                mm.killedEnemy();
            tick();
        }
        assertEquals(Set.of(BasicEnemy.class), early);
        assertEquals(Set.of(BasicEnemy.class, SpeedEnemy.class), middle);
        assertEquals(Set.of(SpeedEnemy.class, EliteEnemy.class), late);
    }

    @Test
    void towerDeathGoesBackToWaveOneAndKeepsCoins() {
        // 100 kills and a tick take the game from wave 1 to wave 2.
        for (int i = 0; i < 100; i++)
            mm.killedEnemy();
        tick();
        assertEquals(2, mm.getWave());
        mm.addCoins(10);
        GameEntity enemy = enemies().get(0);
        // With no upgrades, the enemy eventually kills the tower.
        tickUntil(tower::isDead);
        // The reset shows on the next tick: wave 1, a living tower, the old enemy deleted and one
        // new enemy.
        tick();
        assertEquals(1, mm.getWave());
        assertFalse(tower.isDead());
        assertTrue(enemy.isDeleted());
        assertEquals(1, enemies().size());
        // The 10 coins survived the death, enough for Max HP rank 1, and the selection is still on
        // item 0.
        press(KeyEvent.VK_ENTER);
        assertEquals(1, tower.getShopItem(0).getRank());
    }

    @Test
    void shopSelectsWithWrapAndBuysOnlyWhatCoinsPayFor() {
        // 1100 for Speed and 10 for Max HP leave 0 coins, so the third Enter buys nothing.
        mm.addCoins(1100 + 10);
        press(KeyEvent.VK_W); // wraps from Max HP to Speed
        press(KeyEvent.VK_ENTER);
        assertEquals(1, tower.getShopItem(9).getRank());
        assertEquals(490, tower.getShopItem(9).getValue());
        press(KeyEvent.VK_S); // wraps back to Max HP
        press(KeyEvent.VK_ENTER);
        assertEquals(1, tower.getShopItem(0).getRank());
        press(KeyEvent.VK_ENTER); // 0 coins left
        assertEquals(1, tower.getShopItem(0).getRank());

        ShopItem hp = tower.getShopItem(0);
        // One coin short of ten ranks buys nothing at all, not a smaller number of ranks.
        mm.addCoins(hp.getPrice(true) - 1);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
        press(KeyEvent.VK_ENTER);
        assertEquals(1, hp.getRank());
        mm.addCoins(1);
        // Control is still held from the press above, so this plain Enter buys ten ranks, taking
        // the rank from 1 to 11.
        press(KeyEvent.VK_ENTER);
        assertEquals(11, hp.getRank());
        assertEquals(120, hp.getValue());
    }

    @Test
    void pulseRegeneratesAndAuraHitsEnemiesInsideTheRingWithLeech() {
        tick();
        assertEquals(0xffffff, pixel(520, 270));
        // All prices are read before buying, at rank 0.
        mm.addCoins(600 + tower.getShopItem(7).getPrice(true) * 2 + tower.getShopItem(6).getPrice(true));
        // From item 0, three W presses wrap to 9, 8 and then 7, Aura Damage; one more W later
        // selects 6, Leech.
        for (int i = 0; i < 3; i++)
            press(KeyEvent.VK_W);
        press(KeyEvent.VK_ENTER); // Aura Damage 1
        // The tower's centre is (480, 270), so this pixel lies 40 px to its right.
        assertNotEquals(0xffffff, pixel(520, 270)); // the ring, 40 px out
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
        press(KeyEvent.VK_ENTER); // Aura Damage 11
        press(KeyEvent.VK_W);
        press(KeyEvent.VK_ENTER); // Leech 10%
        key(KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
        assertEquals(11, tower.getShopItem(7).getValue());

        // The pulse comes on the 500th update. Put the enemy 30 px out on its path just before.
        for (int i = 8; i < 498; i++)
            tick();
        // The first tick and the seven presses make 8 ticks, and the loop adds 490, so 498 are
        // done; no regeneration has shown yet.
        assertTrue(tickerValues(Color.green).isEmpty());
        EnemyStandard enemy = (EnemyStandard) enemies().get(0);
        // Moves the enemy to 30 px from the tower's centre, against its angle and inside the 40 px
        // ring: centre minus 30 times (cos, sin).
        enemy.mid.set(480 - 30 * Math.cos(enemy.angle), 270 - 30 * Math.sin(enemy.angle));
        tick();
        // Ticks 499 and 500; the pulse on the second of them deals the aura hit.
        tick();
        assertEquals(List.of(11), tickerValues(Color.black));
        assertEquals(List.of(1, 1), tickerValues(Color.green)); // regeneration, then leech
        assertTrue(enemy.isDeleted());
    }

    @Test
    void spaceSlidesThePanelAwayAndBackAndLocksTheShopMeanwhile() {
        // 10 coins pay for Max HP, so a failed buy while the panel is away comes from the lock and
        // not from a lack of coins.
        mm.addCoins(10);
        press(KeyEvent.VK_SPACE);
        for (int i = 0; i < 50; i++)
            tick();
        assertEquals(0x9b9b9b, pixel(700, 100)); // the overlay darkens the field in step
        assertNotEquals(0x708090, pixel(8, 300));
        press(KeyEvent.VK_ENTER);
        assertEquals(0, tower.getShopItem(0).getRank());

        press(KeyEvent.VK_SPACE);
        for (int i = 0; i < 50; i++)
            tick();
        assertEquals(0xffffff, pixel(700, 100));
        assertEquals(0x708090, pixel(8, 300));
        press(KeyEvent.VK_ENTER);
        assertEquals(1, tower.getShopItem(0).getRank());
    }

    @Test
    void healthTickerLivesSixteenUpdates() {
        HealthTicker ticker = new HealthTicker(0, engine).setColor(Color.red).setMid(300, 300).setVal(7);
        engine.getEntityHandler().addEntity(ticker);
        // The ticker was added outside a tick, so its first update comes in the first of these
        // ticks.
        for (int i = 0; i < 15; i++)
            tick();
        assertTrue(Arrays.asList(engine.getEntityHandler().getAllEntities("HealthTicker")).contains(ticker));
        tick();
        // The sixteenth update deleted it, and that same pass dropped it from the list.
        assertFalse(Arrays.asList(engine.getEntityHandler().getAllEntities("HealthTicker")).contains(ticker));
    }

    @Test
    void entityHandlerMatchesIdsByPartAndDropsDeletedAfterThePass() {
        engine.getEntityHandler().addEntity(new HealthTicker(5, engine).setColor(Color.red).setMid(0, 0));
        // Two entities were there before the ticker.
        assertEquals(3, engine.getEntityHandler().getTotalEntities());
        assertEquals("BasicEnemy0", enemies().get(0).getID());
        assertEquals(1, enemies().size());
        // deleteAll only marks entities; they stay listed until the next update.
        engine.getEntityHandler().deleteAll("Enemy");
        assertTrue(enemies().get(0).isDeleted());
        assertFalse(tower.isDeleted());
        // update(0) runs one pass with no elapsed time, and its removal step drops the marked
        // enemy.
        engine.getEntityHandler().update(0);
        assertEquals(List.of(), enemies());
        assertEquals(2, engine.getEntityHandler().getTotalEntities());
    }

    @Test
    void releasingEscapeStopsTheEngine() {
        press(KeyEvent.VK_A);
        // Releasing a key other than the exit key leaves the engine running.
        assertFalse(engine.isStopped());
        press(KeyEvent.VK_ESCAPE);
        assertTrue(engine.isStopped());
    }
}
