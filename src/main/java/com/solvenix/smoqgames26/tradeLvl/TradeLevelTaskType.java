/*
 * The trade-level task kinds. Each stores in desc the string resource id of its description, which
 * callers resolve to text for display.
 */
package com.solvenix.smoqgames26.tradeLvl;

import com.smoqgames.smoqgames26.R;

public enum TradeLevelTaskType {

    TRADE(R.string.tradelvl_task_trade),
    BUY(R.string.tradelvl_task_buy),
    PUT_ON_SALE(R.string.tradelvl_task_put_on_sale),
    CHAMP(R.string.tradelvl_task_champions_online),
    PRO(R.string.tradelvl_task_pro_tasks)
    ;

    public int desc;
    TradeLevelTaskType(int desc) {
        this.desc = desc;
    }
}
