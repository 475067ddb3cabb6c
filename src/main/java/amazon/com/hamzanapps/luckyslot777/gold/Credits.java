/*
 * Charges a spin: reduceCredits subtracts the current bet from the credits held in Session and
 * returns the new balance as text.
 */
package amazon.com.hamzanapps.luckyslot777.gold;

import amazon.com.hamzanapps.luckyslot777.utils.Session;

import android.app.Activity;

public class Credits {

    //---------------------CONSTRUCTOR-------------------------//
    public Credits(Activity activity) {
        Session.init(activity);
    }

    //--------------------METHODS------------------------------//
    public String reduceCredits() {
        int sel_bet = Session.getBet();
        int currCredits = Session.getCredits();
        // For example, 100 credits with bet 3 stores and returns "97".
        currCredits -= sel_bet;
        Session.setCredits(currCredits);
        return "" + Session.getCredits();
    }
}
