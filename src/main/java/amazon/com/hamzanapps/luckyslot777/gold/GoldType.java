/*
 * Spin outcomes that Winnings.getGold returns; null means no win.
 */
package amazon.com.hamzanapps.luckyslot777.gold;

public enum GoldType {
	JACKPOT, SEVEN_FUEGO, SEVEN, DOLLAR, BELL, CHERRY, DOUBLE_CHERRY, SINGLE_CHERRY, BAR
}
