package game;

import engine.GameEngine;

import java.awt.Color;

import screens.MainMenu;

public class SpeedEnemy extends EnemyStandard {
    public SpeedEnemy(int idNum, GameEngine e, MainMenu mm) {
        super(idNum, e);
        addMain(mm);
        // Speed 5 is above 2, so it is knocked back after each hit.
        setupStats(1.5, 2, 1.6, 5, Color.yellow, 8);
    }
}
