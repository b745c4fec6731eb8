/*
 * One upgrade in the tower shop: each purchase raises its rank, adds a fixed step to its value and
 * sets the price to the base price times 1.15 to the power of the rank, truncated. The string
 * constants are the display names the tower passes in.
 */
package game;

public class ShopItem {

    public static String TWR_HP = "Max HP";
    public static String TWR_REGEN = "Regeneration";
    public static String TWR_THORNS = "Thorns";
    public static String TWR_AURA_SIZE = "Aura Size";
    public static String TWR_DEF = "Defense";
    public static String TWR_THORNS_P = "Thorns Percent";
    public static String TWR_LEECH = "Leech Percent";
    public static String TWR_AURA_DMG = "Aura Damage";
    public static String TWR_DIFF = "Difficulty";
    public static String TWR_SPEED = "Speed";

    private final String name;
    private final double basePrice;
    private int currentRank;
    private int currentPrice;
    private double currentValue;
    private double valueChange;

    public ShopItem(String name, int price, double value, double valueChange) {
        this.name = name;
        this.basePrice = price;
        this.currentRank = 0;
        this.currentValue = value;
        this.valueChange = valueChange;
        this.currentPrice = (int) (basePrice * Math.pow(1.15, currentRank));
    }

    public void boughtItem() {
        this.currentRank++;
        // Example: base 10 at rank 2 gives 10 × 1.3225 = 13.225, stored as 13.
        this.currentPrice = (int) (basePrice * Math.pow(1.15, currentRank));
        this.currentValue += valueChange;
    }

    public String getName() {
        return this.name;
    }

    public int getRank() {
        return this.currentRank;
    }

    public int getPrice(boolean times10) {
        // The cost of ten purchases is taken as a geometric sum from the current truncated price,
        // about 20.3 times that price, so a price of 10 gives 203.
        if (times10) // Calculates sum of geometric sequence
            return (int) (currentPrice * ((Math.pow(1.15, 10) - 1) / 0.15));
        else
            return this.currentPrice;
    }

    public double getValue() {
        return this.currentValue;
    }

    public double getValueChange(boolean times10) {
        // Ten purchases simply add ten steps.
        return times10 ? this.valueChange * 10 : this.valueChange;
    }
}
