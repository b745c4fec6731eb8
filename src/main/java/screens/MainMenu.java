/*
 * Runs a wave-based enemy loop around a single tower with an upgrade shop. init places the tower,
 * resets the counters and summons the first batch. update advances or restarts waves, handles the
 * shop keys and summons a new batch once no live enemies remain. paint draws the shop panel and
 * the stats. Enemies get this screen so they can report kills and coins. The space key slides the
 * panel out and in through a 0–100 transition shared with the overlay, and shop input only works
 * while it is 0.
 */
package screens;

import backend.obj.GameScreen;

import engine.GameEngine;

import game.BasicEnemy;
import game.EliteEnemy;
import game.ShopItem;
import game.SpeedEnemy;
import game.TowerEntity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;

import overlays.MainMenuOverlay;

public class MainMenu extends GameScreen{

	/**
	 * The cast assumes the screen handler's current overlay is a MainMenuOverlay. paint pushes the
	 * transition value into it on every call.
	 */
	private MainMenuOverlay overlay = (MainMenuOverlay) engine.getScreenHandler().getOverlay();
	
	/**
	 * enemiesSpawned is the number of live enemies from the current batches, not a running total.
	 * summon raises it and killedEnemy lowers it.
	 */
	private int wave, killed, killsNeeded, enemiesSpawned, enemiesNeeded, coins, selected;
	
	private TowerEntity tower;
	
	/**
	 * 0 means the panel is fully shown and 100 means it is fully slid off. The value moves by 2
	 * per paint call.
	 */
	private int transition;
	public boolean transitionMove;
	
	public MainMenu(GameEngine e) {
		super(e);
	}

	@Override
	public void init() {
		wave = 1;
		setVars();
		coins = 0;
		selected = 0;
		
		tower = new TowerEntity(0, engine).addMain(this);
		engine.getEntityHandler().addEntity(tower, 0);
		
		transition = 0;
		transitionMove = false;
		
		summon();
	}

	@Override
	public void paint(Graphics2D g) {
		
		boolean ctrlDown = engine.keyIsDown(KeyEvent.VK_CONTROL);
		
		AffineTransform at = g.getTransform();
		// At transition 100 the shift is 230 px left, so the panel drawn at x 5–225 ends at -5 and
		// is fully off screen.
		g.translate(-230 * (transition/100.0), 0);
		
		g.setColor(new Color(112, 128, 144));
		g.fillRect(5, 5, 220, 530);
		
		// The text fades as the panel slides: alpha is 255 at transition 0 and 0 at transition
		// 100.
		g.setColor(new Color(0,0,0, (int)(255*(1 - (transition / 100.0)))));
		g.drawString(coins + " c", 240, 15);
		g.drawString("Wave " + wave + " (" + killed + "/" + killsNeeded + ")", 240, 30);
		
		g.setColor(new Color(0,0,0, (int)(100*(1 - (transition / 100.0)))));
		g.drawString(enemiesSpawned + "/" + enemiesNeeded, 240, 530);
	//Shop Items
		for(int i = 0; i < 10; i++) {
			// The loop asks the tower for shop items at indices 0 to 9, one per 52-px row.
			ShopItem item = tower.getShopItem(i);
			
			g.setColor(new Color(105,105,105));
			g.fillRect(15, 15+(52*i), 200, 42);
			
			g.setColor(Color.black);
			g.setFont(new Font("Arial", Font.PLAIN, 14));
			g.drawString(item.getName(), 20, 40+(52*i));
			
			g.setFont(new Font("Arial", Font.PLAIN, 8));
			g.drawString(item.getPrice(ctrlDown) + " c", 20, 50+(52*i));
			
			// Items whose name contains "Percent" hold fractions that are shown times 100, so a
			// value of 0.05 reads 5.0%.
			if(item.getName().contains("Percent")) {
				g.drawString(item.getValue()*100 + "%", 125, 30+(52*i));
				g.drawString((item.getValue() + item.getValueChange(ctrlDown))*100 + "%", 125, 50+(52*i));
			}else {
				g.drawString(item.getValue() + "", 125, 30+(52*i));
				g.drawString((item.getValue() + item.getValueChange(ctrlDown)) + "", 125, 50+(52*i));
			}
			
			// Draws a small down arrow between the current value and the next one.
			g.drawLine(133, 32+(52*i), 133, 40+(52*i));
			g.drawLine(130, 37+(52*i), 133, 40+(52*i));
			g.drawLine(136, 37+(52*i), 133, 40+(52*i));
			
			g.setFont(new Font("Arial", Font.PLAIN, 6));
			g.drawString("Level: " + item.getRank(), 20, 25+(52*i));
			
			if(item.getName().contains("Percent")) {
				double change = item.getValueChange(ctrlDown) * 100;
				g.drawString("+" + change + "%", 140, 39+(52*i));
			}else {
				double change = item.getValueChange(ctrlDown);
				g.drawString((change > 0 ? "+" : "") + change, 140, 39+(52*i));
			}
			
			if(selected == i) {
				g.drawRect(15, 15+(52*i), 200, 42);
			}
		}
		
		g.setTransform(at);
		
		// A space release flips the direction, and the slide then runs over 50 paint calls to get
		// from 0 to 100.
		if(engine.keyIsUp(KeyEvent.VK_SPACE)) {
			transitionMove = !transitionMove;
		}
		if(transitionMove) {
			transition = transition + 2 > 100 ? 100 : transition + 2;
		}else {
			transition = transition - 2 < 0 ? 0 : transition - 2;
		}
		
		overlay.setTransition(transition);
		
	}

