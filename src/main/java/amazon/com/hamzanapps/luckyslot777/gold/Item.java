/*
 * Pays out a win. Each method reads the credits and bet from Session, adds the payout for that
 * symbol and bet size, records the same amount as the winnings, and writes the credits back. Only
 * bets 1, 2 and 3 pay; any other bet writes the credits back unchanged and leaves the previous
 * winnings in Session. Most payouts grow linearly with the bet, while the jackpot grows faster at
 * the top bet.
 */
package amazon.com.hamzanapps.luckyslot777.gold;

import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.Activity;

public class Item {

    //-------------------CONSTRUCTOR-------------------------//
    public Item(Activity activity) {
        // Session is initialised from the activity before any payout method reads it.
        Session.init(activity);
    }

    public void setJackpot() {
        int CREDITS = Session.getCredits();
        int BET = Session.getBet();

        // Jackpot table is 800, 1600, 2500, so the third bet pays more than three times the first.
        // For example, 97 credits at bet 3 become 2597.
        switch (BET) {
            case 1:
                CREDITS += 800;
                Session.setWinnings(800);
                break;
            case 2:
                CREDITS += 1600;
                Session.setWinnings(1600);
                break;
            case 3:
                CREDITS += 2500;
                Session.setWinnings(2500);
                break;
            default:
                break;
        }
        Session.setCredits(CREDITS);
    }

    public void setSevenFuego() {
        int CREDITS = Session.getCredits();
        int BET = Session.getBet();

        // Pays 80 per unit of bet: 80, 160, 240.
        switch (BET) {
            case 1:
                CREDITS += 80;
                Session.setWinnings(80);
                break;
            case 2:
                CREDITS += 160;
                Session.setWinnings(160);
                break;
            case 3:
                CREDITS += 240;
                Session.setWinnings(240);
                break;
            default:
                break;
        }
        Session.setCredits(CREDITS);
    }

    public void setSeven() {
        int CREDITS = Session.getCredits();
        int BET = Session.getBet();

        // Pays 40 per unit of bet; for example, 120 credits at bet 2 become 200.
        switch (BET) {
            case 1:
                CREDITS += 40;
                Session.setWinnings(40);
                break;
            case 2:
                CREDITS += 80;
                Session.setWinnings(80);
                break;
            case 3:
                CREDITS += 120;
                Session.setWinnings(120);
                break;
            default:
                break;
        }
        Session.setCredits(CREDITS);
    }

    public void setDollar() {
        int CREDITS = Session.getCredits();
        int BET = Session.getBet();
        // Pays 25 per unit of bet, so bet 3 pays 75.
        switch (BET) {
            case 1:
                CREDITS += 25;
                Session.setWinnings(25);
                break;
            case 2:
                CREDITS += 50;
                Session.setWinnings(50);
                break;
            case 3:
                CREDITS += 75;
                Session.setWinnings(75);
                break;
            default:
                break;
        }
        Session.setCredits(CREDITS);
    }

    /**
     * Shared by three bells and three cherries, at 10 per unit of bet.
     */
    public void setBellOrCherry() {
        int CREDITS = Session.getCredits();
        int BET = Session.getBet();
        switch (BET) {
            case 1:
                CREDITS += 10;
                Session.setWinnings(10);
                break;
            case 2:
                CREDITS += 20;
                Session.setWinnings(20);
                break;
            case 3:
                CREDITS += 30;
                Session.setWinnings(30);
                break;
            default:
                break;
        }
        Session.setCredits(CREDITS);
    }

    /**
     * Smallest payout, 2 per unit of bet, for a lone cherry.
     */
    public void setSingleCherry() {
        int CREDITS = Session.getCredits();
        int BET = Session.getBet();
        switch (BET) {
            case 1:
                CREDITS += 2;
                Session.setWinnings(2);
                break;
            case 2:
                CREDITS += 4;
                Session.setWinnings(4);
                break;
            case 3:
                CREDITS += 6;
                Session.setWinnings(6);
                break;
            default:
                break;
        }
        Session.setCredits(CREDITS);
    }

    /**
     * Shared by BAR and DOUBLE_CHERRY results at 5 per unit of bet; bet 2 pays 10.
     */
    public void setBarOrDoubleCherry() {
        int CREDITS = Session.getCredits();
        int BET = Session.getBet();
        switch (BET) {
            case 1:
                CREDITS += 5;
                Session.setWinnings(5);
                break;
            case 2:
                CREDITS += 10;
                Session.setWinnings(10);
                break;
            case 3:
                CREDITS += 15;
                Session.setWinnings(15);
                break;
            default:
                break;
        }
        Session.setCredits(CREDITS);
    }
}
