/*
 * Red, size-10 enemy at speed 3; at wave 4 its stats round to 10 health, 7 attack and 5 coins.
 */
package game;

import engine.GameEngine;

import java.awt.Color;

import screens.MainMenu;

public class BasicEnemy extends EnemyStandard{
    public BasicEnemy(int idNum, GameEngine e, MainMenu mm) {
        super(idNum, e);
        addMain(mm);
        setupStats(2.5, 1.75, 1.15, 3, Color.red, 10);
    }
}