	@Override
	public void update(double delta) {
		// When kills reach the target, the remaining enemies are removed and the counters reset.
		// setVars zeroes enemiesSpawned, so the check below summons the next batch.
		if(killed >= killsNeeded) {
			wave++;
			engine.getEntityHandler().deleteAll("Enemy");
			setVars();
		}
		// Tower death restarts at wave 1. Coins are not reset here.
		if(tower.isDead()) {
			wave = 1;
			setVars();
			engine.getEntityHandler().deleteAll("Enemy");
			tower.revive();
		}
		
		if(engine.keyIsUp(KeyEvent.VK_W)) {
			if(transition == 0) {
				// W and S wrap the selection around the range 0 to 9.
				selected = selected - 1 < 0 ? 9 : selected - 1;
			}
		}else if(engine.keyIsUp(KeyEvent.VK_S)) {
			if(transition == 0) {
				selected = selected + 1 > 9 ? 0	 : selected + 1;
			}
		}
		
		if(engine.keyIsUp(KeyEvent.VK_ENTER)) {
			if(transition == 0) {
				ShopItem item = tower.getShopItem(selected);
				// With Ctrl held, the Ctrl price is charged once and the item is then upgraded ten
				// times.
				int price = item.getPrice(engine.keyIsDown(KeyEvent.VK_CONTROL));
				if(price <= coins) {
					coins -= price;
					if(engine.keyIsDown(KeyEvent.VK_CONTROL)) {
						for(int i = 0; i < 10; i++)
							item.boughtItem();
					}else {
						item.boughtItem();
					}
				}
			}
		}
		
		// This catches both a wave change and the moment every live enemy has been killed.
		if(enemiesSpawned <= 0) {
			enemiesSpawned = 0;
			summon();
		}
		
	}

	private void setVars() {
		killed = 0;
		// At wave 1, round(3 × 1.3) is 4, plus 5 gives 9 kills. At wave 2, round(5.07) is 5,
		// giving 10 kills.
		killsNeeded = (int)Math.round(3 * Math.pow(1.3 , wave)) + 5;
		enemiesSpawned = 0;
		// wave/3 is integer division, so the batch size is 1 for waves 1–2, 2 for waves 3–5, and 3
		// from wave 6.
		enemiesNeeded = Math.round(wave/3) + 1;
	}
	
	public TowerEntity getTower() {
		return tower;
	}
	
	public int getWave() {
		return wave;
	}

	/**
	 * Each kill also frees one live slot. When the live count reaches 0, update summons again.
	 */
	public void killedEnemy() {
		killed++;
		this.enemiesSpawned--;
	}
	
	public void addCoins(int amount) {
		coins += amount;
	}
	
	public void summon() {
		// The batch size is enemiesNeeded plus the DIFF shop item's value truncated to an int.
		int summons = enemiesNeeded + (int)tower.getShopItem(TowerEntity.LABELS.DIFF.ordinal()).getValue();
		for(int i = 0; i < summons; i++) {
			// enemiesSpawned is incremented after each spawn, so the enemies get consecutive ids
			// starting from the current live count.
			waveSwaySummon();
			enemiesSpawned++;
		}
	}
	private void waveSwaySummon() {
		
		// rand lies in the range [0, 100) and picks the enemy type in the bands below.
		double rand = Math.random() * 100;
		
		// Above wave 19: 90% speed and 10% elite enemies. Waves 10–19: 70% speed and 30% basic.
		// Waves 5–9: 30% speed and 70% basic. Waves 1–4: basic only.
		if(wave > 19) {
			if(rand < 90) {
				engine.getEntityHandler().addEntity(new SpeedEnemy(enemiesSpawned, engine, this));
			}else {
				engine.getEntityHandler().addEntity(new EliteEnemy(enemiesSpawned, engine, this));
			}
		}else if(wave > 9) {
			if(rand < 70) {
				engine.getEntityHandler().addEntity(new SpeedEnemy(enemiesSpawned, engine, this));
			}else {
				engine.getEntityHandler().addEntity(new BasicEnemy(enemiesSpawned, engine, this));
			}
		}else if(wave > 4) {
			if(rand < 30) {
				engine.getEntityHandler().addEntity(new SpeedEnemy(enemiesSpawned, engine, this));
			}else {
				engine.getEntityHandler().addEntity(new BasicEnemy(enemiesSpawned, engine, this));
			}
		}else {
			engine.getEntityHandler().addEntity(new BasicEnemy(enemiesSpawned, engine, this));
		}
		
	}

}
