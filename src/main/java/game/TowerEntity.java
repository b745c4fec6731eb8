/*
 * The central tower the enemies attack, drawn at (480, 270) with a health bar and a charge arc.
 * Its stats live in a ShopItem array that init builds and that is indexed by LABELS ordinal, so
 * init must run before any other call. Each update counts down a timer whose length is the SPEED
 * value; when it expires the tower regenerates and, once aura damage is bought, strikes every
 * enemy inside the aura. Enemy hits go through dmg, which applies defense, thorns and leech, and
 * heal spawns green numbers.
 */
package game;

import backend.obj.GameEntity;

import engine.GameEngine;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import screens.MainMenu;

public class TowerEntity extends GameEntity {

    MainMenu mm;
    private ShopItem[] shop;
    private int hp;
    private int countdown;

    public TowerEntity(int idNum, GameEngine e) {
        super(idNum, e);
    }

    /**
     * ordinal() is used as the shop array index, so the declaration order is the order of the
     * shop panel.
     */
    public enum LABELS {
        HP, REGEN, THORNS, AURA_SIZE, DEF, THORNS_P, LEECH, AURA_DMG, DIFF, SPEED;
    }

    public TowerEntity addMain(MainMenu mm) {
        this.mm = mm;
        return this;
    }

    @Override
    public void init() {
        // There are ten slots, one per LABELS constant, and the arguments are name, base price,
        // starting value and step per rank.
        shop = new ShopItem[10];
        shop[LABELS.HP.ordinal()] = new ShopItem(ShopItem.TWR_HP, 10, 10, 10);
        shop[LABELS.REGEN.ordinal()] = new ShopItem(ShopItem.TWR_REGEN, 25, 1, 1);
        shop[LABELS.THORNS.ordinal()] = new ShopItem(ShopItem.TWR_THORNS, 45, 1, 1);
        shop[LABELS.AURA_SIZE.ordinal()] = new ShopItem(ShopItem.TWR_AURA_SIZE, 70, 80, 5);
        shop[LABELS.DEF.ordinal()] = new ShopItem(ShopItem.TWR_DEF, 120, 0, 1);
        shop[LABELS.THORNS_P.ordinal()] = new ShopItem(ShopItem.TWR_THORNS_P, 200, 0, 0.005);
        shop[LABELS.LEECH.ordinal()] = new ShopItem(ShopItem.TWR_LEECH, 500, 0, 0.01);
        shop[LABELS.AURA_DMG.ordinal()] = new ShopItem(ShopItem.TWR_AURA_DMG, 600, 0, 1);
        shop[LABELS.DIFF.ordinal()] = new ShopItem(ShopItem.TWR_DIFF, 900, 0, 1);
        // The SPEED value is the timer length in updates: 500 at the start, 10 fewer per rank.
        shop[LABELS.SPEED.ordinal()] = new ShopItem(ShopItem.TWR_SPEED, 1100, 500, -10);

        // Starting HP equals the starting Max HP value of 10.
        hp = 10;
        countdown = 500;
    }

    @Override
    public void paint(Graphics2D g) {
        double hpPercent = hp / shop[LABELS.HP.ordinal()].getValue();

        AffineTransform at = g.getTransform();
        g.translate(480, 270);

        // The ring only shows once aura damage has a rank, and its diameter is the AURA_SIZE
        // value, matching the half-size radius check in update.
        if (shop[LABELS.AURA_DMG.ordinal()].getRank() > 0) {
            g.setColor(new Color(255, 0, 0, 100));
            double size = shop[LABELS.AURA_SIZE.ordinal()].getValue();
            g.drawOval((int) (-size / 2), (int) (-size / 2), (int) size, (int) size);
        }
        g.setColor(new Color(0, 0, 255, 150));

        int[] xs = {10, 22, 10, -10, -22, -10};
        int[] ys = new int[]{20, 0, -20, -20, 0, 20};
        g.fillPolygon(xs, ys, 6);

        g.setColor(new Color(0, 0, 255, 100));
        // The sweep grows as the timer runs down: 250 of 500 left gives (1 - 0.5) × 359 = 179
        // degrees.
        g.fillArc(-10, -10, 20, 20, 0,
                (int) ((1 - (countdown / shop[LABELS.SPEED.ordinal()].getValue())) * 359));

        g.setColor(Color.black);
        g.drawLine(-25, 25, 25, 25);

        // The color fades from green at full health to red at zero, and the bar spans 50 pixels
        // scaled by the same fraction.
        g.setColor(new Color((int) ((1 - hpPercent) * 255), (int) (hpPercent * 255), 0));
        g.drawLine(-25, 25, (int) (-25 + (50 * hpPercent)), 25);

        g.setTransform(at);

    }

