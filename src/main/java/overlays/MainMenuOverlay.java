/*
 * Draws a full-screen black veil whose alpha follows a 0–100 transition value set from outside,
 * reaching alpha 100 of 255 when the value is 100.
 */
package overlays;

import backend.obj.GameScreen;

import engine.GameEngine;

import java.awt.Color;
import java.awt.Graphics2D;

public class MainMenuOverlay extends GameScreen{

	int transition;
	
	public MainMenuOverlay(GameEngine e) {
		super(e);
	}
	@Override
	public void init() {
		transition = 0;
	}
	@Override
	public void paint(Graphics2D g) {
		g.setColor(new Color(0, 0, 0, (int)(100 * (transition / 100.0))));
		g.fillRect(0, 0, 960 ,540);
	}
	@Override
	public void update(double delta) {

	}
	public void setTransition(int t) {
		this.transition = t;
	}

}
