package renranex.parts;

import com.solvenix.smoqgames26.renraNex.RenraNexBonusType;

/**
 * Stat bonus a part gives while it is equipped: value points of one bonus type.
 */
public class Achievement {
    public final int value;
    public final RenraNexBonusType bonusType;

    public Achievement(int value, RenraNexBonusType bonusType) {
        this.value = value;
        this.bonusType = bonusType;
    }
}
