/*
 * Floating damage or heal number that rises one pixel and fades on each update, then deletes
 * itself. setMid, setColor and setVal chain after construction, and init must run before paint or
 * update.
 */
package game;

import backend.Vector2D;
import backend.obj.GameEntity;

import engine.GameEngine;

import java.awt.Color;
import java.awt.Graphics2D;

public class HealthTicker extends GameEntity {

    Vector2D mid;
    Color color;
    int value;

    // {ticks elapsed, ticks until removal}
    int[] movement;

    public HealthTicker(int idNum, GameEngine e) {
        super(idNum, e);
    }

    public HealthTicker setMid(int x, int y) {
        this.mid = new Vector2D(x, y);
        return this;
    }

    public HealthTicker setColor(Color c) {
        this.color = c;
        return this;
    }

    public HealthTicker setVal(int val) {
        this.value = val;
        return this;
    }

    @Override
    public void init() {
        movement = new int[]{0, 15};
    }

    @Override
    public void paint(Graphics2D g) {
        // Alpha drops by 15 per tick, so an opaque 255 falls to 105 after 10 ticks and is clamped
        // at 0.
        g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(),
                Math.max(0, color.getAlpha() - movement[0] * 15)));
        g.drawString("" + this.value, (int) mid.getX(), (int) (mid.getY() - movement[0]));
    }

    @Override
    public void update(double delta) {
        // Deletion comes on the 16th update, when the count passes 15.
        movement[0]++;
        if (movement[0] > movement[1])
            delete();
    }
}