    @Override
    public void update(double delta) {

        // The pre-decrement makes a timer of 500 fire on the 500th update, after which it resets
        // from the current SPEED value.
        if (--countdown <= 0) {
            countdown = (int) shop[LABELS.SPEED.ordinal()].getValue();
            heal((int) shop[LABELS.REGEN.ordinal()].getValue());
            if (shop[LABELS.AURA_DMG.ordinal()].getValue() > 0) {
                GameEntity[] ents = engine.getEntityHandler().getAllEntities("Enemy");
                for (GameEntity ge : ents) {
                    // The cast needs every entity returned for "Enemy" to be an EnemyStandard.
                    EnemyStandard enemy = (EnemyStandard) ge;
                    if (enemy.getDistance() <= shop[LABELS.AURA_SIZE.ordinal()].getValue() / 2) {
                        double auraDmg = shop[LABELS.AURA_DMG.ordinal()].getValue();
                        enemy.dmg((int) auraDmg, Color.black);
                        // The leech heal is truncated, so 0.05 leech on 10 damage gives 0.5 and
                        // heals nothing.
                        heal((int) (shop[LABELS.LEECH.ordinal()].getValue() * auraDmg));
                    }
                }
            }
        }
    }

    private void heal(int amount) {
        // Zero or negative amounts, such as a truncated leech, add no popup.
        if (amount <= 0)
            return;
        hp = (int) Math.min(hp + amount, shop[LABELS.HP.ordinal()].getValue());
        engine.getEntityHandler().addEntity(new HealthTicker(engine.getEntityHandler()
                .getTotalEntities(), engine)
                .setColor(Color.green)
                .setMid(480, 245).setVal(amount));
    }

    public void dmg(EnemyStandard enemy, int amount) {
        // Defense is subtracted flatly: attack 7 against defense 3 deals 4, and at 0 or below
        // nothing is taken.
        int totalDmg = amount - (int) shop[LABELS.DEF.ordinal()].getValue();
        if (totalDmg > 0) {
            hp = Math.max(0, hp - totalDmg);
            engine.getEntityHandler().addEntity(new HealthTicker(
                    engine.getEntityHandler().getTotalEntities(), engine)
                    .setColor(Color.red).setMid(480, 245).setVal(totalDmg));
        }

        double thornDmg = shop[LABELS.THORNS.ordinal()].getValue();
        // Percent thorns use the raw attack before defense: 0.005 on attack 7 rounds to 0 and is
        // skipped below.
        double thornPDmg = Math.round((shop[LABELS.THORNS_P.ordinal()].getValue() * amount));

        // Flat thorns always hit back, even when defense blocked all the damage.
        enemy.dmg((int) thornDmg, Color.black);
        heal((int) (shop[LABELS.LEECH.ordinal()].getValue() * thornDmg));
        if (thornPDmg >= 1) {
            enemy.dmg((int) thornPDmg, Color.black);
            heal((int) (shop[LABELS.LEECH.ordinal()].getValue() * thornPDmg));
        }
    }

    public void revive() {
        hp = (int) shop[LABELS.HP.ordinal()].getValue();
    }

    public boolean isDead() {
        if (hp <= 0)
            return true;
        return false;
    }

    /**
     * Index with a LABELS ordinal; anything outside 0 to 9 throws.
     */
    public ShopItem getShopItem(int index) {
        return shop[index];
    }

}
