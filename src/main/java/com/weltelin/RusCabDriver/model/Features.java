/*
 * City feature settings read by Gson: bonus amount, bonus step and price step. The defaults 0, 10
 * and 10 stay in place when a key is absent.
 */
package com.weltelin.RusCabDriver.model;

import com.google.gson.annotations.SerializedName;

public class Features {
    @SerializedName("bonuses")
    private int bonuses = 0;
    @SerializedName("bonusstep")
    private int bonusstep = 10;
    @SerializedName("pricestep")
    private int pricestep = 10;

    public int getBonuses() {
        return bonuses;
    }

    public int getBonusstep() {
        // A step of zero or less read from JSON is replaced by 10 here; the stored value is left
        // as it is.
        return bonusstep > 0 ? bonusstep : 10;
    }

    public int getPricestep() {
        return pricestep;
    }

    public boolean isCityHaveBonuses() {
        // Any positive bonuses value counts as having bonuses.
        return bonuses > 0;
    }

    public void setBonuses(int bonuses) {
        this.bonuses = bonuses;
    }

    public void setBonusstep(int bonusstep) {
        this.bonusstep = bonusstep;
    }

    public void setPricestep(int priceStep) {
        this.pricestep = priceStep;
    }
}
