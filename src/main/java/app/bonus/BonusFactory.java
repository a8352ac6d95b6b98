package app.bonus;

import com.solvenix.smoqgames26.renraNex.RenraNexBonusType;

import java.util.ArrayList;
import java.util.List;

public abstract class BonusFactory {

    /**
     * The six skill branches in row order, the opened one first. The rows are the same for a man
     * and a woman.
     */
    public static List<RenraNexBonusType> create(RenraNexBonusType opened, boolean male) {
        List<RenraNexBonusType> rows = new ArrayList<>();
        rows.add(opened);
        for (RenraNexBonusType type : RenraNexBonusType.values()) {
            if (type != opened) {
                rows.add(type);
            }
        }
        return rows;
    }
}
