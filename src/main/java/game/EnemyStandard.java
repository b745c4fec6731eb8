/*
 * Shared enemy behaviour: an enemy spawns on a circle around the point (480, 270), walks straight
 * at it, and hits the tower once it is within 25 pixels. Wave-scaled stats are read from the
 * MainMenu, so addMain must run before setupStats, and init before update or paint. Damage taken
 * lowers health, pays coins once on death and spawns a floating number.
 */
package game;

import backend.Vector2D;
import backend.obj.GameEntity;

import engine.GameEngine;

import java.awt.Color;
import java.awt.Graphics2D;

import screens.MainMenu;

public class EnemyStandard extends GameEntity {

    private MainMenu mm;
    private int health, atk, coins;

    int size;
    Vector2D mid;
    double angle;
    int speed;
    double distance;
    Color color;

    public EnemyStandard(int idNum, GameEngine e) {
        super(idNum, e);
    }

    public void addMain(MainMenu mm) {
        this.mm = mm;
    }

    public void setupStats(double hpMult, double atkMult, double coinMult,
                           int speed, Color c, int size) {
        this.health = (int) Math.round(mm.getWave() * hpMult);
        this.atk = (int) Math.round(mm.getWave() * atkMult);
        this.coins = (int) Math.round(mm.getWave() * coinMult);
        this.speed = speed;
        this.size = size;
        this.color = c;
    }

    @Override
    public void init() {
        // The spawn point is 500 pixels from the center in a random direction, and the heading is
        // fixed here, so every step follows the same straight line.
        mid = Vector2D.fromAngle(Math.toRadians(Math.random() * 360), 500);
        mid.set(480 + mid.getX(), 270 + mid.getY());
        angle = Math.atan2(270-mid.getY(), 480-mid.getX());
    }

    @Override
    public void paint(Graphics2D g) {
        g.setColor(color);
        g.fillRect((int) (mid.getX() - size/2), (int) (mid.getY() - size/2), size, size);
    }

    @Override
    public void update(double delta) {
        if (mm.getTower().isDead() || isDeleted())
            return;
        // Stored on each update so the tower's aura check can read it through getDistance.
        distance = Math.sqrt(Math.pow(480-this.mid.getX(), 2) + Math.pow(270-this.mid.getY(), 2));
        if (distance < 25) {
            mm.getTower().dmg(this, atk);
            // Speed above 2 (basic and speed enemies) bounces the enemy 50 pixels back, while
            // elite enemies at speed 1 stay put and hit on every update.
            if (speed > 2)
                moveAway(50);
        }
        else
            moveTowards();
    }

    private void moveTowards() {
        // Steps speed pixels per update; delta is not used.
        this.mid.set(mid.getX() + speed * Math.cos(angle),
                mid.getY() + speed * Math.sin(angle));
    }

    private void moveAway(int amt) {
        this.mid.set(mid.getX() - amt * Math.cos(angle),
                mid.getY() - amt * Math.sin(angle));
    }

    public void dmg(int amount, Color c) {
        health -= amount;
        // Only reward the kill once, even if the enemy is hit again after dying
        if (health <= 0 && !isDeleted()) {
            delete();
            mm.killedEnemy();
            mm.addCoins(coins);
        }
        // A number popup is added for every hit, including hits after death, with the current
        // entity count as its ID number.
        engine.getEntityHandler().addEntity(new HealthTicker(
                engine.getEntityHandler().getTotalEntities(), engine)
                .setColor(c).setMid((int) mid.getX(), (int) (mid.getY() - 4)).setVal(amount));
    }

    public double getDistance() {
        return distance;
    }
}
